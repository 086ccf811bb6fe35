/*
 * Constraint block that stacks the element under the topic reference and aligns its start with
 * that reference's start edge.
 */
package mx.com.dalmetor.ui.settings

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ConstrainBelowTopicStart(
    private val topicRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(topicRef.bottom)
            start.linkTo(topicRef.start)
        }
    }
}
