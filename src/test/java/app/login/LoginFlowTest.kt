package app.login

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.input.TextFieldValue
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModelProvider
import com.garreto.driver.login.ui.LoginViewModel
import com.garreto.driver.main.Application
import kotlinx.coroutines.runBlocking
import network.BackendRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import androidx.compose.ui.test.ExperimentalTestApi

/**
 * The login screens' rules (phone step, code step: number, agreement box, code length,
 * countdown, wrong code) through the app's own composables and LoginViewModel, against the
 * backend replacement.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>(Dispatchers.Main)

    @get:Rule
    val backend = BackendRule()

    private val context get() = rule.activity.applicationContext

    /**
     * Owned by the test's activity, as a screen's model is owned by its back-stack entry: it is
     * cleared with the activity, so no polling of the model outlives the test.
     */
    private fun model() = ViewModelProvider(rule.activity)[LoginViewModel::class.java]

    @Before
    fun agreed() {
        // The privacy agreement was given before: the flag and the agreements are stored and
        // the SDKs started, so the phone step is not held behind the gate and push has a client id.
        val model = model()
        runBlocking {
            context.loginDataStore.edit { it.clear() }
            model.fetchAgreementStatus(context)
            PrivacyFirstShownCoroutine(context, model).run()
        }
        (context as Application).initSdks()
    }

    private fun phoneStep(onVerify: (String, String, String) -> Unit = { _, _, _ -> }) {
        rule.setContent { UserNameScreen(null, onVerify, { _, _, _ -> }) }
        // Once the gate is passed, the screen restores the saved phone and focuses the field.
        rule.waitUntil(5000) { rule.onAllNodes(hasSetTextAction() and isFocused()).fetchSemanticsNodes().isNotEmpty() }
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
        rule.onNode(hasSetTextAction()).performTextInput(DRIVER)
        rule.onNodeWithText("下一步").assertIsEnabled().performClick()
        rule.waitForIdle()
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("no SMS code without the agreement", verify.isEmpty())

        rule.onNode(isToggleable()).performClick()
        rule.onNodeWithText("下一步").performClick()
        // The SMS answer is handed to the screen on the main looper.
        rule.waitUntil(5000) { shadowOf(Looper.getMainLooper()).idle(); verify.isNotEmpty() }
        assertEquals(listOf(DRIVER), verify)
        assertEquals(4, backend.lastCode(DRIVER).length)
    }

    /** The code step for [phone] after its SMS code was requested. */
    private fun codeStep(phone: String = DRIVER, home: MutableList<String> = mutableListOf()): LoginViewModel {
        val model = model()
        runBlocking {
            model.onPhoneInputChanged(TextFieldValue(phone))
            model.requestSmsCode()
        }
        rule.setContent { VerifyCodeScreen("home", phone, null, { home.add(it) }, {}, model) }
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
    fun codeStepCountsDown59SecondsThenResends() {
        codeStep()
        rule.onNodeWithText("59秒后重新获取").assertIsNotEnabled()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        rule.onNodeWithText("57秒后重新获取").assertIsDisplayed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58))
        // Resending asks the backend for a new code and starts the countdown again.
        rule.onNodeWithText("重新获取").assertIsEnabled().performClick()
        rule.waitUntil(5000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            rule.onAllNodes(hasText("59秒后重新获取")).fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun wrongCodeShowsBackendMessage() {
        val home = mutableListOf<String>()
        codeStep(DRIVER, home)
        rule.onNode(hasSetTextAction()).performTextInput("0000")
        rule.onNodeWithText("登录").performClick()
        rule.waitUntil(5000) { rule.onAllNodes(hasText("验证码错误")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(home.isEmpty())
    }

    private companion object {
        // Drivers of the backend replacement's seed (stubs/backend/seed.json).
        const val DRIVER = "13800000001"
    }
}
