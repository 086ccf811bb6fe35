package mx.com.dalmetor.ui.settings

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class UsernameFieldConstraints(private val usernameField: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    /**
     * Stacked under usernameField and shares its start edge, keeping the column aligned.
     */
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(usernameField.bottom)
        constrainAs.start.linkTo(usernameField.start)
    }
}
