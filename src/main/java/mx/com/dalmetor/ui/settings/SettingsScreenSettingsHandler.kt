/*
 * Shared singleton callback that takes a Settings value, ignores it and returns at once.
 */
package mx.com.dalmetor.ui.settings

import mx.com.dalmetor.data.local.database.Settings

private object SettingsScreenSettingsHandler : (Settings) -> Unit {
    override fun invoke(value: Settings) {}
}
