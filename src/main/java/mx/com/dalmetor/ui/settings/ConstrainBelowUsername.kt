/*
 * Constraint block that places the element under the username reference and ties its start and end
 * to the parent, so it is centered horizontally.
 */
package mx.com.dalmetor.ui.settings

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ConstrainBelowUsername(
    private val usernameRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(usernameRef.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
