/*
 * Shows a Google Map with one marker at a coordinate supplied by a view model. The first overload
 * collects the view model's UI state in a lifecycle-aware way and passes the Success coordinate to
 * the second overload, or LatLng(0.0, 0.0) while loading or after an error. The second overload
 * remembers a camera state and animates it onto the marker whenever the coordinate changes. Both
 * previews render the second overload with a fixed coordinate.
 */
package mx.com.dalmetor.ui.location

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.rememberCameraPositionState
import mx.com.dalmetor.ui.theme.MyApplicationTheme

@Composable
fun LocationScreen(
    modifier: Modifier = Modifier,
    model: LocationViewModel = hiltViewModel()
) {
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // Copying the delegated state into a local val lets the Success branch smart-cast, because a
    // delegated property cannot be smart-cast.
    when (val uiStateValue = uiState) {
        is LocationUiState.Success -> LocationScreen(modifier, uiStateValue.data)
        else -> LocationScreen(modifier, LatLng(0.0, 0.0))
    }
}

@Composable
fun LocationScreen(
    modifier: Modifier = Modifier,
    marker: LatLng
) {
    val cameraPositionState = rememberCameraPositionState()
    // Keyed on the marker, so the effect runs on first composition and restarts when the
    // coordinate changes. Restarting cancels any animation still running.
    LaunchedEffect(marker) {
        cameraPositionState.centerOnLocation(marker)
    }

    GoogleMap(
        modifier = modifier.fillMaxSize(),
        cameraPositionState = cameraPositionState
    ) {
        Marker(
            state = MarkerState(position = marker),
            title = "Singapore",
            snippet = "Population: 5.703 million"
        )
    }
}

/**
 * Moves the camera to the location at zoom 15 over 1000 ms, suspending until the animation
 * finishes or is cancelled.
 */
private suspend fun CameraPositionState.centerOnLocation(
    location: LatLng
) = animate(
    CameraUpdateFactory.newLatLngZoom(
        location,
        15f
    ),
    1000
)

@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun DefaultPreview() {
    MyApplicationTheme {
        LocationScreen(
            marker = LatLng(
                1.35,
                103.87
            )
        )
    }
}

@Preview(
    showBackground = true,
    showSystemUi = true,
    device = "spec:width=411dp,height=891dp,dpi=420,isRound=false,chinSize=0dp,orientation=portrait"
)
@Composable
private fun PortraitPreview() {
    MyApplicationTheme {
        LocationScreen(
            marker = LatLng(
                1.35,
                103.87
            )
        )
    }
}
