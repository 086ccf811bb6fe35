package mx.com.dalmetor.ui.settings

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class PortConstraints(private val portDefault: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    /**
     * Sits below portDefault and is centred horizontally by linking both edges to the parent.
     */
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(portDefault.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
