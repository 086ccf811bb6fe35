package mx.com.dalmetor.ui.settings

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class KeepAliveConstraints(
    private val keepAliveD: ConstrainedLayoutReference,
    private val keepAliveF: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    /**
     * Placed directly below keepAliveD, with its start edge aligned to keepAliveF's start.
     */
    override fun invoke(clv: ConstrainScope) {
        clv.top.linkTo(keepAliveD.bottom)
        clv.start.linkTo(keepAliveF.start)
    }
}
