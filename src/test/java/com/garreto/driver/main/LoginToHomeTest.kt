package com.garreto.driver.main

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.isOff
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.datastore.preferences.core.edit
import app.login.PreferenceKeys
import app.login.getLoginDataStore2
import app.playback.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import network.BackendRule
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J4+J5 from the app's start: phone number, agreement, the code the backend made, then home. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class LoginToHomeTest {
    @get:Rule(order = 0)
    val backend = BackendRule()

    // The app's composition scopes run on the main thread, as on a device (the test rule's default
    // runs them unconfined, on whatever thread resumes them).
    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>(Dispatchers.Main)

    @Before
    fun loggedOut() {
        runBlocking { rule.activity.getLoginDataStore2().edit { it[PreferenceKeys.TOKEN_KEY] = "" } }
    }

    private fun shown(matcher: SemanticsMatcher) = rule.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun theSentCodeLogsInAndShowsHome() {
        // First use (or a new agreement version): the privacy agreement (J2) is given, which starts
        // the SDKs (push client id). The phone step then restores the saved number and focuses its
        // field; both settle asynchronously, so each step is redone, as a driver would, until the
        // code step shows (下一步 at most every two seconds).
        val field = hasSetTextAction() and isFocused()
        var clicked = 0L
        rule.waitUntil(30_000) {
            when {
                shown(hasText("登录")) -> return@waitUntil true
                shown(hasText("同意")) -> rule.onNodeWithText("同意").performClick()
                clicked == 0L && !shown(field) -> {}
                !shown(hasText(PHONE)) -> rule.onNode(hasSetTextAction()).performTextReplacement(PHONE)
                shown(isToggleable() and isOff()) -> rule.onNode(isToggleable()).performClick()
                System.currentTimeMillis() - clicked > 2_000 -> {
                    rule.onNodeWithText("下一步").performClick()
                    clicked = System.currentTimeMillis()
                }
            }
            false
        }
        rule.onNode(hasSetTextAction()).performTextInput(backend.lastCode(PHONE))
        rule.onNodeWithText("登录").performClick()
        rule.waitUntil(20_000) { shown(hasText(HOME)) }
        assertEquals(32, AppConfig.tokenState.value.length)
    }

    private companion object {
        const val PHONE = "13800000001"
        const val HOME = "未完成行程"
    }
}
