/*
 * Tests the repository's trustManagerFactory and keyManagerFactory with openssl-made files. It
 * first inspects the managers they build, then makes TLS connections to a real mosquitto through
 * client, connect and disconnect. Each test gets its own Certificates, since JUnit creates a new
 * instance for every test method.
 */
package mx.com.dalmetor.data

import com.hivemq.client.mqtt.mqtt5.message.connect.connack.Mqtt5ConnAckReasonCode
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509KeyManager
import javax.net.ssl.X509TrustManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import mx.com.dalmetor.Broker
import mx.com.dalmetor.Certificates
import mx.com.dalmetor.PASSWORD
import mx.com.dalmetor.USER
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CertificateRepositoryTest {
    private val certificates = Certificates()

    private fun trust(ca: String): TrustManagerFactory =
        trustManagerFactory(certificates.file(ca).inputStream())

    private fun clientKey(password: String = ""): KeyManagerFactory = keyManagerFactory(
        certificates.file("client.crt").inputStream(),
        certificates.file("client.key.der").inputStream(),
        password
    )

    private fun certificate(name: String) = certificates.file(name).inputStream().use {
        CertificateFactory.getInstance("X.509").generateCertificate(it) as X509Certificate
    }

    /**
     * Gives the acknowledgement's reason code, or null when none arrives within 5 seconds, and
     * then disconnects the client.
     */
    private fun connects(port: Int, trust: TrustManagerFactory, key: KeyManagerFactory? = null) =
        client("127.0.0.1", port, key, trust).let { client ->
            runBlocking { withTimeoutOrNull(5_000) { connect(client, USER, PASSWORD).first() } }
                ?.reasonCode.also { disconnect(client) }
        }

    @Test
    fun factoriesHoldTheGivenCaAloneAndTheClientCertificateWithItsKey() {
        val trustManager = trust("ca.crt").trustManagers.single() as X509TrustManager
        // Since the issuers equal the given CA alone, the store holds nothing else, such as system
        // roots.
        assertArrayEquals(arrayOf(certificate("ca.crt")), trustManager.acceptedIssuers)
        trustManager.checkServerTrusted(arrayOf(certificate("server.crt")), "RSA")
        assertThrows(CertificateException::class.java) {
            // other-ca.crt is self-signed by a CA missing from the store, so it fails validation.
            trustManager.checkServerTrusted(arrayOf(certificate("other-ca.crt")), "RSA")
        }

        val keyManager = clientKey().keyManagers.single() as X509KeyManager
        // With null issuers every RSA alias is listed; single() proves exactly one key entry was
        // stored.
        val alias = keyManager.getClientAliases("RSA", null).single()
        assertArrayEquals(arrayOf(certificate("client.crt")), keyManager.getCertificateChain(alias))
        assertEquals("RSA", keyManager.getPrivateKey(alias).algorithm)

        // A password other than the one the DER key was encrypted with cannot recover it.
        assertThrows(UnrecoverableKeyException::class.java) { clientKey(password = "wrong") }
    }

    @Test
    fun tlsConnectsOneWayAndTwoWayButNotWithAnUntrustedCa() {
        Broker(certificates).use { broker ->
            assertEquals(Mqtt5ConnAckReasonCode.SUCCESS, connects(broker.tlsPort, trust("ca.crt")))
            // Trusting only the other CA, the client rejects the server's chain, so no
            // acknowledgement comes.
            assertNull(connects(broker.tlsPort, trust("other-ca.crt")))
        }
        Broker(certificates, requireCertificate = true).use { broker ->
            assertEquals(
                Mqtt5ConnAckReasonCode.SUCCESS,
                connects(broker.tlsPort, trust("ca.crt"), clientKey())
            )
            // With require_certificate true, the broker refuses a client that offers no
            // certificate.
            assertNull(connects(broker.tlsPort, trust("ca.crt")))
        }
    }
}
