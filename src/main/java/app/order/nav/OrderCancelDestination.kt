package app.order.nav

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.lottie.LottieComposeUtils
import app.order.ui.OrderCancelScreen
import com.garreto.localdatabase.order.model.OrderBean
import com.google.gson.Gson

/**
 * The "orderCancel/{orderNum}?key=" destination: back and a done cancel both pop it. The order
 * list hands the whole order as JSON instead of a key: its reasons are the auto-dispatch ones for
 * receive_source 10 or 11, else the driver's (as closeReasonKey in FlightInfoCard.kt, still out).
 */
class OrderCancelDestination(private val navigator: NavHostController) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        val from = LottieComposeUtils.getBundleString(it, "key")
        val key = if (!from.startsWith("{")) from else {
            val source = Gson().fromJson(from, OrderBean::class.java).receive_source
            if (source == 10 || source == 11) "autodispatch_driver_close_reason" else "driver_close_order_reason"
        }
        OrderCancelScreen(
            orderNum = LottieComposeUtils.getBundleString(it, "orderNum"),
            reasonKey = key,
            onBack = NavigatorPopAction(navigator),
            onCancelled = NavigatorPopAction(navigator)
        )
    }
}
