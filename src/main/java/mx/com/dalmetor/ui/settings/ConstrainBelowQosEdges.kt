/*
 * Constraint block that places the element under the QoS reference and ties both horizontal edges
 * to the parent, centering it across the width.
 */
package mx.com.dalmetor.ui.settings

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ConstrainBelowQosEdges(
    private val qosRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(qosRef.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
