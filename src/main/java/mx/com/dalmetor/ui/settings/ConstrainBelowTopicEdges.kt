/*
 * Constraint block that puts the element under the topic reference and links its start and end to
 * the parent, so it is centered horizontally.
 */
package mx.com.dalmetor.ui.settings

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ConstrainBelowTopicEdges(
    private val topicRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(topicRef.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
