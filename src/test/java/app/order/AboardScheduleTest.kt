package app.order

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.garreto.driver.main.Phone
import kotlinx.coroutines.runBlocking
import network.BackendRule
import network.NetworkModule
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * J21/J22 (issue 23): schedule 2 with both passengers aboard (TR5001 and TR5002 at 40), entered
 * from the uncompleted page, asks for location, then for recording; both given, the trip shows its
 * drop-off step. Run as the start runs the app (Phone): the system answers one request, then the next.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
class AboardScheduleTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun enteringAnAboardScheduleShowsTheDropOff() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        backend.logIn(app)
        val phone = Phone().apply { start() }
        dropWaitingOrders(app)
        val orders = NetworkModule.provideOrderApi(app)
        runBlocking { orders.queryJsonByName("TR5001"); orders.updateStatusFlag("TR5001", false) }
        assertTrue(phone.tap("未完成行程"))
        assertTrue(phone.waitFor("杭州市->上海市"))
        assertTrue(phone.tap("前往", 1))
        assertTrue(phone.waitFor("行程中需要定位权限，用于导航和上报位置"))
        assertTrue(phone.tap("去开启"))
        phone.settle()
        assertTrue(phone.answer("允许"))
        assertTrue(phone.waitFor("行程中需要录音权限，用于保障行程安全"))
        assertTrue(phone.tap("去开启"))
        phone.settle()
        assertTrue(phone.answer("允许"))
        assertTrue(phone.waitFor("到达目的地"))
    }
}
