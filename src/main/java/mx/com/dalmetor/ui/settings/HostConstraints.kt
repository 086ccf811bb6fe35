package mx.com.dalmetor.ui.settings

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class HostConstraints(private val hostRequired: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    /**
     * Sits below hostRequired and is centred horizontally by linking both edges to the parent.
     */
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(hostRequired.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
