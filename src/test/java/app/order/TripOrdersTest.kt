package app.order

import android.Manifest
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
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
import kotlinx.coroutines.runBlocking
import map.MapLocation
import network.BackendRule
import network.NetworkModule
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The running schedule's jobs on the order detail screen (the uncompleted page's 前往), from
 * MainActivity with the seeded driver logged in, against the backend replacement: orders joining
 * the schedule, one shifted out.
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
        rule.waitUntil(20_000) { rule.onAllNodes(hasText("我的") or hasText("新订单")).fetchSemanticsNodes().isNotEmpty() }
        shadowOf(rule.activity.application).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.RECORD_AUDIO
        )
    }

    /** OrderNavigator over the NavHost's controller (the observer it registers on the activity). */
    private fun navController(): NavHostController {
        return hostNavController(rule.activity)
    }

    /** The trip of [num] opened as the operation sheet's 前往 opens it. */
    private fun enter(num: String) {
        val trip = order(num)
        rule.runOnUiThread {
            val model = ViewModelProvider(rule.activity)[SavedStateViewModel::class.java]
            OrderNavigator(navController(), model).shareAction(trip)
        }
        rule.waitUntil(20_000) { navController().currentDestination?.route == "orderDetail" }
        // The location fix that the screen's location service gives.
        rule.runOnUiThread {
            val model = ViewModelProvider(navController().currentBackStackEntry!!)[OrderViewModel::class.java]
            model.mapStateHolder.currentLocation.value = MapLocation(31.2304, 121.4737)
        }
    }

    private fun waitForText(text: String) =
        rule.waitUntil(20_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    private fun order(num: String) = backendOrder(rule.activity, num)

    private fun tapInDialog(text: String) {
        val node = hasText(text) and hasClickAction() and hasAnyAncestor(isDialog())
        rule.waitUntil(20_000) { rule.onAllNodes(node).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(node)[0].performClick()
    }

    /**
     * A new order dispatched while schedule 2 runs (its number broadcast) passes the add check
     * and is offered; 加入行程 takes it (accept, the other orders, add) into the schedule.
     */
    @Test
    fun dispatchedOrderJoinsTheRunningSchedule() {
        enter("TR5002")
        waitForText("移出行程")
        // A new order is dispatched first (DP2005 handed back): MainActivity's check on a location fix
        // sends its number, as here.
        runBlocking { NetworkModule.provideOrderApi(rule.activity).queryJsonByKey("DP2005") }
        rule.runOnUiThread {
            LocalBroadcastManager.getInstance(rule.activity)
                .sendBroadcast(Intent("BROADCAST_PUSH_REFRESH_NUM").putExtra("EXTRA_BROADCAST_PUSH_REFRESH_NUM", "DP2001"))
        }
        waitForText("确定将该订单加入当前行程吗？")
        tapInDialog("加入行程")
        rule.waitUntil(20_000) { order("DP2001").let { it.schedule_id == 2L && it.status == 34 } }
    }

    /**
     * 加入行程 opens the panel of the orders that may join the schedule (OrderScreenContent3,
     * schedule/order/otherlist), a card each; a card's 加入行程 adds its order (schedule/order/add) to
     * schedule 2.
     */
    @Test
    fun otherOrderJoinsFromThePanel() {
        enter("TR5002")
        waitForText("移出行程")
        rule.onNodeWithText("加入行程").performClick()
        waitForText("可加入行程的订单")
        // The backend's other orders (AC3001, and TR5001 once shifted out), a card each, in its order.
        val others = runBlocking {
            val list = NetworkModule.provideOrderRepository(rule.activity).getOrdersByKeyword("TR5002")
            (list as Result.Success<BaseResponse<List<OrderBean>>>).data.data!!.map { it.order_num!! }
        }
        assertTrue("AC3001" in others)
        // Each card's 加入行程 (a dispatched order's offer may stand over the panel with its own).
        val panel = isDialog() and hasAnyDescendant(hasText("可加入行程的订单"))
        val add = hasText("加入行程") and hasClickAction() and hasAnyAncestor(panel)
        rule.waitUntil(20_000) { rule.onAllNodes(add).fetchSemanticsNodes().size == others.size }
        rule.onAllNodes(add)[0].performClick()
        rule.waitUntil(20_000) { order(others[0]).schedule_id == 2L }
        // The panel loads the other orders again: one card less.
        rule.waitUntil(20_000) { rule.onAllNodes(add).fetchSemanticsNodes().size == others.size - 1 }
    }

    /** 移出行程 lists the schedule's orders; 移出 takes TR5001 out of schedule 2. */
    @Test
    fun orderShiftedOutOfTheSchedule() {
        enter("TR5002")
        waitForText("移出行程")
        rule.onNodeWithText("移出行程").performClick()
        waitForText("TR5001")
        // Each order's row: its number and route, then its 移出.
        val rows = rule.onAllNodes(hasText(" - ", substring = true) and hasAnyAncestor(isDialog())).fetchSemanticsNodes()
            .map { it.config[SemanticsProperties.Text].first().text }.filter { Regex("^[A-Z]+\\d+  ").containsMatchIn(it) }
        val index = rows.indexOfFirst { it.startsWith("TR5001") }
        rule.onAllNodes(hasText("移出") and hasClickAction() and hasAnyAncestor(isDialog()))[index].performClick()
        rule.waitUntil(20_000) { order("TR5001").let { it.schedule_id == 0L && it.status == 31 } }
    }
}
