package mx.com.dalmetor.ui.settings

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class HostFieldConstraints(private val hostF: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    /**
     * Stacked under hostF and shares its start edge, keeping the column aligned.
     */
    override fun invoke(clv: ConstrainScope) {
        clv.top.linkTo(hostF.bottom)
        clv.start.linkTo(hostF.start)
    }
}
