package mx.com.dalmetor.ui.settings

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class UsernameFieldConstraints(private val usernameF: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    /**
     * Stacked under usernameF and shares its start edge, keeping the column aligned.
     */
    override fun invoke(clv: ConstrainScope) {
        clv.top.linkTo(usernameF.bottom)
        clv.start.linkTo(usernameF.start)
    }
}
