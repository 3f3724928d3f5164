package app.order

import android.Manifest
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.main.tasks.beingAccept
import com.garreto.driver.main.MainActivity
import com.garreto.driver.main.Phone
import kotlinx.coroutines.runBlocking
import network.BackendRule
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The waiting orders that the uncompleted page and then a location fix's check both bring up
 * make one receive-order screen; once all are accepted, the uncompleted page confirms them.
 * Run as the start runs the app (Phone): the app's coroutines on the main looper, as on a device.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
class ReceiveOrdersOnceTest {
    @get:Rule(order = 0)
    val backend = BackendRule()

    @get:Rule(order = 1)
    val locationOff = LocationOffRule()

    @Test
    fun acceptingAllWaitingOrdersLeavesNoReceiveOrderScreen() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        backend.logIn(app)
        val phone = Phone().apply { start() }
        dropWaitingOrders(app, "DP2005", "DP2006")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        assertTrue(phone.tap("未完成行程"))
        assertTrue(phone.waitFor("立即接单(1/2)"))
        runBlocking { beingAccept(phone.top as MainActivity) }
        phone.settle()
        assertTrue(phone.tap("立即接单(1/2)"))
        assertTrue(phone.waitFor("立即接单(2/2)"))
        assertTrue(phone.tap("立即接单(2/2)"))
        assertTrue(phone.waitFor("接单成功，如需帮助请联系客服"))
        assertFalse(phone.screen().any { "立即接单" in it })
    }
}
