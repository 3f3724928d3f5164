package app.order

import kotlinx.coroutines.Dispatchers
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import android.os.Looper
import android.widget.TextView
import com.garreto.driver.R
import com.garreto.driver.order.ui.PublishItineraryActivity
import com.garreto.localdatabase.order.model.ScheduleListBean
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import app.driver.ui.SavedStateViewModel
import app.order.nav.OrderNavigator
import app.playback.AppConfig
import com.garreto.driver.main.MainActivity
import com.garreto.localdatabase.Result
import kotlinx.coroutines.runBlocking
import network.BackendRule
import network.NetworkModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The order destinations of MainNavHost, reached from MainActivity (the seeded driver logged in)
 * through OrderNavigator's actions on the activity's navigation controller, as the app's screens
 * call them, against the backend replacement.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class OrderRoutesTest {
    @get:Rule(order = 0)
    val backend = BackendRule()

    /**
     * The composition's coroutines on the main thread, as on a device: under the rule's default
     * dispatcher a store write resumed a composition's collector on the store's thread, whose frame
     * then laid out beside the main thread's.
     */
    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>(Dispatchers.Main)

    /** The seeded driver logged in through the app's LoginApi, the privacy agreement given, home shown. */
    @Before
    fun loggedInAtHome() {
        backend.logIn(rule.activity)
        waitForText("我的")
    }

    /**
     * OrderNavigator over the NavHost's controller, found as the observer it registers on the
     * activity's lifecycle.
     */
    private fun navigator(): OrderNavigator =
        OrderNavigator(navController(), ViewModelProvider(rule.activity)[SavedStateViewModel::class.java])

    private fun navController(): NavHostController {
        return hostNavController(rule.activity)
    }

    private fun waitForText(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    private fun order(num: String) = backendOrder(rule.activity, num)

    /** The reasons come from their configuration key; cancelling goes back. */
    @Test
    fun cancelRouteCancelsWithAChosenReason() {
        rule.runOnUiThread { navigator().cancelAction("WT4001", "driver_close_order_reason") }
        waitForText("联系不上乘客")
        rule.onNodeWithText("车辆故障").performClick()
        rule.onNodeWithText("确认取消").performClick()
        waitForText("我的")
        assertEquals(60, order("WT4001").status)
    }

    /** "receiveOrder?id=" shows the dispatched order; an auto-dispatched one is taken with 我知道了. */
    @Test
    fun receiveOrderByIdAccepts() {
        val address = order("DP2003").getAddressStart()
        rule.runOnUiThread { navigator().detailAction("[\"DP2003\"]") }
        waitForText(address)
        rule.onNodeWithText("我知道了").performClick()
        waitForText("我的")
        assertEquals(31, order("DP2003").status)
    }

    /** "receiveOrders" shows the orders the list stored ("ids"), and 拒绝 hands one back. */
    @Test
    fun receiveOrdersRejects() {
        val address = order("DP2004").getAddressStart()
        rule.runOnUiThread {
            val navigator = navigator()
            ViewModelProvider(rule.activity)[SavedStateViewModel::class.java].savedStateHandle["ids"] = arrayOf("DP2004")
            navigator.onLaunch()
        }
        waitForText(address)
        rule.onNodeWithText("拒绝").performClick()
        waitForText("我的")
        assertEquals(20, order("DP2004").status)
    }

    /**
     * The backend has ended the session (the request's token is no longer known) when the
     * receive-order screen loads the waiting orders: its 400103 answer logs out to the login page.
     */
    @Test
    fun receiveOrdersLogsOutWhenTheSessionEnded() {
        rule.runOnUiThread {
            AppConfig.tokenState.value = "ended-session"
            ViewModelProvider(rule.activity)[SavedStateViewModel::class.java].savedStateHandle["ids"] = arrayOf("DP2004")
            navigator().onLaunch()
        }
        waitForText("下一步")
        assertEquals("", AppConfig.tokenState.value)
    }

    /**
     * "orderDeparture" lists the driver's itineraries; one tapped opens PublishItineraryActivity
     * with it (not from home), whose confirm starts it at the backend.
     */
    @Test
    fun departureSheetStartsTheChosenItinerary() {
        rule.runOnUiThread { navigator().departureAction() }
        waitForText("杭州市->上海市")
        rule.onNodeWithText("杭州市->上海市").performClick()
        val intent = shadowOf(rule.activity).nextStartedActivity
        assertEquals(PublishItineraryActivity::class.java.name, intent.component!!.className)
        assertFalse(intent.getBooleanExtra("isFromHome", true))
        val schedule = intent.getSerializableExtra("data") as ScheduleListBean
        val page = Robolectric.buildActivity(PublishItineraryActivity::class.java, intent).setup().get()
        page.findViewById<TextView>(R.id.tvSure)!!.performClick()
        rule.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); page.isFinishing }
        val list = runBlocking { NetworkModule.provideOrderRepository(rule.activity).getScheduleList() }
        assertEquals(1, (list as Result.Success).data.data!!.first { it.id == schedule.id }.status)
    }
}
