package app.order

import kotlinx.coroutines.Dispatchers
import androidx.compose.ui.test.ExperimentalTestApi
import android.Manifest
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.main.tasks.beingAccept
import com.garreto.driver.main.MainActivity
import kotlinx.coroutines.runBlocking
import network.BackendRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

/** An order received while listening, from MainActivity's beingAccept check to its confirmation. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class ReceivedOrdersTest {
    @get:Rule(order = 0)
    val backend = BackendRule()

    @get:Rule(order = 1)
    val locationOff = LocationOffRule()

    @get:Rule(order = 2)
    val rule = createAndroidComposeRule<MainActivity>(Dispatchers.Main)

    private fun waitForText(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun receivedOrderIsAcceptedAndConfirmedOnTheUncompletedPage() {
        backend.logIn(rule.activity)
        waitForText("我的")
        // Only the seeded DP2006 (channel 15) stays waiting for the driver.
        dropWaitingOrders(rule.activity, "DP2006")
        // A location fix's check finds it and brings up the receive-order screen; it is accepted.
        runBlocking { beingAccept(rule.activity) }
        waitForText("立即接单")
        rule.onNodeWithText("立即接单", substring = true).performClick()
        waitForText("我的")
        assertEquals(31, backendOrder(rule.activity, "DP2006").status)

        // The uncompleted page confirms the received order; its button enters it (operation sheet).
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(rule.activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        rule.onNodeWithText("未完成行程").performClick()
        waitForText("接单成功，如需帮助请联系客服")
        rule.onNodeWithText("联系客服").performClick()
        waitForText("前往")
    }
}
