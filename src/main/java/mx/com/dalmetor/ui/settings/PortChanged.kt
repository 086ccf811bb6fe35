/*
 * Parses the port text input into an integer state on every change.
 */
package mx.com.dalmetor.ui.settings

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.text.input.TextFieldValue

private class PortChanged(private val port: MutableIntState) :
    (TextFieldValue) -> Unit {
    /**
     * Surrounding whitespace is trimmed first, so " 80 " stores 80.
     */
    override fun invoke(value: TextFieldValue) {
        // Blank or non-numeric input falls back to 0
        port.intValue = value.text.trim().toIntOrNull() ?: 0
    }
}
