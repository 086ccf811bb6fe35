package mx.com.dalmetor.ui.settings

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class PortFieldConstraints(private val portF: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    /**
     * Stacked under portF and shares its start edge, keeping the column aligned.
     */
    override fun invoke(clv: ConstrainScope) {
        clv.top.linkTo(portF.bottom)
        clv.start.linkTo(portF.start)
    }
}
