/*
 * Starts real external tools for the MQTT tests. Certificates runs openssl in a temporary folder.
 * Broker writes a password file and config to another folder, launches mosquitto and waits until
 * it accepts connections, and close stops it. Every command goes through run, which fails on a
 * nonzero exit and quotes the command and its output.
 */
package mx.com.dalmetor

import java.io.Closeable
import java.io.File
import java.net.ServerSocket
import java.net.Socket
import java.nio.file.Files

const val USER = "robot"
const val PASSWORD = "secret"

/**
 * Port 0 lets the system choose a port. The socket is closed again at once, so the number is held
 * only until mosquitto binds it later.
 */
private fun freePort() = ServerSocket(0).use { it.localPort }

private fun run(dir: File, vararg command: String) {
    val process = ProcessBuilder(*command).directory(dir).redirectErrorStream(true).start()
    // The output is read to the end before waitFor, so a command that writes a lot cannot stall on
    // a full pipe.
    val output = process.inputStream.bufferedReader().readText()
    check(process.waitFor() == 0) { "${command.joinToString(" ")}: $output" }
}

/**
 * Test certificates made with openssl: a CA, a server certificate for 127.0.0.1 and a client
 * certificate signed by it, the client's and the CA's keys as DER EncryptedPrivateKeyInfo with an
 * empty password, and another CA that signed nothing here.
 */
class Certificates {
    val dir: File = Files.createTempDirectory("certificates").toFile()

    init {
        // The x509 step below passes this file for both leaves, so the client certificate carries
        // the IP entry too.
        File(dir, "san.ext").writeText("subjectAltName=IP:127.0.0.1\n")
        for (ca in listOf("ca", "other-ca")) {
            run(dir, "openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-days", "2",
                "-subj", "/CN=$ca", "-keyout", "$ca.key", "-out", "$ca.crt")
        }
        for (name in listOf("server", "client")) {
            run(dir, "openssl", "req", "-newkey", "rsa:2048", "-nodes", "-subj", "/CN=$name",
                "-keyout", "$name.key", "-out", "$name.csr")
            run(dir, "openssl", "x509", "-req", "-in", "$name.csr", "-CA", "ca.crt", "-CAkey",
                "ca.key", "-CAcreateserial", "-days", "2", "-extfile", "san.ext", "-out", "$name.crt")
        }
        for (name in listOf("ca", "client")) {
            run(dir, "openssl", "pkcs8", "-topk8", "-in", "$name.key", "-outform", "DER", "-v2",
                "aes-256-cbc", "-passout", "pass:", "-out", "$name.key.der")
        }
    }

    fun file(name: String) = File(dir, name)
}

/**
 * Debian's mosquitto on 127.0.0.1: a plain listener at [port] and, given certificates, a TLS one at
 * [tlsPort] (asking for a client certificate when [requireCertificate]); [USER] and [PASSWORD]
 * only.
 */
class Broker(certificates: Certificates? = null, requireCertificate: Boolean = false) : Closeable {
    val port = freePort()
    val tlsPort = freePort()
    private val dir = Files.createTempDirectory("mosquitto").toFile()
    private val process: Process

    init {
        run(dir, "mosquitto_passwd", "-c", "-b", "passwd", USER, PASSWORD)
        // Without certificates the block is empty: tlsPort is still picked, but nothing listens on
        // it.
        val tls = certificates?.let {
            """
            listener $tlsPort 127.0.0.1
            cafile ${it.file("ca.crt")}
            certfile ${it.file("server.crt")}
            keyfile ${it.file("server.key")}
            require_certificate $requireCertificate
            """.trimIndent()
        }.orEmpty()
        // The inserted TLS lines have no margin bar, so trimMargin leaves them as they are;
        // trimIndent has already unindented them.
        File(dir, "mosquitto.conf").writeText(
            """
            |user root
            |allow_anonymous false
            |password_file ${File(dir, "passwd")}
            |listener $port 127.0.0.1
            |$tls
            |""".trimMargin()
        )
        val mosquitto = File("/usr/sbin/mosquitto").takeIf { it.exists() }?.path ?: "mosquitto"
        // A log file instead of a pipe keeps the broker from blocking on unread output and gives a
        // start failure its text.
        process = ProcessBuilder(mosquitto, "-c", "mosquitto.conf").directory(dir)
            .redirectErrorStream(true).redirectOutput(File(dir, "log")).start()
        // Only the plain port is polled, every 50 ms for up to 10 seconds; if the process exits,
        // the check fails at once with its log.
        val deadline = System.currentTimeMillis() + 10_000
        while (runCatching { Socket("127.0.0.1", port).close() }.isFailure) {
            check(process.isAlive && System.currentTimeMillis() < deadline) {
                "mosquitto did not start: ${File(dir, "log").readText()}"
            }
            Thread.sleep(50)
        }
    }

    override fun close() {
        process.destroy()
        process.waitFor()
    }
}
