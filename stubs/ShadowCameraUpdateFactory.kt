// Stand-in for Google Play services, which can't be had here (see README). On a device Play
// services initialises CameraUpdateFactory; under Robolectric nothing does and its calls throw.
// This Robolectric shadow builds the camera update itself, so that LocationScreen composes as
// written. It is applied by src/test/resources/robolectric.properties.
package stubs

import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(CameraUpdateFactory::class)
class ShadowCameraUpdateFactory {
    companion object {
        /**
         * Only newLatLngZoom is replaced; the factory's other methods still run their real code.
         */
        @JvmStatic
        @Implementation
        fun newLatLngZoom(latLng: LatLng, zoom: Float): CameraUpdate =
            CameraUpdate::class.java.getDeclaredConstructor(IObjectWrapper::class.java)
                .apply { isAccessible = true }
                .newInstance(ObjectWrapper.wrap(CameraPosition.fromLatLngZoom(latLng, zoom)))
    }
}
