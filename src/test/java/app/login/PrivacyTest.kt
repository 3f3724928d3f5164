/*
 * Tests the privacy gate shown on first use, against the backend replacement. Before each test the
 * login preferences are cleared, so the gate appears as on first use. gate hosts PrivacyView over
 * a NavHost whose only destination is "userName" and records each agreement link it opens. The
 * test opens the user agreement, then consents and checks the stored flag, the stored agreements
 * and the statistics record.
 */
package app.login

import androidx.activity.ComponentActivity
import androidx.compose.material.Text
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.edit
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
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
import provider.StatisticProvider

/** The privacy gate on first use: its links, and what consenting stores and starts. */
@RunWith(RobolectricTestRunner::class)
class PrivacyTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val backend = BackendRule()

    /**
     * A getter, so the activity is read only after the rule has launched it.
     */
    private val context get() = rule.activity.applicationContext

    /**
     * Blocks for the current snapshot of the login preferences.
     */
    private fun prefs() = runBlocking { context.loginDataStore.data.first() }

    @Before
    fun firstUse() {
        // The stored consent outlives a test in the JVM; without clearing it, the gate might not
        // show.
        runBlocking { context.loginDataStore.edit { it.clear() } }
    }

    private fun gate(opened: MutableList<String> = mutableListOf()) {
        rule.setContent {
            val nav = rememberNavController()
            NavHost(nav, "userName") { composable("userName") { Text("phone step") } }
            // Each opened link is recorded as key, saveName and title joined by spaces.
            PrivacyView(onNaviToPrivacy = { key, saveName, title -> opened.add("$key $saveName $title") }, navCtrl = nav)
        }
        // The gate shows once the backend's agreement versions are in.
        rule.waitUntil(5000) { rule.onAllNodes(hasText("同意")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun consentStartsSdksAndStoresAgreement() {
        // The provider's event list is shared; clearing it means the preInit check sees only this
        // test's records.
        StatisticProvider.events.clear()
        val opened = mutableListOf<String>()
        gate(opened)
        rule.onNodeWithText("《用户协议》").performClick()
        rule.waitUntil(5000) { opened.isNotEmpty() }
        assertEquals("userAgreement.pdf userAgreement.pdf 《用户协议》", opened[0])

        rule.onNodeWithText("同意").performClick()
        // The flag was cleared in firstUse, so it equals false only after consent has written it.
        rule.waitUntil(5000) { prefs()[PreferenceKeys.PRIVACY_FIRST_SHOWN_KEY] == false }
        // The agreements are stored as JSON text, which must carry the backend's version_code 2.
        assertTrue(prefs()[PreferenceKeys.AGREEMENTS_KEY]!!.contains("\"version_code\":2"))
        assertTrue(StatisticProvider.events.contains("preInit"))
        // After consent the gate's button is gone from the screen.
        rule.onNodeWithText("同意").assertDoesNotExist()
    }
}
