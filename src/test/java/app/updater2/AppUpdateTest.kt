/*
 * Checks the in-app update from a logged-in start against the backend replacement. The test gives
 * the privacy agreement, logs the seeded driver in through LoginApi with the code the backend
 * made, and stores the token before waiting for home's update dialog. Tapping 立即更新 then 立即安装 must
 * launch the installer for a result. The test reads that launch from Robolectric's shadow, checks
 * its request code, action and content URI, and compares the downloaded package with the cloud
 * storage seed byte for byte.
 */
package app.updater2

import android.content.Intent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.edit
import app.login.PreferenceKeys
import app.login.PrivacyFirstShownCoroutine
import app.login.getLoginDataStore2
import com.garreto.driver.login.ui.LoginViewModel
import com.garreto.driver.main.MainActivity
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.login.model.Token
import java.io.File
import kotlinx.coroutines.runBlocking
import network.BackendRule
import network.NetworkModule
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import com.garreto.driver.main.allowInstalls
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.Dispatchers
import androidx.compose.ui.test.ExperimentalTestApi

/**
 * The app update from home: the backend's newer version shows the dialog; 立即更新 downloads the package from
 * cloud storage, 立即安装 hands it to the installer through UpdateFileProvider.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {
    /**
     * Order 0 puts the backend replacement outside the compose rule, so it is already serving when
     * MainActivity launches.
     */
    @get:Rule(order = 0)
    val backend = BackendRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>(Dispatchers.Main)

    /**
     * Polls for up to ten seconds until some node's text equals text exactly; on timeout waitUntil
     * throws and the test fails.
     */
    private fun waitFor(text: String) = rule.waitUntil(10_000) {
        rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun newerVersionDownloadsAndStartsInstaller() {
        val activity = rule.activity
        runBlocking {
            val model = LoginViewModel(NetworkModule.provideLoginApi(activity))
            model.fetchAgreementStatus(activity)
            PrivacyFirstShownCoroutine(activity, model).run()
            val api = NetworkModule.provideLoginApi(activity)
            // Requesting the code first is what gives backend.lastCode a code for this number; the
            // cast below fails the test if the login is not a Result.Success.
            api.requestSmsCode("13800000001")
            val login = api.loginWithSms("13800000001", backend.lastCode("13800000001"), "")
            val token = (login as Result.Success<BaseResponse<Token>>).data.data!!.token!!
            activity.getLoginDataStore2().edit { it[PreferenceKeys.TOKEN_KEY] = token }
        }
        // The device: unknown sources allowed for the app, a package installer present.
        allowInstalls(activity)

        waitFor("发现新版本")
        rule.onNodeWithText("修复已知问题").assertExists()
        rule.onNodeWithText("立即更新").performClick()
        waitFor("立即安装")
        rule.onNodeWithText("立即安装").performClick()
        rule.waitForIdle()

        val intent = shadowOf(activity).nextStartedActivityForResult
        assertEquals(99, intent.requestCode)
        assertEquals(Intent.ACTION_VIEW, intent.intent.action)
        // The URI names the version folder 1.1.0 and the file under the provider's external cache
        // root, which the byte comparison below reads back.
        assertEquals("content://com.garreto.driver.fileprovider/external_cache/1.1.0/appDriver.apk", intent.intent.data.toString())
        // The package that cloud storage served, where the provider's path points.
        assertArrayEquals(File("stubs/cos-seed/voices-YOUR_APPID/appDriver.apk").readBytes(),
            File(activity.externalCacheDir, "1.1.0/appDriver.apk").readBytes())
    }
}
