/*
 * Runs the login and order repositories that NetworkModule builds against the local backend from
 * BackendRule, calling them on Dispatchers.IO as the app does. One test logs in by SMS code,
 * stores the token in AppConfig.tokenState, grabs an open order and checks which list it moves to.
 * The other stores a bad token and reads the errcode that comes back. After each test the main
 * looper is idled so the token write's notice is handled.
 */
package network

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.playback.AppConfig
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.infoSucceeded
import com.garreto.localdatabase.order.model.AcceptOuterBody
import com.garreto.localdatabase.order.model.OrderStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app's repositories, as NetworkModule builds them, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class BackendTest {
    @get:Rule
    val backend = BackendRule()
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    // The app calls the repositories from Dispatchers.IO.
    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /**
     * The token is snapshot state: its write posts Compose's apply notice to the main looper, which
     * must run before the test ends, or the looper reset drops it and later compose tests never idle.
     */
    @After
    fun applyStateWrites() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Unwraps the envelope payload. A non-Success result throws ClassCastException and null data
     * throws NullPointerException, either of which fails the test at that call.
     */
    private fun <T> Result<BaseResponse<T>>.payload(): T = (this as Result.Success).data.data!!

    @Test
    fun logsInWithTheSentCodeThenGrabsASquareOrderAndFindsItUncompleted() {
        val login = NetworkModule.provideLoginApi(context)
        assertTrue(io { login.requestSmsCode(PHONE) }.infoSucceeded)
        val code = backend.lastCode(PHONE)
        // A wrong code must fail. The guess is 4321 when the issued code is 1234 and 1234
        // otherwise, so it never matches.
        assertFalse(io { login.loginWithSms(PHONE, if (code == "1234") "4321" else "1234", "") }.infoSucceeded)
        // The order calls below run with this token.
        AppConfig.tokenState.value = io { login.loginWithSms(PHONE, code, "push-id") }.payload().token!!

        val orders = NetworkModule.provideOrderRepository(context)
        // Takes the first order still open for grabbing; first throws NoSuchElementException if
        // none is canPicked.
        val grabbed = io { orders.getOrderList() }.payload().first { it.status == OrderStatus.canPicked }
        assertTrue(io { orders.acceptOrder(AcceptOuterBody(grabbed.order_num, grabbed.line_id)) }.infoSucceeded)
        // Once accepted, the order must appear among the driver's orders from getOrderMix and be
        // gone from the open list.
        assertTrue(io { orders.getOrderMix() }.payload()!!.order.any { it.order_num == grabbed.order_num })
        assertTrue(io { orders.getOrderList() }.payload().none { it.order_num == grabbed.order_num })
    }

    @Test
    fun anInvalidTokenComesBackAsTheLogoutError() {
        AppConfig.tokenState.value = "expired-token"
        val mix = io { NetworkModule.provideOrderRepository(context).getOrderMix() } as Result.Success
        // The bad token still comes back as a Success; only the envelope's errcode, 400103,
        // reports the rejection.
        assertEquals(400103, mix.data.errcode)
    }

    private companion object {
        /**
         * The same phone that BackendRule.logIn uses by default.
         */
        const val PHONE = "13800000001"
    }
}
