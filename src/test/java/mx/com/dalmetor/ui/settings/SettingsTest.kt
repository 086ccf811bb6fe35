/*
 * Checks through the UI alone that settings are stored. start builds a fresh MainActivity and
 * waits for the Location screen. openSettings and save move between screens and wait for the
 * target screen's texts. fields reads the seven text fields in the order of labels.
 */
package mx.com.dalmetor.ui.settings

import androidx.compose.ui.state.ToggleableState
import mx.com.dalmetor.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.click
import stubs.field
import stubs.settle
import stubs.texts
import stubs.toggles
import stubs.type

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also {
        settle { "Settings" in it.texts() }
    }

    private fun MainActivity.openSettings() {
        click("Settings")
        settle { "Save" in texts() }
    }

    private fun MainActivity.save() {
        click("Save")
        // Waiting for Save to vanish as well shows that Settings was popped, not only that
        // Location is composed.
        settle { "Settings" in texts() && "Save" !in texts() }
    }

    private val labels = listOf("Host", "Port", "Username", "Password", "Topic", "QoS", "Keep Alive")

    private fun MainActivity.fields() = labels.map(::field)

    @Test
    fun showsDefaultsThenStoresWhatIsTypedForLaterScreensAndActivities() {
        val activity = start()
        activity.openSettings()
        assertEquals(listOf("", "1883", "", "", "", "0", "60"), activity.fields())
        // The only toggle, switched later by clicking Retain, starts Off.
        assertEquals(listOf(ToggleableState.Off), activity.toggles())

        val typed = listOf("broker.local", "1884", "robot", "secret", "robot/gps", "1", "30")
        labels.zip(typed).forEach { (label, value) -> activity.type(label, value) }
        activity.click("Retain")
        activity.save()

        activity.openSettings()
        // This uses settle rather than an assert because stored values reach the fields only once
        // the settings flow emits.
        settle { activity.fields() == typed }
        assertEquals(listOf(ToggleableState.On), activity.toggles())

        // A second activity reads the same values, so they outlive the first activity.
        val restarted = start()
        restarted.openSettings()
        settle { restarted.fields() == typed }
    }

    @Test
    fun aSecondSaveChangesWhatIsReadBackAPortThatIsNoNumberStaysEmptyAndQosStaysInRange() {
        val activity = start()
        activity.openSettings()
        activity.type("Host", "first.local")
        activity.save()
        activity.openSettings()
        settle { activity.field("Host") == "first.local" }

        activity.type("Host", "second.local")
        activity.type("Port", "port")
        // Text that is no number is rejected at once, and Port also stays empty after saving and
        // reopening.
        assertEquals("", activity.field("Port"))
        activity.type("QoS", "5")
        activity.save()
        activity.openSettings()
        settle { activity.field("Host") == "second.local" }
        assertEquals("", activity.field("Port"))
        // 5 lies outside QoS 0 to 2 and is read back as 0.
        assertEquals("0", activity.field("QoS"))
    }
}
