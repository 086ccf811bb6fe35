package mx.com.dalmetor.ui.settings

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class PortFieldConstraints(private val portField: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    /**
     * Stacked under portField and shares its start edge, keeping the column aligned.
     */
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(portField.bottom)
        constrainAs.start.linkTo(portField.start)
    }
}
