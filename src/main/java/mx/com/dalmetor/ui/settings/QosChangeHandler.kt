package mx.com.dalmetor.ui.settings

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.text.input.TextFieldValue

private class QosChangeHandler(
    private val qosState: MutableIntState,
) : (TextFieldValue) -> Unit {
    /**
     * Spaces are trimmed first. Digits beyond Int range also give null, so they store 3 too.
     */
    override fun invoke(newValue: TextFieldValue) {
        // Empty or non-numeric input falls back to QoS 3.
        qosState.intValue = newValue.text.trim().toIntOrNull() ?: 3
    }
}
