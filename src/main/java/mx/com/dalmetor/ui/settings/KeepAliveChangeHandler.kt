/*
 * Text-change callback that stores the trimmed text as an Int in the keep-alive state; "-5" is
 * stored as -5, and digits beyond Int range store 0.
 */
package mx.com.dalmetor.ui.settings

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.text.input.TextFieldValue

private class KeepAliveChangeHandler(
    private val keepAliveState: MutableIntState,
) : (TextFieldValue) -> Unit {
    override fun invoke(newValue: TextFieldValue) {
        // Empty or non-numeric input falls back to 0.
        keepAliveState.intValue =
            newValue.text.trim().toIntOrNull() ?: 0
    }
}
