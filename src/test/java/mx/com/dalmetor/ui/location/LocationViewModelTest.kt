/*
 * Tests LocationViewModel end to end. Each test starts a real mosquitto, saves settings through
 * SettingsViewModel, publishes JSON positions from a separate client and then reads the map state.
 * Both view models come from ViewModelProvider on one Robolectric MainActivity, so they share its
 * store, and a save is what leads LocationViewModel to connect. Brokers and publishers are
 * registered in closing and closed after each test.
 */
package mx.com.dalmetor.ui.location

import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.model.LatLng
import com.hivemq.client.mqtt.mqtt5.Mqtt5AsyncClient
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import mx.com.dalmetor.Broker
import mx.com.dalmetor.Certificates
import mx.com.dalmetor.PASSWORD
import mx.com.dalmetor.USER
import mx.com.dalmetor.data.client
import mx.com.dalmetor.data.connect
import mx.com.dalmetor.data.disconnect
import mx.com.dalmetor.data.local.database.Settings
import mx.com.dalmetor.data.publish
import mx.com.dalmetor.ui.MainActivity
import mx.com.dalmetor.ui.settings.SettingsViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.click
import stubs.settle
import stubs.texts
import stubs.type

@RunWith(RobolectricTestRunner::class)
class LocationViewModelTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val viewModel = ViewModelProvider(activity)[LocationViewModel::class.java]
    private val closing = mutableListOf<AutoCloseable>()

    @After
    fun close() = closing.reversed().forEach { it.close() }

    private fun <T : AutoCloseable> T.closedAfter() = also { closing += it }

    private fun save(settings: Settings) =
        ViewModelProvider(activity)[SettingsViewModel::class.java].saveSettings(settings)

    private fun Broker.settings(topic: String = "robot/gps", password: String = PASSWORD) =
        Settings(host = "127.0.0.1", port = port, username = USER, password = password,
            topic = topic, qos = 1)

    private fun Broker.publisher(): Mqtt5AsyncClient = client("127.0.0.1", port).also {
        runBlocking { connect(it, USER, PASSWORD).first() }
        // The client is registered at once, so it is disconnected after the test even if an
        // assertion fails.
        closing += AutoCloseable { disconnect(it) }
    }

    /**
     * For example, position(19.4, -99.1) gives {"latitude": 19.4, "longitude": -99.1}.
     */
    private fun position(latitude: Double, longitude: Double) =
        """{"latitude": $latitude, "longitude": $longitude}"""

    /** Publishes the position until the map shows it: the subscription may not be active yet. */
    private fun Mqtt5AsyncClient.showsAfterPublishing(topic: String, at: LatLng) = settle {
        // This runs as settle's condition. Each round publishes, sleeps 100 ms off the main looper
        // for delivery and then checks the state, for up to 10 seconds.
        runBlocking { publish(this@showsAfterPublishing, topic, position(at.latitude, at.longitude)).first() }
        Thread.sleep(100)
        viewModel.uiState.value == LocationUiState.Success(at)
    }

    @Test
    fun positionsPublishedInTurnMoveTheMapAfterTheFirstSaveAndOtherMessagesShowAnError() {
        val broker = Broker().closedAfter()
        // With no condition, settle runs the looper once, so Loading is checked after startup with
        // nothing saved.
        settle()
        assertEquals(LocationUiState.Loading, viewModel.uiState.value)
        save(broker.settings())
        val publisher = broker.publisher()
        publisher.showsAfterPublishing("robot/gps", LatLng(19.4, -99.1))
        // A string latitude and no longitude give Error; the next position then shows that a bad
        // message does not end the subscription.
        runBlocking { publish(publisher, "robot/gps", """{"latitude": "north"}""").first() }
        settle { viewModel.uiState.value is LocationUiState.Error }
        publisher.showsAfterPublishing("robot/gps", LatLng(20.5, -100.2))
    }

    @Test
    fun aSecondSaveMovesTheConnectionToTheNewTopic() {
        val broker = Broker().closedAfter()
        val publisher = broker.publisher()
        save(broker.settings(topic = "robot/old"))
        publisher.showsAfterPublishing("robot/old", LatLng(1.0, 2.0))
        activity.click("Settings")
        settle { "Save" in activity.texts() }
        activity.type("Topic", "robot/new")
        activity.click("Save")
        publisher.showsAfterPublishing("robot/new", LatLng(3.0, 4.0))
        // A message on the old topic after the move must leave the state alone; the half-second
        // pause gives it time to arrive first.
        runBlocking { publish(publisher, "robot/old", position(5.0, 6.0)).first() }
        Thread.sleep(500)
        settle()
        assertEquals(LocationUiState.Success(LatLng(3.0, 4.0)), viewModel.uiState.value)
    }

    @Test
    fun aRefusedLoginShowsNoPosition() {
        val broker = Broker().closedAfter()
        save(broker.settings(password = "wrong"))
        val publisher = broker.publisher()
        // About two seconds of publishing, waiting and running the looper, during which the state
        // must stay Loading.
        repeat(10) {
            runBlocking { publish(publisher, "robot/gps", position(19.4, -99.1)).first() }
            Thread.sleep(200)
            settle()
        }
        assertEquals(LocationUiState.Loading, viewModel.uiState.value)
    }

    @Test
    fun overTlsTrustingTheStoredCa() {
        val certificates = Certificates()
        val broker = Broker(certificates).closedAfter()
        // One-way TLS: the CA's PEM text is stored in the settings, and the broker asks for no
        // client certificate.
        save(broker.settings().copy(port = broker.tlsPort, ssl = true,
            caCrtFile = certificates.file("ca.crt").readText()))
        broker.publisher().showsAfterPublishing("robot/gps", LatLng(7.0, 8.0))
    }

    @Test
    fun overTwoWayTlsWithTheBundledCaAndKey() {
        val certificates = Certificates()
        // Adds the bundled ca.crt and key.crt to the app's own assets.
        val apk = File(certificates.dir, "assets.zip")
        ZipOutputStream(apk.outputStream()).use { zip ->
            for ((asset, file) in listOf("ca.crt" to "ca.crt", "key.crt" to "ca.key.der")) {
                // Entries go under assets/ because addAssetPath reads the zip as if it were an
                // APK, where assets live in that folder.
                zip.putNextEntry(ZipEntry("assets/$asset"))
                certificates.file(file).inputStream().use { it.copyTo(zip) }
            }
        }
        activity.application.assets.addAssetPath(apk.path)
        val broker = Broker(certificates, requireCertificate = true).closedAfter()
        // The settings carry no CA text here, unlike the one-way test.
        save(broker.settings().copy(port = broker.tlsPort, ssl = true, twoWay = true))
        broker.publisher().showsAfterPublishing("robot/gps", LatLng(9.0, 10.0))
    }
}
