/*
 * Copies a checkbox's new checked value straight into the retain state.
 */
package mx.com.dalmetor.ui.settings

import androidx.compose.runtime.MutableState

private class RetainChanged(private val retain: MutableState<Boolean>) :
    (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        retain.value = checked
    }
}
