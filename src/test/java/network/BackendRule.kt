package network

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.login.PreferenceKeys
import app.login.PrivacyFirstShownCoroutine
import app.login.getLoginDataStore2
import com.garreto.driver.login.ui.LoginViewModel
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.login.model.Token
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import org.junit.rules.ExternalResource
import kotlinx.coroutines.runBlocking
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

    /** The first exception that no thread of the app caught during the test. */
    private var uncaught: Throwable? = null

    override fun before() {
        // Bugly's handler (CrashService) would end the test VM on it, without a trace; the test
        // fails with it instead.
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            System.err.println("Uncaught in ${thread.name}:")
            e.printStackTrace()
            if (uncaught == null) uncaught = e
        }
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

    override fun after() {
        uncaught?.let { throw AssertionError("uncaught exception in the app", it) }
    }

    private fun answers(uri: URI) = try {
        Socket().use { it.connect(InetSocketAddress(uri.host, uri.port), 200) }
        true
    } catch (e: Exception) {
        false
    }

    /**
     * [phone] (by default the seeded driver) as login leaves it: the privacy agreement given
     * and the token that the backend issued for the code it made stored in "loginModule".
     */
    fun logIn(context: Context, phone: String = "13800000001"): String = runBlocking {
        val api = NetworkModule.provideLoginApi(context)
        val model = LoginViewModel(api)
        model.fetchAgreementStatus(context)
        PrivacyFirstShownCoroutine(context, model).run()
        api.requestSmsCode(phone)
        val login = api.loginWithSms(phone, lastCode(phone), "")
        val token = (login as Result.Success<BaseResponse<Token>>).data.data!!.token!!
        context.getLoginDataStore2().edit { it[PreferenceKeys.TOKEN_KEY] = token }
        token
    }

    /** The replacement's test aid: what it has received so far under debug/[name] (locations, voices). */
    fun received(name: String): JsonArray =
        JsonParser.parseString(URL("${baseUrl}debug/$name").readText()).asJsonObject["data"].asJsonArray

    /** The replacement's test aid: the last SMS code it made for this phone. */
    fun lastCode(phone: String): String =
        JsonParser.parseString(URL("${baseUrl}debug/last-code?phone=$phone").readText())
            .asJsonObject["data"].asJsonObject["code"].asString
}
