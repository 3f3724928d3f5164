package app.login

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.garreto.driver.common.ui.CommonViewModel
import com.garreto.driver.login.ui.LoginViewModel
import kotlinx.coroutines.runBlocking
import network.BackendRule
import network.NetworkModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration

/**
 * The login screens (J4 phone step, J5 code step, J6 frozen page) through the app's own composables
 * and LoginViewModel, against the backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {
    @get:Rule
    val rule = createComposeRule()

    @get:Rule
    val backend = BackendRule()

    private val context get() = ApplicationProvider.getApplicationContext<android.content.Context>()

    private fun phoneStep(onVerify: (String, String, String) -> Unit = { _, _, _ -> }): LoginViewModel {
        // The privacy agreement was given before, so the phone step is not held behind it.
        runBlocking { context.loginDataStore.edit { it[PreferenceKeys.PRIVACY_FIRST_SHOWN_KEY] = false } }
        val model = LoginViewModel(NetworkModule.provideLoginApi(context))
        rule.setContent { UserNameScreen(null, onVerify, { _, _, _ -> }, model) }
        return model
    }

    @Test
    fun phoneStepRejectsShortNumber() {
        phoneStep()
        rule.onNode(hasSetTextAction()).performTextInput("1381234")
        rule.onNodeWithText("请输入正确的手机号").assertIsDisplayed()
        rule.onNodeWithText("下一步").assertIsNotEnabled()
    }

    @Test
    fun phoneStepRequiresAgreementBox() {
        val verify = mutableListOf<String>()
        phoneStep { phone, _, _ -> verify.add(phone) }
        rule.onNode(hasSetTextAction()).performTextInput("13812345678")
        rule.onNodeWithText("下一步").assertIsEnabled().performClick()
        rule.waitForIdle()
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("no SMS code without the agreement", verify.isEmpty())

        rule.onNode(isToggleable()).performClick()
        rule.onNodeWithText("下一步").performClick()
        // The SMS answer is handed to the screen on the main looper.
        rule.waitUntil(5000) { shadowOf(Looper.getMainLooper()).idle(); verify.isNotEmpty() }
        assertEquals(listOf("13812345678"), verify)
        assertEquals(4, backend.lastCode("13812345678").length)
    }

    private fun codeStep(): LoginViewModel {
        val model = LoginViewModel(NetworkModule.provideLoginApi(context))
        rule.setContent { VerifyCodeScreen(null, "13812345678", null, {}, {}, model) }
        return model
    }

    @Test
    fun codeStepTakesFourDigits() {
        val model = codeStep()
        rule.onNodeWithText("登录").assertIsNotEnabled()
        rule.onNode(hasSetTextAction()).performTextInput("123")
        rule.onNodeWithText("登录").assertIsNotEnabled()
        rule.onNode(hasSetTextAction()).performTextInput("4")
        rule.onNodeWithText("登录").assertIsEnabled()
        rule.onNode(hasSetTextAction()).performTextInput("5")
        assertEquals("1234", model.inviteCode)
    }

    @Test
    fun codeStepCountsDown59Seconds() {
        codeStep()
        rule.onNodeWithText("59秒后重新获取").assertIsNotEnabled()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        rule.onNodeWithText("57秒后重新获取").assertIsDisplayed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58))
        rule.onNodeWithText("重新获取").assertIsEnabled()
    }

    @Test
    fun frozenPageShowsReason() {
        val api = NetworkModule.provideSystemConfigApi(context)
        rule.setContent { LoginDialogs.showPrivacyPage("多次取消订单", CommonViewModel(api)) }
        rule.onNodeWithText("账号已冻结").assertIsDisplayed()
        rule.onNodeWithText("账号已被冻结，原因：多次取消订单").assertIsDisplayed()
    }
}
