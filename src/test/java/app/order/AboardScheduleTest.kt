package app.order

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.garreto.driver.main.Phone
import network.BackendRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Schedule 2 (TR5001 on its way, TR5002 aboard), entered from the uncompleted page at
 * TR5001's pick-up, asks for location, then for recording (the second request is not
 * cancelled by the first); the recording's grant takes TR5001's passenger aboard, and the card goes
 * on to the drop-off. Run as the start runs the app (Phone): the system answers one
 * request, then the next.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
class AboardScheduleTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun theRecordingGrantAtThePickUpMovesTheCardOnToTheDropOff() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        backend.logIn(app)
        // The fix at TR5001's pick-up (杭州东站).
        System.setProperty("amap.fix", "30.2906,120.2131")
        val phone = Phone().apply { start() }
        dropWaitingOrders(app)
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
        assertEquals(40, backendOrder(app, "TR5001").status)
    }
}
