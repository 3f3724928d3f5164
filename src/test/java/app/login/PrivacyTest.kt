package app.login

import androidx.activity.ComponentActivity
import androidx.compose.material.Text
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasScrollToKeyAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.edit
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.screens.PrivacyScreen
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.BackendRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import provider.StatisticProvider
import java.io.File

/** J2 the privacy gate on first use, J3 an agreement PDF downloaded from cloud storage and shown. */
@RunWith(RobolectricTestRunner::class)
class PrivacyTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val backend = BackendRule()

    private val context get() = rule.activity.applicationContext

    private fun prefs() = runBlocking { context.loginDataStore.data.first() }

    @Before
    fun firstUse() {
        runBlocking { context.loginDataStore.edit { it.clear() } }
    }

    private fun gate(opened: MutableList<String> = mutableListOf()) {
        rule.setContent {
            val nav = rememberNavController()
            NavHost(nav, "userName") { composable("userName") { Text("phone step") } }
            PrivacyView(onNaviToPrivacy = { key, saveName, title -> opened.add("$key $saveName $title") }, navCtrl = nav)
        }
        // The gate shows once the backend's agreement versions are in.
        rule.waitUntil(5000) { rule.onAllNodes(hasText("同意")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun consentStartsSdksAndStoresAgreement() {
        StatisticProvider.events.clear()
        val opened = mutableListOf<String>()
        gate(opened)
        rule.onNodeWithText("《用户协议》").performClick()
        rule.waitUntil(5000) { opened.isNotEmpty() }
        assertEquals("userAgreement.pdf userAgreement.pdf 《用户协议》", opened[0])

        rule.onNodeWithText("同意").performClick()
        rule.waitUntil(5000) { prefs()[PreferenceKeys.PRIVACY_FIRST_SHOWN_KEY] == false }
        assertTrue(prefs()[PreferenceKeys.AGREEMENTS_KEY]!!.contains("\"version_code\":2"))
        assertTrue(StatisticProvider.events.contains("preInit"))
        rule.onNodeWithText("同意").assertDoesNotExist()
    }

    @Test
    fun decliningKeepsTheGate() {
        gate()
        rule.onNodeWithText("不同意").performClick()
        assertTrue(rule.activity.isFinishing)
        assertNull(prefs()[PreferenceKeys.PRIVACY_FIRST_SHOWN_KEY])
    }

    @Test
    @Config(shadows = [ShadowPdfRenderer::class, ShadowPdfPage::class])
    fun privacyScreenShowsTheDownloadedPdf() {
        rule.setContent { PrivacyScreen("privacy.pdf", "privacy.pdf", "隐私政策", {}) }
        rule.onNodeWithText("隐私政策").assertExists()
        val file = File(context.filesDir, "privacy/privacy.pdf")
        rule.waitUntil(10_000) { file.length() > 0 }
        // One list item per rendered page, keyed by page index.
        rule.waitUntil(10_000) {
            rule.onAllNodes(hasScrollToKeyAction()).fetchSemanticsNodes()
                .any { it.config[SemanticsProperties.IndexForKey](0) == 0 }
        }
    }
}
