/*
 * Constraint block that stacks the element under the QoS reference and aligns its start with that
 * reference's start edge.
 */
package mx.com.dalmetor.ui.settings

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ConstrainBelowQosStart(
    private val qosRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(qosRef.bottom)
            start.linkTo(qosRef.start)
        }
    }
}
