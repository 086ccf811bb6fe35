/*
 * Builds a ConstraintLayout constraint block that positions an element using two references, one
 * for its vertical place and one for its horizontal place.
 */
package mx.com.dalmetor.ui.settings

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class KeepAliveConstraints(
    private val keepAliveDefault: ConstrainedLayoutReference,
    private val keepAliveField: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    /**
     * Placed directly below keepAliveDefault, its start edge aligned to keepAliveField's start.
     */
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(keepAliveDefault.bottom)
        // Only the start edge is linked, so the element is left-aligned rather than centred.
        constrainAs.start.linkTo(keepAliveField.start)
    }
}
