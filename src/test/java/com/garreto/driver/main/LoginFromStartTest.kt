package com.garreto.driver.main

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasScrollToKeyAction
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
import app.login.ShadowPdfPage
import app.login.ShadowPdfRenderer
import app.login.getLoginDataStore2
import app.playback.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.BackendRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/**
 * The login flow from the app's start: the phone number, the agreement box and the code the
 * backend made lead home; a frozen driver's login leads to the frozen page; the user terms
 * link on the phone step shows the agreement PDF from cloud storage.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class LoginFromStartTest {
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

    /**
     * Gives the privacy agreement if asked, on first use or a new version, which starts the
     * SDKs (push client id); then waits for the phone step to restore the saved number and focus.
     */
    private fun phoneStep() {
        rule.waitUntil(30_000) {
            if (shown(hasText("同意"))) rule.onNodeWithText("同意").performClick()
            shown(hasSetTextAction() and isFocused())
        }
    }

    /** Sends [phone] from the phone step and enters the code the backend made for it. */
    private fun logIn(phone: String) {
        // The restored number and the agreement settle asynchronously, so each step is redone, as a
        // driver would, until the code step shows (下一步 at most every two seconds).
        phoneStep()
        var clicked = 0L
        rule.waitUntil(30_000) {
            when {
                shown(hasText("登录")) -> return@waitUntil true
                !shown(hasText(phone)) -> rule.onNode(hasSetTextAction()).performTextReplacement(phone)
                shown(isToggleable() and isOff()) -> rule.onNode(isToggleable()).performClick()
                System.currentTimeMillis() - clicked > 2_000 -> {
                    rule.onNodeWithText("下一步").performClick()
                    clicked = System.currentTimeMillis()
                }
            }
            false
        }
        rule.onNode(hasSetTextAction()).performTextInput(backend.lastCode(phone))
        rule.onNodeWithText("登录").performClick()
    }

    @Test
    fun theSentCodeLogsInAndShowsHome() {
        logIn(PHONE)
        rule.waitUntil(20_000) { shown(hasText(HOME)) }
        assertEquals(32, AppConfig.tokenState.value.length)
        val saved = runBlocking { rule.activity.getLoginDataStore2().data.first() }
        assertEquals(PHONE, saved[PreferenceKeys.USER_NAME_KEY])
        assertEquals(AppConfig.tokenState.value, saved[PreferenceKeys.TOKEN_KEY])
    }

    @Test
    fun aFrozenDriverSeesTheFrozenPage() {
        logIn(FROZEN_PHONE)
        rule.waitUntil(20_000) { shown(hasText("账号已冻结")) }
        rule.onNodeWithText("账号已被冻结，原因：多次爽约，账号冻结").assertIsDisplayed()
        assertEquals("", AppConfig.tokenState.value)
    }

    @Test
    @Config(shadows = [ShadowPdfRenderer::class, ShadowPdfPage::class])
    fun theUserTermsLinkShowsTheAgreementPdf() {
        phoneStep()
        rule.onNodeWithText("《用户协议》").performClick()
        // The privacy route downloads the agreement through the COS stand-in, then lists its pages.
        rule.waitUntil(20_000) {
            rule.onAllNodes(hasScrollToKeyAction()).fetchSemanticsNodes()
                .any { it.config[SemanticsProperties.IndexForKey](0) == 0 }
        }
        assertTrue(File(rule.activity.filesDir, "privacy/userAgreement.pdf").length() > 0)
    }

    private companion object {
        // Drivers of the backend replacement's seed (stubs/backend/seed.json).
        const val PHONE = "13800000001"
        const val FROZEN_PHONE = "13800000002"
        const val HOME = "未完成行程"
    }
}
