// The start command's host (see README): starts the app as an Android device would, RobIoTGPS
// and its launcher activity MainActivity under Robolectric with the real Hilt graph and Room
// database, draws the Location screen to target/location.png, clicks its Settings control and
// draws the Settings screen to target/settings.png.
package stubs

import java.io.File
import mx.com.dalmetor.ui.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val location = File("target/location.png").absoluteFile
        val settings = File("target/settings.png").absoluteFile
        // buildActivity starts MainActivity by class, so no launcher intent is resolved as it
        // would be on a device.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle { "Settings" in activity.texts() }
        activity.drawTo(location)
        activity.click("Settings")
        settle { "Save" in activity.texts() }
        activity.drawTo(settings)
        println("Drew $location and $settings")
    }
}
