package mx.com.dalmetor.ui.settings

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class HostConstraints(private val hostR: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    /**
     * Sits below hostR and is centred horizontally by linking both edges to the parent.
     */
    override fun invoke(clv: ConstrainScope) {
        clv.top.linkTo(hostR.bottom)
        clv.start.linkTo(clv.parent.start)
        clv.end.linkTo(clv.parent.end)
    }
}
