/*
 * Text-change callback that writes the field's text, with surrounding whitespace trimmed on every
 * edit, into the shared host state.
 */
package mx.com.dalmetor.ui.settings

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

private class HostChangeHandler(
    private val hostState: MutableState<String>,
) : (TextFieldValue) -> Unit {
    override fun invoke(newValue: TextFieldValue) {
        hostState.value = newValue.text.trim()
    }
}
