/*
 * Models the screen as loading, failed with its throwable, or holding a coordinate.
 */
package mx.com.dalmetor.ui.location

import com.google.android.gms.maps.model.LatLng

sealed interface LocationUiState {
    data object Loading : LocationUiState
    data class Error(val throwable: Throwable) : LocationUiState
    data class Success(val data: LatLng) : LocationUiState
}
