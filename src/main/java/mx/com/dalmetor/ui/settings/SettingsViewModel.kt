/*
 * Turns the repository's settings stream into screen state and writes edits back. Until the stream
 * emits, the state is Loading. The upstream stays collected while the screen observes it and for
 * five seconds after, so a brief gap keeps the latest value. A failure upstream becomes Error and
 * ends that collection.
 */
package mx.com.dalmetor.ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import mx.com.dalmetor.data.SettingsRepository
import mx.com.dalmetor.data.local.database.Settings

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val settingsRepository: SettingsRepository,
) : ViewModel() {

    /**
     * Error when nothing is stored yet, so the screen shows the defaults.
     */
    val settingsUiState: StateFlow<SettingsUiState> =
        settingsRepository.settings
            .map { settings ->
                if (settings == null) {
                    SettingsUiState.Error(NoSuchElementException("No settings stored"))
                } else {
                    SettingsUiState.Success(settings)
                }
            }
            .catch { e -> emit(SettingsUiState.Error(e)) }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = SettingsUiState.Loading,
            )

    fun saveSettings(settings: Settings) {
        // Clearing the view model cancels viewModelScope, and with it any save still running.
        viewModelScope.launch {
            settingsRepository.add(settings)
        }
    }
}
