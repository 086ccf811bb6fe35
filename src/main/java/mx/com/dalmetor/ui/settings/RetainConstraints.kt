package mx.com.dalmetor.ui.settings

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class RetainConstraints(private val retainCheckbox: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    /**
     * Sits below retainCheckbox and is centred horizontally by linking both edges to the parent.
     */
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(retainCheckbox.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
