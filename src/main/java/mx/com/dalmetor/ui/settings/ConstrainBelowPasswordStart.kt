/*
 * Constraint block that stacks the element under the password reference and aligns its start with
 * the password's start, so both share one leading edge.
 */
package mx.com.dalmetor.ui.settings

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ConstrainBelowPasswordStart(
    private val passwordRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(passwordRef.bottom)
            start.linkTo(passwordRef.start)
        }
    }
}
