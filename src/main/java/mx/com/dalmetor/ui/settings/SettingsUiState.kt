/*
 * Models three outcomes of loading settings: loaded data, a failure, or still pending.
 */
package mx.com.dalmetor.ui.settings

import mx.com.dalmetor.data.local.database.Settings

sealed interface SettingsUiState {
    data class Success(val data: Settings) : SettingsUiState
    data class Error(val throwable: Throwable) : SettingsUiState
    data object Loading : SettingsUiState
}
