/*
 * Composes OrderDepartureScreen for a back-stack entry after calling
 * LottieComposeUtils.sendAppGroundBroadcast with false. The three dependencies are fixed at
 * construction, while each composition builds fresh callbacks. NavigatorBackAction pops navigator,
 * ConfirmSheetAction binds onConfirm to the remembered scope and current Context, and
 * ScheduleToggleHandler forwards item clicks to OrderNavigator.receiveOrdersAction.
 */
package app.order.nav

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import app.lottie.LottieComposeUtils
import app.order.ui.OrderDepartureScreen
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope

class ScheduleSheetScreen {
    constructor(navigator: NavHostController, onConfirm: Function2<CoroutineScope, Context, Unit>, viewModel: OrderNavigator) {
        this.navigator = navigator
        this.onConfirm = onConfirm
        this.viewModel = viewModel
    }

    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        // The scope is remembered across recompositions, so ConfirmSheetAction keeps one scope for
        // as long as this composition lives.
        val scope: CoroutineScope = rememberCoroutineScope()
        val context: Context = LocalContext.current
        LottieComposeUtils.sendAppGroundBroadcast(context, false)
        OrderDepartureScreen(NavigatorBackAction(this.navigator), ConfirmSheetAction(this.onConfirm, scope, context), onItemClick = ScheduleToggleHandler(this.viewModel))
    }

    private final var navigator: NavHostController


    private final var onConfirm: Function2<CoroutineScope, Context, Unit>


    private final var viewModel: OrderNavigator
}
