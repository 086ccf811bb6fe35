/*
 * Collects the current values of the settings form states into a new Settings record, hands it to
 * saveSettings, then runs navigationBack. The states are read only when invoke runs, so the saved
 * record matches the form at that moment.
 */
package mx.com.dalmetor.ui.settings

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import mx.com.dalmetor.data.local.database.Settings

private class SaveAndGoBack(
    private val saveSettings: (Settings) -> Unit,
    private val navigationBack: () -> Unit,
    private val host: MutableState<String>,
    private val port: MutableIntState,
    private val username: MutableState<String>,
    private val password: MutableState<String>,
    private val topic: MutableState<String>,
    private val qos: MutableIntState,
    private val keepAlive: MutableIntState,
    private val retain: MutableState<Boolean>,
    private val cleanSession: MutableState<Boolean>,
    private val ssl: MutableState<Boolean>,
    private val twoWay: MutableState<Boolean>,
    private val caCrtFile: MutableState<String>,
    private val keyCrtFile: MutableState<String>,
    private val items: Settings
) : () -> Unit {
    override fun invoke() {
        // Copying uid from items ties the new record to the identity of the settings it was built
        // from.
        Settings(
            host.value,
            port.intValue,
            username.value,
            password.value,
            topic.value,
            qos.intValue,
            keepAlive.intValue,
            retain.value,
            cleanSession.value,
            ssl.value,
            twoWay.value,
            caCrtFile.value,
            keyCrtFile.value
        )
            .apply { uid = items.uid }
            .also(saveSettings)
        // Navigation runs only after saveSettings returns, and whether the save is already
        // finished depends on that callback.
        navigationBack()
    }
}
