/*
 * Text-change callback that writes the field's text, with surrounding whitespace trimmed on every
 * edit, into the shared topic state.
 */
package mx.com.dalmetor.ui.settings

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

private class TopicChangeHandler(
    private val topicState: MutableState<String>,
) : (TextFieldValue) -> Unit {
    override fun invoke(newValue: TextFieldValue) {
        topicState.value = newValue.text.trim()
    }
}
