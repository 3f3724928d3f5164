/*
 * Runs MainActivity twice on a fresh install against the backend rule. The first launch declines
 * the privacy agreement and expects the activity to finish. The second agrees, waits for the next
 * page, then expects the application's push service to have a client id.
 */
package com.garreto.driver.main

import android.content.Context
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.login.getLoginDataStore2
import app.playback.MainApplication
import kotlinx.coroutines.runBlocking
import network.BackendRule
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import push.PushService
import androidx.datastore.preferences.core.edit

/** From the app's start: on first use the privacy agreement is asked for before anything else. */
@RunWith(RobolectricTestRunner::class)
class PrivacyGateTest {
    /**
     * Order 0 makes this the outer rule, set up before the compose rule and torn down after it.
     */
    @get:Rule(order = 0)
    val backend = BackendRule()

    /**
     * An empty compose rule launches nothing; each ActivityScenario below supplies the activity
     * whose Compose content it finds.
     */
    @get:Rule(order = 1)
    val rule = createEmptyComposeRule()

    private val context get() = ApplicationProvider.getApplicationContext<Context>()

    /** A new install: nothing stored yet (the stores outlive a test in the sandbox). */
    @Before
    fun newInstall() {
        // runBlocking waits until the store is cleared, so the launch cannot read stale login
        // data.
        runBlocking { context.getLoginDataStore2().edit { it.clear() } }
    }

    private fun askedForAgreement() =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("同意")).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun agreeingStartsThePushServiceAndDecliningClosesTheApp() {
        ActivityScenario.launch(MainActivity::class.java).use { app ->
            lateinit var activity: MainActivity
            // The instance is kept so that isFinishing can be checked after the tap.
            app.onActivity { activity = it }
            askedForAgreement()
            rule.onNodeWithText("不同意").performClick()
            rule.waitForIdle()
            assertTrue(activity.isFinishing)
        }
        // Waiting for the agreement again requires that declining stored no consent.
        ActivityScenario.launch(MainActivity::class.java).use {
            askedForAgreement()
            rule.onNodeWithText("同意").performClick()
            rule.waitUntil(10_000) { rule.onAllNodes(hasText("下一步")).fetchSemanticsNodes().isNotEmpty() }
            // The service is looked up by class name; the casts throw if the context or the entry
            // has another type.
            val push = (context as MainApplication).services[PushService::class.java.name] as PushService
            assertNotNull(push.getClientId())
        }
    }
}
