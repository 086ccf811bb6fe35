package mx.com.dalmetor.ui.settings

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.text.input.TextFieldValue

private class QosChangeHandler(
    private val qosState: MutableIntState,
) : (TextFieldValue) -> Unit {
    /**
     * Spaces are trimmed first. Digits beyond Int range also give null, so they store 0 too.
     */
    override fun invoke(newValue: TextFieldValue) {
        // Empty, non-numeric or out-of-range input falls back to QoS 0.
        qosState.intValue = newValue.text.trim().toIntOrNull()?.takeIf { it in 0..2 } ?: 0
    }
}
