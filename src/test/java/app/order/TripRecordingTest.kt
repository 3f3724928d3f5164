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
import map.MapLocation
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
 * A trip on the order detail screen (the uncompleted page's 前往), from MainActivity with the
 * seeded driver logged in, against the backend replacement, no dispatched order waiting (a location
 * fix's check would offer it): the trip's recording (J26).
 */
@RunWith(RobolectricTestRunner::class)
class TripRecordingTest {
    @get:Rule(order = 0)
    val backend = BackendRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @Before
    fun loggedInAtHome() {
        backend.logIn(rule.activity)
        rule.waitUntil(20_000) { rule.onAllNodes(hasText("我的") or hasText("新订单")).fetchSemanticsNodes().isNotEmpty() }
        val orders = NetworkModule.provideOrderApi(rule.activity)
        runBlocking {
            (orders.getAllOrders() as Result.Success).data.data!!.forEach { orders.queryJsonByKey(it.order_num!!) }
        }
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
        rule.waitUntil(20_000) { navController().currentDestination?.route == "orderDetail" }
        // The location fix that the screen's location service gives.
        rule.runOnUiThread {
            val model = ViewModelProvider(navController().currentBackStackEntry!!)[OrderViewModel::class.java]
            model.mapStateHolder.currentLocation.value = MapLocation(31.2304, 121.4737)
        }
    }

    private fun waitForText(text: String) =
        rule.waitUntil(20_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    private fun order(num: String): OrderBean = runBlocking {
        val detail = NetworkModule.provideOrderRepository(rule.activity).queryOrderByNo(num)
        (detail as Result.Success<BaseResponse<OrderBean?>>).data.data!!
    }

    /** Slides the trip panel's bar that shows [step] to its end. */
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
     * J26: the passenger aboard, the trip's audio is recorded; at the destination the recording
     * stops, goes to cloud storage and its address is reported (voice/upload).
     */
    @Test
    fun tripAudioRecordedAndReported() {
        enter("AC3001")
        slide("开始行程")
        waitForText("前往杭州东站接乘客")
        waitForText("145公里 ")
        rule.waitUntil(20_000) { order("AC3001").status == 34 }
        slide("到达上车点")
        rule.waitUntil(20_000) { order("AC3001").status == 37 }
        slide("乘客已上车")
        rule.waitUntil(20_000) { order("AC3001").status == 40 }
        val entry = navController().currentBackStackEntry!!
        val recorder = ViewModelProvider(entry)[OrderViewModel::class.java].scheduleStateHolder
        rule.waitUntil(20_000) { recorder.recordFile != null }
        // The microphone's bytes (Robolectric's recorder writes none).
        recorder.recordFile!!.writeBytes(ByteArray(1024) { it.toByte() })
        slide("到达目的地")
        rule.waitUntil(20_000) { order("AC3001").status == 50 }
        rule.waitUntil(20_000) {
            // The main looper's clock moves on for the arrival's delayed end (the recording's stop).
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            voices().size() > 0
        }
        val voice = voices()[0].asJsonObject
        assertEquals(order("AC3001").schedule_id, voice["schedule_id"].asLong)
        assertEquals(true, voice["voice_url"].asString.contains("voice/voice_AC3001_"))
    }

    private fun voices() =
        JsonParser.parseString(URL("${backend.baseUrl}debug/voices").readText()).asJsonObject["data"].asJsonArray
}
