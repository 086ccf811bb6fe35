/*
 * Turns stored connection settings into a stream of map positions for the screen. Settings flow
 * from the repository into settingsState, which initLocation collects; each successful value leads
 * to optional TLS factories, a client, a connection and a topic subscription. Each message payload
 * is parsed as JSON into a LatLng and written to _uiState, which the UI reads through uiState.
 * Failures in loading settings, connecting, subscribing or parsing are reported as
 * LocationUiState.Error.
 */
package mx.com.dalmetor.ui.location

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.net.ssl.KeyManagerFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import mx.com.dalmetor.data.SettingsRepository
import mx.com.dalmetor.data.client
import mx.com.dalmetor.data.connect
import mx.com.dalmetor.data.keyManagerFactory
import mx.com.dalmetor.data.local.database.Settings
import mx.com.dalmetor.data.subscribe
import mx.com.dalmetor.data.trustManagerFactory
import mx.com.dalmetor.ui.settings.SettingsUiState
import org.json.JSONException
import org.json.JSONObject

@HiltViewModel
class LocationViewModel @Inject constructor(
    private val settingsRepository: SettingsRepository,
    @ApplicationContext private val context: Context,
) : ViewModel() {

    /**
     * Null settings are dropped, so this stays Loading until a stored value exists; an upstream
     * failure becomes one Error value. Lazily starts sharing on the first collector, which is
     * initLocation.
     */
    private val settingsState: StateFlow<SettingsUiState> =
        settingsRepository.settings
            .filterNotNull()
            .map<Settings, SettingsUiState>(SettingsUiState::Success)
            .catch { e -> emit(SettingsUiState.Error(e)) }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Lazily,
                initialValue = SettingsUiState.Loading,
            )

    init {
        initLocation()
    }

    /**
     * Starts as Loading and is changed only inside initLocation; uiState exposes the same flow
     * typed as a read-only StateFlow.
     */
    private val _uiState = MutableStateFlow<LocationUiState>(LocationUiState.Loading)
    val uiState: StateFlow<LocationUiState> = _uiState

    /**
     * The collection runs for the life of viewModelScope. A Loading settings value leaves the
     * current location state unchanged.
     */
    private fun initLocation() {
        viewModelScope.launch {
            // collectLatest cancels the nested collects below when newer settings arrive.
            settingsState.collectLatest { state ->
                when (state) {
                    is SettingsUiState.Success -> {
                        val config = state.data
                        // Stays null unless both ssl and twoWay are set, in which case client is
                        // passed null for it.
                        var keyManagerFactory: KeyManagerFactory? = null

                        // Certificates stored in the settings take precedence over the bundled ones
                        val caCrt =
                            if (config.ssl) {
                                // With ssl off, caCrt is null and so is trustManagerFactory, so
                                // client receives neither factory.
                                config.caCrtFile?.byteInputStream() ?: context.assets.open("ca.crt")
                            } else {
                                null
                            }

                        val trustManagerFactory =
                            caCrt?.let { trustManagerFactory(it) }

                        // twoWay has no effect while ssl is false.
                        if (config.ssl && config.twoWay) {
                            val keyCrt =
                                config.keyCrtFile?.byteInputStream() ?: context.assets.open("key.crt")

                            // trustManagerFactory closed caCrt, so the certificate is read again.
                            keyManagerFactory =
                                keyManagerFactory(
                                    crtFile = config.caCrtFile?.byteInputStream() ?: context.assets.open("ca.crt"),
                                    keyFile = keyCrt,
                                    password = ""
                                )
                        }

                        val client = client(
                            host = config.host,
                            port = config.port,
                            keyManagerFactory = keyManagerFactory,
                            trustManagerFactory = trustManagerFactory,
                        )

                        // The subscription starts only after connect emits, once for each emitted
                        // value; an error from connect ends this chain and shows as Error.
                        connect(
                            client,
                            username = config.username,
                            password = config.password,
                        ).catch { e -> _uiState.value = LocationUiState.Error(e) }.collect {
                            subscribe(
                                client, config.topic, config.qos
                            ).catch { e -> _uiState.value = LocationUiState.Error(e) }.collect {
                                // decodeToString reads the payload bytes as UTF-8 text.
                                val json = it.payloadAsBytes.decodeToString()
                                // The payload must be a JSON object with numeric latitude and
                                // longitude, else it shows as an Error; {"latitude": 19.4,
                                // "longitude": -99.1} gives LatLng(19.4, -99.1).
                                try {
                                    val jsonObject = JSONObject(json)
                                    val latLng = LatLng(
                                        jsonObject.getDouble("latitude"),
                                        jsonObject.getDouble("longitude"),
                                    )
                                    _uiState.value = LocationUiState.Success(latLng)
                                } catch (e: JSONException) {
                                    _uiState.value = LocationUiState.Error(e)
                                }
                            }
                        }
                    }

                    is SettingsUiState.Error -> {
                        // A settings failure skips connecting entirely and is shown directly.
                        _uiState.value = LocationUiState.Error(state.throwable)
                    }

                    is SettingsUiState.Loading -> Unit
                }
            }
        }
    }

    companion object {
        private const val TAG = "LocationViewModel"
    }
}
