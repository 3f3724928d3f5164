package app.order.nav

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.lottie.LottieComposeUtils
import app.order.ui.OrderCancelScreen

/**
 * The "orderCancel/{orderNum}?key=" destination: back and a done cancel both pop it.
 */
class OrderCancelDestination(private val navigator: NavHostController) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        OrderCancelScreen(
            orderNum = LottieComposeUtils.getBundleString(it, "orderNum"),
            reasonKey = LottieComposeUtils.getBundleString(it, "key"),
            onBack = NavigatorPopAction(navigator),
            onCancelled = NavigatorPopAction(navigator)
        )
    }
}
