/*
 * Flips the retain flag on each call, ignoring any passed value.
 */
package mx.com.dalmetor.ui.settings

import androidx.compose.runtime.MutableState

private class RetainToggle(private val retain: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        retain.value = !retain.value
    }
}
