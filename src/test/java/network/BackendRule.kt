package network

import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import org.junit.rules.ExternalResource
import java.io.File
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URI
import java.net.URL

/**
 * Makes sure the backend replacement (stubs/backend/server.py) answers at the app's base URL,
 * starting it for this test run when it is not already up.
 */
class BackendRule : ExternalResource() {
    val baseUrl: String get() = NetworkModule.baseUrl(ApplicationProvider.getApplicationContext())

    override fun before() {
        val uri = URI(baseUrl)
        if (answers(uri)) return
        val process = ProcessBuilder("python3", "stubs/backend/server.py", "--port", uri.port.toString())
            .redirectErrorStream(true).redirectOutput(File("target/backend.log")).start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy(); process.waitFor() })
        val deadline = System.currentTimeMillis() + 10_000
        while (!answers(uri)) {
            check(process.isAlive && System.currentTimeMillis() < deadline) { "backend did not start, see target/backend.log" }
            Thread.sleep(100)
        }
    }

    private fun answers(uri: URI) = try {
        Socket().use { it.connect(InetSocketAddress(uri.host, uri.port), 200) }
        true
    } catch (e: Exception) {
        false
    }

    /** The replacement's test aid: the last SMS code it made for this phone. */
    fun lastCode(phone: String): String =
        JsonParser.parseString(URL("${baseUrl}debug/last-code?phone=$phone").readText())
            .asJsonObject["data"].asJsonObject["code"].asString
}
