package app.order

import kotlinx.coroutines.Dispatchers
import androidx.compose.ui.test.ExperimentalTestApi
import android.content.Intent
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

/**
 * On the receive-order screen (its own class: the accepted orders that ReceivedOrdersTest
 * leaves are kept app-wide).
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class ReceiveOrderCallTest {
    @get:Rule(order = 0)
    val backend = BackendRule()

    @get:Rule(order = 1)
    val locationOff = LocationOffRule()

    @get:Rule(order = 2)
    val rule = createAndroidComposeRule<MainActivity>(Dispatchers.Main)

    private fun waitForText(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    /** An order of source 10 offers the call on the receive-order screen, which dials its virtual number. */
    @Test
    fun receivedOrderOfSource10DialsThePassenger() {
        backend.logIn(rule.activity)
        waitForText("我的")
        // Only the seeded DP2001 (source 10, virtual number 17100002001) stays waiting for the driver.
        dropWaitingOrders(rule.activity, "DP2001")
        runBlocking { beingAccept(rule.activity) }
        waitForText("拨打电话")
        rule.onNodeWithText("拨打电话").performClick()
        var dial: Intent? = null
        rule.waitUntil(10_000) { dial = shadowOf(rule.activity).nextStartedActivity; dial != null }
        assertEquals(Intent.ACTION_DIAL, dial!!.action)
        assertEquals("tel:17100002001", dial!!.dataString)
    }
}
