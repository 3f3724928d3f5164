package app.screens

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.garreto.driver.main.MainActivity
import kotlinx.coroutines.Dispatchers
import network.BackendRule
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import provider.StatisticProvider

/**
 * The pages' starts reach the statistics service (and through it the provider), from
 * MainActivity started with the privacy agreement given and the seeded driver logged in before.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class PageStatisticTest {
    @get:Rule(order = 0)
    val backend = BackendRule()

    /** Agreement and token stored before the start, as a previous run leaves them. */
    @get:Rule(order = 1)
    val loggedInBefore = object : ExternalResource() {
        override fun before() {
            backend.logIn(ApplicationProvider.getApplicationContext())
        }
    }

    @get:Rule(order = 2)
    val rule = createAndroidComposeRule<MainActivity>(Dispatchers.Main)

    @Test
    fun pageStartsReachTheStatisticService() {
        // Home starts before the stored agreement is read and the service is initialised.
        waitForEvent("page:home")
        rule.onNodeWithText("我的").performClick()
        waitForEvent("page:mine")
        rule.onNode(hasText("退出登录")).assertExists()
    }

    /** Waits with the app's main thread running (the events come from its effects). */
    private fun waitForEvent(event: String) = rule.waitUntil(10_000) {
        rule.waitForIdle()
        StatisticProvider.events.contains(event)
    }
}
