package mx.com.dalmetor.data

import android.util.Log
import com.hivemq.client.mqtt.MqttClient
import com.hivemq.client.mqtt.datatypes.MqttQos
import com.hivemq.client.mqtt.mqtt5.Mqtt5AsyncClient
import com.hivemq.client.mqtt.mqtt5.message.connect.connack.Mqtt5ConnAck
import com.hivemq.client.mqtt.mqtt5.message.publish.Mqtt5Publish
import com.hivemq.client.mqtt.mqtt5.message.publish.Mqtt5PublishResult
import java.util.UUID
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.TrustManagerFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn

/**
 *  Function to create the MQTT client
 */
fun client(
    host: String,
    port: Int = 1883,
    keyManagerFactory: KeyManagerFactory? = null,
    trustManagerFactory: TrustManagerFactory? = null,
    protocols: List<String> = listOf("TLSv1.2", "TLSv1.3")
): Mqtt5AsyncClient {
    // A new random identifier per built client keeps two clients from sharing the same broker
    // session.
    val clientId = UUID.randomUUID().toString()

    // Plain TCP is used only when both factories are null; supplying either one switches to TLS.
    if (keyManagerFactory == null && trustManagerFactory == null) {
        return MqttClient.builder()
            .identifier(clientId)
            .serverHost(host)
            .serverPort(port)
            .automaticReconnectWithDefaultConfig()
            .useMqttVersion5()
            .buildAsync()
    } else {
        // The default plain port is swapped for the default TLS port
        val mqttPort = if (port == 1883) 8883 else port

        return MqttClient.builder()
            .identifier(clientId)
            .serverHost(host)
            .serverPort(mqttPort)
            .sslConfig()
            .keyManagerFactory(keyManagerFactory)
            .trustManagerFactory(trustManagerFactory)
            .protocols(protocols)
            .applySslConfig()
            .automaticReconnectWithDefaultConfig()
            .useMqttVersion5()
            .buildAsync()
    }
}

/**
 * Function to connect to the MQTT server
 */
fun connect(
    client: Mqtt5AsyncClient,
    username: String,
    password: String,
    keepAlive: Int = 60,
    cleanStart: Boolean = true
): Flow<Mqtt5ConnAck> = callbackFlow {
    val future = client
        .connectWith()
        .simpleAuth()
        .username(username)
        .password(password.encodeToByteArray())
        .applySimpleAuth()
        .keepAlive(keepAlive)
        .cleanStart(cleanStart)
        .send()

    // A failed connect is logged and ends the flow with its throwable, so collectors learn of it.
    // With automatic reconnect, a refused login or unreachable broker is retried instead.
    future.whenComplete { ack, throwable ->
        if (throwable != null) {
            Log.d("MqttConnect", "Throwable message: ${throwable.message}")
            close(throwable)
        } else {
            val send = trySendBlocking(ack)
            if (send.isFailure) {
                Log.d("MqttConnect", "Throwable message: ${send.exceptionOrNull()?.message}")
            }
        }
    }

    // Keeps the flow open until the collector cancels; the connect future is not cancelled.
    awaitClose()
}.flowOn(Dispatchers.IO)

/**
 * Function to disconnect from the MQTT server
 */
fun disconnect(
    client: Mqtt5AsyncClient
) {
    client.disconnect()
}

/**
 * Function to publish a message to the MQTT server
 */
fun publish(
    client: Mqtt5AsyncClient,
    topic: String,
    payload: String,
    qos: MqttQos = MqttQos.EXACTLY_ONCE,
    retain: Boolean = false
): Flow<Mqtt5PublishResult> = callbackFlow {
    val future = client.publishWith()
        .topic(topic)
        .payload(payload.encodeToByteArray())
        .qos(qos)
        .retain(retain)
        .send()

    future.whenComplete { publishResult, throwable ->
        if (throwable != null) {
            Log.d("mqttPublish", "Throwable message: ${throwable.message}")
            close(throwable)
        } else {
            // trySend does not wait for buffer space; it fails once the channel is closed or full.
            val send = trySend(publishResult)
            if (send.isFailure) {
                Log.d("mqttPublish", "Throwable message: ${send.exceptionOrNull()?.message}")
            }
        }
    }

    awaitClose()
}.flowOn(Dispatchers.IO)

/**
 * Function to subscribe to a topic in the MQTT server
 */
fun subscribe(
    client: Mqtt5AsyncClient,
    topic: String,
    qos: Int = 0
): Flow<Mqtt5Publish> = callbackFlow {
    val future = client
        .subscribeWith()
        .topicFilter(topic)
        // fromCode gives null for codes outside 0..2, so for example 5 falls back to QoS 0.
        .qos(MqttQos.fromCode(qos) ?: MqttQos.AT_MOST_ONCE)
        .callback { publish ->
            val send = trySendBlocking(publish)
            if (send.isFailure) {
                Log.d("MqttSubscribe", "Throwable message: ${send.exceptionOrNull()?.message}")
            }
        }
        .send()

    // The subscribe result is logged; a failed subscription ends the flow with its throwable.
    future.whenComplete { subAck, throwable ->
        if (throwable != null) {
            Log.d("MqttSubscribe", "Throwable message: ${throwable.message}")
            close(throwable)
        } else {
            Log.d("MqttSubscribe", "SubAck: $subAck")
        }
    }

    // Cancelling the collector unsubscribes the whole topic filter, including for any other
    // collector on this client using that filter.
    awaitClose {
        unsubscribe(client, topic)
    }
}.flowOn(Dispatchers.IO)

/**
 * Function to unsubscribe from a topic in the MQTT server
 */
fun unsubscribe(
    client: Mqtt5AsyncClient,
    topic: String
) {
    client.unsubscribeWith().topicFilter(topic).send()
}
