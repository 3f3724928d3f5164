package app.order

import app.playback.AppConfig
import android.Manifest
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import app.driver.ui.SavedStateViewModel
import app.order.nav.OrderNavigator
import com.garreto.driver.main.MainActivity
import com.garreto.localdatabase.order.model.OrderNumBody
import com.garreto.localdatabase.order.model.ScheduleStartBody
import java.time.Duration
import kotlinx.coroutines.runBlocking
import network.BackendRule
import network.NetworkModule
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLog

/**
 * The trip's jobs on the order detail screen (the uncompleted page's 前往, OrderNavigator.shareAction),
 * from MainActivity with the seeded driver logged in, against the backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
class TripJobsTest {
    @get:Rule(order = 0)
    val backend = BackendRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private val orders get() = NetworkModule.provideOrderApi(rule.activity)

    @Before
    fun loggedInAtHome() {
        backend.logIn(rule.activity)
        waitForText("我的")
        // No dispatched order waits for the driver, or a location fix would bring it up.
        dropWaitingOrders(rule.activity)
        shadowOf(rule.activity.application).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.RECORD_AUDIO
        )
    }

    private fun navigator(): OrderNavigator {
        val model = ViewModelProvider(rule.activity)[SavedStateViewModel::class.java]
        return OrderNavigator(hostNavController(rule.activity), model)
    }

    private fun waitForText(text: String, substring: Boolean = false) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }

    private fun order(num: String) = backendOrder(rule.activity, num)

    private fun enter(num: String) {
        val trip = order(num)
        rule.runOnUiThread { navigator().shareAction(trip) }
    }

    private fun slide(step: String) = rule.onNodeWithText(step).performTouchInput {
        swipe(Offset(2f, centerY), Offset(width + 300f, centerY), 600)
    }

    /** Schedule 2 still runs, so starting AC3001 meets the conflict dialog; once it ends, the start goes through. */
    @Test
    fun startChecksForAnUnfinishedSchedule() {
        enter("AC3001")
        waitForText("开始行程")
        slide("开始行程")
        waitForText("返回订单")
        assertEquals(31, order("AC3001").status)
        runBlocking { listOf("TR5001", "TR5002").forEach { orders.updateStatusFlag(it, true); orders.removeItem(it) } }
        rule.onNodeWithText("取消").performClick()
        slide("开始行程")
        rule.waitUntil(10_000) { order("AC3001").status == 34 }
    }

    /**
     * A trip's step answered 400103 (the session ended while on the detail screen): the screen's
     * error collectors log out to the login page.
     */
    @Test
    fun stepLogsOutWhenTheSessionEnded() {
        enter("AC3001")
        waitForText("开始行程")
        AppConfig.tokenState.value = "ended-session"
        slide("开始行程")
        waitForText("下一步")
        assertEquals("", AppConfig.tokenState.value)
    }

    /** The call button tells the backend of the call, takes the order's virtual number and opens the dialer with it. */
    @Test
    fun callDialsTheVirtualNumber() {
        enter("AC3001")
        waitForText("携程用户")
        rule.onAllNodes(hasClickAction() and hasAnySibling(hasText("携程用户")))[0].performClick()
        var dial: Intent? = null
        rule.waitUntil(10_000) { dial = shadowOf(rule.activity).nextStartedActivity; dial != null }
        assertEquals(Intent.ACTION_DIAL, dial!!.action)
        assertEquals("tel:" + order("AC3001").virtual!![0].mobile, dial!!.dataString)
    }

    /** A running trip's screen uploads the car's location for its schedule, again on each 10 s tick. */
    @Test
    fun runningTripUploadsTheCarLocation() {
        enter("TR5001")
        val uploads = { backend.received("locations")
            .count { it.asJsonObject["schedule_id"]?.takeIf { id -> !id.isJsonNull }?.asString == "2" } }
        // The looper's clock goes on a second at a time: location fixes come each second, uploads each 10 s.
        val deadline = System.currentTimeMillis() + 30_000
        while (uploads() < 2) {
            check(System.currentTimeMillis() < deadline) { "uploads: ${uploads()}" }
            rule.mainClock.advanceTimeBy(1_000)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(100)
        }
    }

    /**
     * At the pick-up without the recording permission the screen asks for it; once the system
     * gives it, the passenger-aboard step is sent (OrderDetailFetchAction).
     */
    @Test
    fun recordingPermissionGivenAtThePickUpTakesThePassengerAboard() {
        // WT4001's schedule 1 started (schedule/start) and the driver at its pick-up
        // (arrive/departure); the other tests take AC3001.
        val trip = order("WT4001")
        runBlocking {
            orders.startSchedule(ScheduleStartBody(mutableListOf(OrderNumBody(trip.batch_num)), trip.schedule_id))
            orders.queryJsonByName(trip.batch_num)
        }
        shadowOf(rule.activity.application).denyPermissions(Manifest.permission.RECORD_AUDIO)
        System.setProperty("amap.fix", trip.extend!!.location.depart.let { "${it.latitude},${it.longitude}" })
        try {
            enter("WT4001")
            waitForText("乘客已上车")
            rule.onNodeWithText("去开启").performClick()
            val request = shadowOf(rule.activity).lastRequestedPermission
            shadowOf(rule.activity.application).grantPermissions(*request.requestedPermissions)
            rule.runOnUiThread {
                rule.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    IntArray(request.requestedPermissions.size))
            }
            rule.waitUntil(10_000) { order("WT4001").status == 40 }
        } finally {
            System.clearProperty("amap.fix")
            // Arrived: schedule 1 ends, so the start check meets only schedule 2.
            runBlocking { orders.removeItem(trip.batch_num) }
        }
    }

    /**
     * TR5002 (a private charter, unpaid) arrives; the offline-pay dialog's 返回 offers the mini
     * program, whose 打开 hands the launch to WeChat's SDK, which, with no WeChat installed, sends
     * nothing and logs why. The backend's state stays from test to test, which JUnit orders by their
     * names' hash: this one comes after runningTripUploadsTheCarLocation (TR5001 under way) and
     * before startChecksForAnUnfinishedSchedule (which arrives TR5002 itself).
     */
    @Test
    fun unpaidArrivalOpensTheMiniProgram() {
        // TR5001 ends, so TR5002's arrival is schedule 2's next step.
        runBlocking { orders.updateStatusFlag("TR5001", true); orders.removeItem("TR5001") }
        System.setProperty("amap.fix", order("TR5002").extend!!.location.arrive.let { "${it.latitude},${it.longitude}" })
        try {
            enter("TR5002")
            // The route's strategies show first; their countdown (the looper's clock) brings the card back.
            rule.waitUntil(10_000) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                rule.onAllNodes(hasText("到达目的地")).fetchSemanticsNodes().isNotEmpty()
            }
            slide("到达目的地")
            waitForText("线下收款")
            rule.onNodeWithText("返回").performClick()
            waitForText("即将打开微信小程序完成支付")
            rule.onNodeWithText("打开").performClick()
            rule.waitUntil(10_000) { rule.onAllNodes(hasText("即将打开微信小程序完成支付")).fetchSemanticsNodes().isEmpty() }
            assertEquals(true, ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10")
                .any { it.msg == "sendReq failed for wechat app signature check failed" })
        } finally {
            System.clearProperty("amap.fix")
        }
    }

    /** An airport order's card shows its flight. */
    @Test
    fun airportOrderShowsItsFlight() {
        enter("AC3001")
        waitForText("接机 MU5101", substring = true)
    }
}
