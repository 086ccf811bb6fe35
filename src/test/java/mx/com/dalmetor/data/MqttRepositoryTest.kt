/*
 * Runs the repository's MQTT functions against a real mosquitto, a new one for each test that is
 * closed after it. Subscriptions become channels through produceIn in the test's runBlocking
 * scope. Each is cancelled before the body ends, because runBlocking waits for its children. The
 * first message on a new subscription goes through publishUntilReceived, since the subscription
 * may not be active yet.
 */
package mx.com.dalmetor.data

import com.hivemq.client.mqtt.datatypes.MqttQos
import com.hivemq.client.mqtt.exceptions.MqttClientStateException
import com.hivemq.client.mqtt.mqtt5.Mqtt5AsyncClient
import com.hivemq.client.mqtt.mqtt5.message.connect.connack.Mqtt5ConnAckReasonCode
import com.hivemq.client.mqtt.mqtt5.message.publish.Mqtt5Publish
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.produceIn
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import mx.com.dalmetor.Broker
import mx.com.dalmetor.PASSWORD
import mx.com.dalmetor.USER
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MqttRepositoryTest {
    private val broker = Broker()

    @After
    fun stopBroker() = broker.close()

    /**
     * withTimeout throws after 10 seconds instead of hanging when no acknowledgement arrives.
     */
    private fun connected(): Mqtt5AsyncClient = client("127.0.0.1", broker.port).also {
        runBlocking {
            val ack = withTimeout(10_000) { connect(it, USER, PASSWORD).first() }
            assertEquals(Mqtt5ConnAckReasonCode.SUCCESS, ack.reasonCode)
        }
    }

    /** Publishes [payload] until the subscription hands a message on (it may not be active yet). */
    private suspend fun ReceiveChannel<Mqtt5Publish>.publishUntilReceived(
        client: Mqtt5AsyncClient, topic: String, payload: String
    ): Mqtt5Publish = withTimeout(10_000) {
        var received: Mqtt5Publish? = null
        while (received == null) {
            // Each round publishes once and waits 200 ms for a delivery; rounds repeat until one
            // arrives or the 10 second limit throws.
            publish(client, topic, payload).first()
            received = withTimeoutOrNull(200) { receive() }
        }
        received
    }

    @Test
    fun publishSubscribeUnsubscribeDisconnectAndThenPublishFails() = runBlocking {
        val client = connected()
        val messages = subscribe(client, "robot/gps", 2).produceIn(this)
        val message = messages.publishUntilReceived(client, "robot/gps", "hello")
        assertEquals("hello", message.payloadAsBytes.decodeToString())
        // Delivered QoS is the lower of the publish and subscription QoS. With the subscription at
        // 2, EXACTLY_ONCE here means publish defaults to QoS 2.
        assertEquals(MqttQos.EXACTLY_ONCE, message.qos)
        val result = publish(client, "robot/gps", "position", MqttQos.AT_LEAST_ONCE).first()
        assertFalse(result.error.isPresent)
        assertEquals("position", withTimeout(5_000) { messages.receive() }.payloadAsBytes.decodeToString())

        unsubscribe(client, "robot/gps")
        // The pause lets the unsubscribe take effect. The loop then drains what was delivered
        // before it, so only a message sent afterwards could reach the null check.
        delay(500)
        while (messages.tryReceive().isSuccess) Unit
        publish(client, "robot/gps", "after", MqttQos.AT_LEAST_ONCE).first()
        assertNull(withTimeoutOrNull(1_000) { messages.receive() })
        messages.cancel()

        disconnect(client)
        // The state is polled every 50 ms, as it may change only after disconnect returns.
        withTimeout(5_000) { while (client.state.isConnected) delay(50) }
        val lost = withTimeout(5_000) { runCatching { publish(client, "robot/gps", "lost").first() } }
        assertTrue(lost.exceptionOrNull() is MqttClientStateException)
    }

    @Test
    fun qosOutsideRangeFallsBackToZeroAndRetainedReachesLaterSubscriber() = runBlocking {
        val client = connected()
        // QoS 5 is outside 0 to 2, and the test expects subscribe to fall back to 0, so the
        // delivery arrives AT_MOST_ONCE.
        val messages = subscribe(client, "robot/qos", 5).produceIn(this)
        assertEquals(MqttQos.AT_MOST_ONCE, messages.publishUntilReceived(client, "robot/qos", "q").qos)
        messages.cancel()

        publish(client, "robot/retained", "kept", MqttQos.AT_LEAST_ONCE, retain = true).first()
        val later = connected()
        val retained = withTimeout(10_000) { subscribe(later, "robot/retained", 1).first() }
        assertEquals("kept", retained.payloadAsBytes.decodeToString())
        assertTrue(retained.isRetain)
        disconnect(client)
        disconnect(later)
    }

    @Test
    fun wrongPasswordIsRefusedAndNothingIsEmitted() = runBlocking {
        val client = client("127.0.0.1", broker.port)
        // A refused login emits nothing, so first() would wait forever; the 3 second timeout turns
        // that into null.
        assertNull(withTimeoutOrNull(3_000) { connect(client, USER, "wrong").first() })
        assertFalse(client.state.isConnected)
        disconnect(client)
    }
}
