package mx.com.dalmetor.ui.settings

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class HostFieldConstraints(private val hostField: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    /**
     * Stacked under hostField and shares its start edge, keeping the column aligned.
     */
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(hostField.bottom)
        constrainAs.start.linkTo(hostField.start)
    }
}
