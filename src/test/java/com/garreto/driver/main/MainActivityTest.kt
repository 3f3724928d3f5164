package com.garreto.driver.main

import android.Manifest
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.datastore.preferences.core.edit
import app.login.PreferenceKeys
import app.login.PrivacyFirstShownCoroutine
import com.garreto.driver.login.ui.LoginViewModel
import app.login.getLoginDataStore2
import app.order.ui.OrderPreferenceKeys
import app.order.ui.getDataStore
import app.playback.AppConfig
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.login.model.Token
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.BackendRule
import network.NetworkModule
import org.junit.Assert.assertEquals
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
 * The start behind the login gate, home and its tabs and logging out, through
 * MainActivity against the backend replacement.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule(order = 0)
    val backend = BackendRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>(Dispatchers.Main)

    private val store get() = rule.activity.getLoginDataStore2()

    /** Logs the seeded driver in through the app's LoginApi and stores the token, as login does. */
    private fun storeToken(token: String? = null): String {
        val value = token ?: runBlocking {
            val api = NetworkModule.provideLoginApi(rule.activity)
            api.requestSmsCode(PHONE)
            val login = api.loginWithSms(PHONE, backend.lastCode(PHONE), "")
            (login as Result.Success<BaseResponse<Token>>).data.data!!.token!!
        }
        runBlocking { store.edit { it[PreferenceKeys.TOKEN_KEY] = value } }
        return value
    }

    /**
     * Every test starts logged out (the stores outlive a test in Robolectric's sandbox), with the
     * privacy agreement given before, as LoginFlowTest does.
     */
    @Before
    fun loggedOutAgreed() {
        storeToken("")
        val model = LoginViewModel(NetworkModule.provideLoginApi(rule.activity))
        runBlocking {
            model.fetchAgreementStatus(rule.activity)
            PrivacyFirstShownCoroutine(rule.activity, model).run()
        }
    }

    private fun waitForText(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodesWithTextCount(text) > 0 }

    private fun androidx.compose.ui.test.junit4.ComposeTestRule.onAllNodesWithTextCount(text: String) =
        onAllNodes(androidx.compose.ui.test.hasText(text)).fetchSemanticsNodes().size

    @Test
    fun startWithoutTokenShowsLogin() {
        waitForText("下一步")
        rule.onNode(hasSetTextAction()).assertExists()
        assertEquals("", AppConfig.tokenState.value)
    }

    @Test
    fun storedTokenShowsHomeAndMineTab() {
        val token = storeToken()
        waitForText("我的")
        assertEquals(token, AppConfig.tokenState.value)
        rule.onNodeWithText("未完成行程").assertExists()
        rule.onNodeWithText("我的").performClick()
        // The Mine page shows the driver from the backend.
        waitForText("王师傅")
        rule.onNodeWithText("退出登录").assertExists()
    }

    @Test
    fun logoutFromMineReturnsToLogin() {
        storeToken()
        waitForText("我的")
        rule.onNodeWithText("我的").performClick()
        waitForText("王师傅")
        rule.onNodeWithText("退出登录").performScrollTo().performClick()
        // The confirmation's own button logs out.
        rule.onAllNodes(androidx.compose.ui.test.hasText("退出登录"))[2].performClick()
        waitForText("下一步")
        assertEquals("", runBlocking { store.data.first()[PreferenceKeys.TOKEN_KEY] })
        assertEquals("", AppConfig.tokenState.value)
    }

    @Test
    fun tokenRejectedByBackendLogsOut() {
        // An unknown token: the Mine page's person detail answers 400103.
        storeToken("expired")
        waitForText("我的")
        rule.onNodeWithText("我的").performClick()
        waitForText("下一步")
        assertEquals("", runBlocking { store.data.first()[PreferenceKeys.TOKEN_KEY] })
    }

    @Test
    fun loginAfterMapLocationFlagStartsLocating() {
        // Location allowed and the map-location flag stored while logged out, as before a first
        // login on a device: the login itself starts locating, whose fixes are uploaded.
        shadowOf(rule.activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val flags = rule.activity.getDataStore()
        runBlocking { flags.edit { it[OrderPreferenceKeys.isOpenMapLocationKey] = true } }
        rule.waitForIdle()
        val uploads = { backend.received("locations").size() }
        val before = uploads()
        try {
            storeToken()
            val deadline = System.currentTimeMillis() + 10_000
            while (uploads() <= before) {
                check(System.currentTimeMillis() < deadline) { "no location uploaded after the login" }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                Thread.sleep(100)
            }
        } finally {
            runBlocking { flags.edit { it[OrderPreferenceKeys.isOpenMapLocationKey] = false } }
        }
    }

    private companion object {
        const val PHONE = "13800000001"
    }
}
