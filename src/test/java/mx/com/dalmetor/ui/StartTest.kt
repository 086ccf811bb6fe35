/*
 * Checks the start screen through Compose semantics read by the stubs helpers, using settle to
 * wait for each screen to compose.
 */
package mx.com.dalmetor.ui

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.click
import stubs.settle
import stubs.texts

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun opensOnTheLocationScreenWhoseSettingsButtonOpensSettings() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle { "Settings" in activity.texts() }
        assertFalse("Save" in activity.texts())
        activity.click("Settings")
        settle { "Save" in activity.texts() }
        // A field's text merges its label and value, so only the label prefix is matched.
        assertTrue(activity.texts().any { it.startsWith("Host") })
    }
}
