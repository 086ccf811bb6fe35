/*
 * Constraint block that places the element directly under the keep-alive reference and aligns its
 * start edge with that reference's start.
 */
package mx.com.dalmetor.ui.settings

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ConstrainBelowKeepAliveStart(
    private val keepAliveRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(keepAliveRef.bottom)
            start.linkTo(keepAliveRef.start)
        }
    }
}
