package app.order

import android.Manifest
import android.app.Application
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.garreto.driver.main.Phone
import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import kotlinx.coroutines.runBlocking
import network.BackendRule
import network.NetworkModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The uncompleted page's 前往 shows the map, the order and the slide bar. Sliding starts the
 * trip at the backend and the route to the pick-up shows; each later slide takes the next step: at
 * the pick-up, passenger aboard, at the destination. From aboard to the destination the trip's audio
 * is recorded, then uploaded and reported; then the order-complete screen. Run as the
 * start runs the app (Phone): the trip screen's own coroutines meet a compose rule's dispatcher.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
class TripRouteTest {
    @get:Rule
    val backend = BackendRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun order(num: String) = backendOrder(app, num)

    /** Frames until [done], for at most 20 s. */
    private fun Phone.waitUntil(done: () -> Boolean) {
        repeat(1200) { if (done()) return; frame() }
        assertTrue(done())
    }

    private fun Phone.waitForStatus(num: String, status: Int) = waitUntil { order(num).status == status }

    private fun voices() = backend.received("voices")

    @Test
    fun detailRouteRunsTheTrip() {
        backend.logIn(app)
        val phone = Phone().apply { start() }
        // No dispatched order waits for the driver, or a location fix would bring it up.
        dropWaitingOrders(app)
        val orders = NetworkModule.provideOrderApi(app)
        runBlocking {
            // Schedule 2 ends first, or the start meets it in the conflict check.
            listOf("TR5001", "TR5002").forEach { orders.updateStatusFlag(it, true); orders.removeItem(it) }
        }
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.RECORD_AUDIO
        )
        val trip = order("AC3001")
        assertTrue(phone.tap("未完成行程"))
        assertTrue(phone.waitFor(trip.passenger_name!!))
        assertTrue(phone.tap(trip.passenger_name!!))
        // The order's operation sheet, the window on top: its 前往.
        assertTrue(phone.waitFor("取消订单"))
        assertTrue(phone.tap("前往"))
        assertTrue(phone.waitFor("开始行程"))
        assertTrue(phone.slide("开始行程"))
        // The route to the pick-up is planned again, from where the car is (the trip itself, pick-up
        // to drop-off, is 145公里): its strategies show over the order card, and their countdown
        // hides them, the card coming back with the next step.
        assertTrue(phone.waitFor("159公里 "))
        assertTrue(phone.waitFor("前往杭州东站接乘客"))
        phone.waitForStatus("AC3001", 34)
        assertTrue(phone.slide("到达上车点"))
        phone.waitForStatus("AC3001", 37)
        assertTrue(phone.waitFor("乘客已上车"))
        System.setProperty("amap.fix", trip.extend!!.location.depart.let { "${it.latitude},${it.longitude}" })
        phone.settle()
        assertTrue(phone.slide("乘客已上车"))
        phone.waitForStatus("AC3001", 40)
        // With the passenger aboard the trip's audio is recorded (the test writes the
        // microphone's bytes, Robolectric's recorder writing none).
        val entry = hostNavController(phone.top as ComponentActivity).currentBackStackEntry!!
        val recorder = ViewModelProvider(entry)[OrderViewModel::class.java].scheduleStateHolder
        phone.waitUntil { recorder.recordFile != null }
        recorder.recordFile!!.writeBytes(ByteArray(1024) { it.toByte() })
        assertTrue(phone.waitFor("到达目的地"))
        System.setProperty("amap.fix", trip.extend!!.location.arrive.let { "${it.latitude},${it.longitude}" })
        phone.settle()
        assertTrue(phone.slide("到达目的地"))
        phone.waitForStatus("AC3001", 50)
        System.clearProperty("amap.fix")
        // At the destination the recording stops (after the arrival's delay), goes to cloud storage
        // and is reported (voice/upload).
        phone.waitUntil { voices().size() > 0 }
        val voice = voices()[0].asJsonObject
        assertEquals(order("AC3001").schedule_id, voice["schedule_id"].asLong)
        assertTrue(voice["voice_url"].asString.contains("voice/voice_AC3001_"))
        // The trip finished, the order-complete screen follows.
        phone.waitUntil { hostNavController(phone.top as ComponentActivity).currentDestination?.route == "orderComplete" }
    }
}
