/*
 * Builds TLS key material from certificate streams. trustManagerFactory trusts one CA certificate,
 * and keyManagerFactory presents one certificate with its private key. Each reads an X.509
 * certificate, puts it in a new in-memory KeyStore of the platform default type, and initializes a
 * factory that uses the default algorithm.
 */
package mx.com.dalmetor.data

import java.io.BufferedInputStream
import java.io.InputStream
import java.security.KeyStore
import java.security.Security
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.TrustManagerFactory

import org.bouncycastle.jce.provider.BouncyCastleProvider

fun trustManagerFactory(caCrtFile: InputStream?): TrustManagerFactory {
    // Installing the provider again has no effect, so calling this repeatedly does not add
    // duplicate providers.
    Security.addProvider(BouncyCastleProvider())
    //CA Certificate
    val caCert = BufferedInputStream(caCrtFile)
    val cf = CertificateFactory.getInstance("X.509")
    // The use block closes the buffered wrapper, which also closes the caller's stream.
    val caCertificate = caCert.use {
        cf.generateCertificate(it) as X509Certificate
    }
    //Empty KeyStore
    val tks = KeyStore.getInstance(KeyStore.getDefaultType())
    // A KeyStore must be loaded before entries can be set, and loading with null gives an empty
    // store.
    tks.load(null, null)
    //Add CA Certificate
    tks.setCertificateEntry("cert-certificate", caCertificate)
    val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
    // The factory now trusts only chains that end at this single CA entry.
    trustManagerFactory.init(tks)
    return trustManagerFactory
}

fun keyManagerFactory(crtFile: InputStream?, keyFile: InputStream?, password: String): KeyManagerFactory {
    //Certificate
    val certIn = BufferedInputStream(crtFile)
    val cf = CertificateFactory.getInstance("X.509")
    val certificate = certIn.use {
        cf.generateCertificate(it) as X509Certificate
    }
    //Private Key
    val keyIn = BufferedInputStream(keyFile)
    val ks = KeyStore.getInstance(KeyStore.getDefaultType())
    ks.load(null, null)
    ks.setCertificateEntry("certificate", certificate)
    keyIn.use { key ->
        val pk = key.readBytes()
        ks.setKeyEntry("private-cert", pk, arrayOf(certificate))
    }
    val keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
    // The password is used to recover the keys held in the store.
    keyManagerFactory.init(ks, password.toCharArray())
    return keyManagerFactory
}
