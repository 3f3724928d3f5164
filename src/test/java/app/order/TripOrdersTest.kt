package app.order

import android.Manifest
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import app.driver.ui.SavedStateViewModel
import app.order.nav.OrderNavigator
import com.garreto.driver.main.MainActivity
import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.order.model.OrderBean
import com.google.gson.JsonParser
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
import java.net.URL
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLooper

/**
 * The running schedule's jobs on the order detail screen (the uncompleted page's 前往), from
 * MainActivity with the seeded driver logged in, against the backend replacement: orders joining
 * the schedule (J24), one shifted out (J25), the trip's recording (J26), the finish (J28).
 */
@RunWith(RobolectricTestRunner::class)
class TripOrdersTest {
    @get:Rule(order = 0)
    val backend = BackendRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @Before
    fun loggedInAtHome() {
        backend.logIn(rule.activity)
        // Home, or over it the orders dispatched and waiting (the first location fix's check).
        rule.waitUntil(20_000) { rule.onAllNodes(hasText("我的") or hasText("新订单")).fetchSemanticsNodes().isNotEmpty() }
        shadowOf(rule.activity.application).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.RECORD_AUDIO
        )
    }

    /** OrderNavigator over the NavHost's controller (the observer it registers on the activity). */
    private fun navController(): NavHostController {
        val field = LifecycleRegistry::class.java.getDeclaredField("observerMap")
        field.isAccessible = true
        val observer = (field.get(rule.activity.lifecycle) as Iterable<*>).map { (it as Map.Entry<*, *>).key!! }
            .first { it.javaClass.name.startsWith("androidx.navigation.NavController") }
        val owner = observer.javaClass.declaredFields.first { it.type == NavController::class.java }
        owner.isAccessible = true
        return owner.get(observer) as NavHostController
    }

    /** The trip of [num] opened as the operation sheet's 前往 opens it. */
    private fun enter(num: String) {
        val trip = order(num)
        rule.runOnUiThread {
            val model = ViewModelProvider(rule.activity)[SavedStateViewModel::class.java]
            OrderNavigator(navController(), model).shareAction(trip)
        }
    }

    private fun waitForText(text: String) = try {
        rule.waitUntil(20_000) {
            // The main looper's clock moves on for the location fixes and the models' delays.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
        }
    } catch (e: Throwable) {
        rule.onAllNodes(androidx.compose.ui.test.isRoot()).fetchSemanticsNodes().forEach { System.err.println("ROOT:" + it.config + " " + it.children.map { c -> c.config }) }
        System.err.println("TREE:" + rule.onAllNodes(androidx.compose.ui.test.isRoot()).printToString(20))
        throw e
    }

    private fun order(num: String): OrderBean = runBlocking {
        val detail = NetworkModule.provideOrderRepository(rule.activity).queryOrderByNo(num)
        (detail as Result.Success<BaseResponse<OrderBean?>>).data.data!!
    }

    private fun slide(step: String) {
        waitForText(step)
        rule.onNodeWithText(step).performTouchInput { swipe(Offset(2f, centerY), Offset(width + 300f, centerY), 600) }
    }

    private fun tapInDialog(text: String) {
        val node = hasText(text) and hasClickAction() and hasAnyAncestor(isDialog())
        rule.waitUntil(20_000) { rule.onAllNodes(node).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(node)[0].performClick()
    }

    /**
     * J24: a new order dispatched while schedule 2 runs (the first waiting order changes, which the
     * location fixes' check broadcasts) passes the add check and is offered; 加入行程 takes it
     * (accept, the other orders, add) into the schedule.
     */
    @Test
    fun dispatchedOrderJoinsTheRunningSchedule() {
        enter("TR5002")
        waitForText("到达上车点")
        runBlocking { NetworkModule.provideOrderApi(rule.activity).queryJsonByKey("DP2005") }
        waitForText("确定将该订单加入当前行程吗？")
        tapInDialog("加入行程")
        rule.waitUntil(20_000) { order("DP2001").let { it.schedule_id == 2L && it.status == 34 } }
    }

    /** J25: 移出行程 lists the schedule's orders; 移出 takes TR5001 out of schedule 2. */
    @Test
    fun orderShiftedOutOfTheSchedule() {
        enter("TR5002")
        waitForText("到达上车点")
        rule.onNodeWithText("移出行程").performClick()
        waitForText("TR5001")
        // Each order's row: its number and route, then its 移出.
        val rows = rule.onAllNodes(hasText(" - ", substring = true) and hasAnyAncestor(isDialog())).fetchSemanticsNodes()
            .map { it.config[SemanticsProperties.Text].first().text }.filter { Regex("^[A-Z]+\\d+  ").containsMatchIn(it) }
        val index = rows.indexOfFirst { it.startsWith("TR5001") }
        rule.onAllNodes(hasText("移出") and hasClickAction() and hasAnyAncestor(isDialog()))[index].performClick()
        rule.waitUntil(20_000) { order("TR5001").let { it.schedule_id == 0L && it.status == 31 } }
    }

    /**
     * J26: the passenger aboard, the trip's audio is recorded; at the destination the recording
     * stops, goes to cloud storage and its address is reported (voice/upload).
     */
    @Test
    fun tripAudioRecordedAndReported() {
        enter("WT4001")
        slide("开始行程")
        rule.waitUntil(20_000) { order("WT4001").status == 34 }
        slide("到达上车点")
        rule.waitUntil(20_000) { order("WT4001").status == 37 }
        slide("乘客已上车")
        rule.waitUntil(20_000) { order("WT4001").status == 40 }
        val entry = navController().currentBackStackEntry!!
        val recorder = ViewModelProvider(entry)[OrderViewModel::class.java].scheduleStateHolder
        rule.waitUntil(20_000) { recorder.recordFile != null }
        // The microphone's bytes (Robolectric's recorder writes none).
        recorder.recordFile!!.writeBytes(ByteArray(1024) { it.toByte() })
        slide("到达目的地")
        rule.waitUntil(20_000) { order("WT4001").status == 50 }
        rule.waitUntil(20_000) { voices().size() > 0 }
        val voice = voices()[0].asJsonObject
        assertEquals(1L, voice["schedule_id"].asLong)
        assertEquals(true, voice["voice_url"].asString.contains("voice/voice_WT4001_"))
    }

    private fun voices() =
        JsonParser.parseString(URL("${backend.baseUrl}debug/voices").readText()).asJsonObject["data"].asJsonArray

    /** J28: the last step of AC3001 finishes the trip: the order-complete screen counts down and closes. */
    @Test
    fun finishedTripShowsTheCompleteScreen() {
        enter("AC3001")
        slide("开始行程")
        slide("到达上车点")
        slide("乘客已上车")
        slide("到达目的地")
        rule.waitUntil(20_000) { order("AC3001").status == 50 }
        waitForText("行程已完成，辛苦了！")
        rule.waitUntil(20_000) { navController().currentDestination?.route != "orderComplete" }
    }
}
