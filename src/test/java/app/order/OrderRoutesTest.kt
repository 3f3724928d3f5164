package app.order

import android.Manifest
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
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
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.order.model.OrderBean
import kotlinx.coroutines.runBlocking
import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.google.gson.JsonParser
import org.robolectric.shadows.ShadowLooper
import java.net.URL
import java.util.concurrent.TimeUnit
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
@RunWith(RobolectricTestRunner::class)
class OrderRoutesTest {
    @get:Rule(order = 0)
    val backend = BackendRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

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

    /** Waits for [text] while the clock runs on, as the strategy panel's countdown needs. */
    private fun waitThroughCountdown(text: String) = rule.waitUntil(10_000) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    private fun order(num: String): OrderBean = runBlocking {
        val detail = NetworkModule.provideOrderRepository(rule.activity).queryOrderByNo(num)
        (detail as Result.Success<BaseResponse<OrderBean?>>).data.data!!
    }

    /** J27: the reasons come from their configuration key; cancelling goes back. */
    @Test
    fun cancelRouteCancelsWithAChosenReason() {
        rule.runOnUiThread { navigator().cancelAction("WT4001", "driver_close_order_reason") }
        waitForText("联系不上乘客")
        rule.onNodeWithText("车辆故障").performClick()
        rule.onNodeWithText("确认取消").performClick()
        waitForText("我的")
        assertEquals(60, order("WT4001").status)
    }

    /** J18/J19: "receiveOrder?id=" shows the dispatched order; an auto-dispatched one is taken with 我知道了. */
    @Test
    fun receiveOrderByIdAccepts() {
        val address = order("DP2003").getAddressStart()
        rule.runOnUiThread { navigator().detailAction("[\"DP2003\"]") }
        waitForText(address)
        rule.onNodeWithText("我知道了").performClick()
        waitForText("我的")
        assertEquals(31, order("DP2003").status)
    }

    /** J18/J20: "receiveOrders" shows the orders the list stored ("ids"), and 拒绝 hands one back. */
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
     * J17: the backend has ended the session (the request's token is no longer known) when the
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
     * J29: "orderDeparture" lists the driver's itineraries; one tapped opens PublishItineraryActivity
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

    /** The location fix at [latLng], which the screen's location client delivers within a second. */
    private fun fixAt(latLng: String) {
        System.setProperty("amap.fix", latLng)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
    }

    /** Slides the trip panel's bar that shows [step] to its end. */
    private fun slide(step: String) = rule.onNodeWithText(step).performTouchInput {
        swipe(Offset(2f, centerY), Offset(width + 300f, centerY), 600)
    }

    /**
     * J21/J22: "orderDetail" (the uncompleted page's 前往) shows the map, the order and the slide
     * bar. Sliding starts the trip at the backend and the route to the pick-up shows; each later
     * slide takes the next step: at the pick-up, passenger aboard, at the destination. From aboard to
     * the destination the trip's audio is recorded, then uploaded and reported (J26).
     */
    @Test
    fun detailRouteRunsTheTrip() {
        // No dispatched order waits for the driver, or a location fix would bring it up (J16).
        dropWaitingOrders(rule.activity)
        val orders = NetworkModule.provideOrderApi(rule.activity)
        runBlocking {
            // Schedule 2 ends first, or the start meets it in the conflict check (J12).
            listOf("TR5001", "TR5002").forEach { orders.updateStatusFlag(it, true); orders.removeItem(it) }
        }
        shadowOf(rule.activity.application).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.RECORD_AUDIO
        )
        val trip = order("AC3001")
        rule.runOnUiThread { navigator().shareAction(trip) }
        waitForText("开始行程")
        slide("开始行程")
        // The route to the pick-up is planned again, from where the car is (the trip itself, pick-up
        // to drop-off, is 145公里): its strategies show over the order card, and their countdown
        // hides them, the card coming back with the next step.
        waitForText("159公里 ")
        waitThroughCountdown("前往杭州东站接乘客")
        rule.waitUntil(10_000) { order("AC3001").status == 34 }
        slide("到达上车点")
        rule.waitUntil(10_000) { order("AC3001").status == 37 }
        waitForText("乘客已上车")
        fixAt(trip.extend!!.location.depart.let { "${it.latitude},${it.longitude}" })
        slide("乘客已上车")
        rule.waitUntil(10_000) { order("AC3001").status == 40 }
        // J26: with the passenger aboard the trip's audio is recorded (the test writes the
        // microphone's bytes, Robolectric's recorder writing none).
        val recorder = ViewModelProvider(navController().currentBackStackEntry!!)[OrderViewModel::class.java].scheduleStateHolder
        rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); recorder.recordFile != null }
        recorder.recordFile!!.writeBytes(ByteArray(1024) { it.toByte() })
        waitThroughCountdown("到达目的地")
        fixAt(trip.extend!!.location.arrive.let { "${it.latitude},${it.longitude}" })
        slide("到达目的地")
        rule.waitUntil(10_000) { order("AC3001").status == 50 }
        System.clearProperty("amap.fix")
        // At the destination the recording stops (after the arrival's delay), goes to cloud storage
        // and is reported (voice/upload).
        rule.waitUntil(20_000) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); voices().size() > 0 }
        val voice = voices()[0].asJsonObject
        assertEquals(order("AC3001").schedule_id, voice["schedule_id"].asLong)
        assertEquals(true, voice["voice_url"].asString.contains("voice/voice_AC3001_"))
        // J28: the trip finished, the order-complete screen follows.
        rule.waitUntil(10_000) { navController().currentDestination?.route == "orderComplete" }
    }

    private fun voices() =
        JsonParser.parseString(URL("${backend.baseUrl}debug/voices").readText()).asJsonObject["data"].asJsonArray
}
