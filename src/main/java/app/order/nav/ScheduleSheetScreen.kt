package app.order.nav

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import app.lottie.LottieComposeUtils
import app.order.ui.OrderDepartureScreen
import i4.h_2
import i4.y_2
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Lambda

/**
 * Hosts OrderDepartureScreen with back, confirm and a schedule callback that forwards to
 * receiveOrdersAction.
 */
class ScheduleSheetScreen : Lambda<Unit>, Function3<h_2, Composer, Int, Unit> {
    constructor(navigator: y_2, onConfirm: Function2<CoroutineScope, Context, Unit>, viewModel: OrderNavigator) : super(3) {
        this.navigator = navigator
        this.onConfirm = onConfirm
        this.viewModel = viewModel
    }

    public override fun invoke(it: h_2, c: Composer, version: Int) {
        val scope: CoroutineScope = rememberCoroutineScope()
        val context: Context = LocalContext.current
        LottieComposeUtils.setupScreen(context, false)
        // ConfirmSheetAction is rebuilt on each recomposition but keeps the same remembered scope.
        OrderDepartureScreen(NavigatorBackAction(this.navigator), ConfirmSheetAction(this.onConfirm, scope, context), null, ScheduleToggleHandler(this.viewModel), c, 0, 4)
    }

    private final var navigator: y_2


    private final var onConfirm: Function2<CoroutineScope, Context, Unit>


    private final var viewModel: OrderNavigator
}
