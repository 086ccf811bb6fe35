/*
 * Constraint block that puts the element under the password reference and links its start and end
 * to the parent, so it is centered horizontally.
 */
package mx.com.dalmetor.ui.settings

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ConstrainBelowPasswordEdges(
    private val passwordRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(passwordRef.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
