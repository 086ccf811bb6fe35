package mx.com.dalmetor.ui.settings

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class RetainConstraints(private val retainR: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    /**
     * Sits below retainR and is centred horizontally by linking both edges to the parent.
     */
    override fun invoke(clv: ConstrainScope) {
        clv.top.linkTo(retainR.bottom)
        clv.start.linkTo(clv.parent.start)
        clv.end.linkTo(clv.parent.end)
    }
}
