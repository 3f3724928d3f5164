package app.order.nav

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.runtime.rememberCoroutineScope
import app.lottie.LottieComposeUtils
import app.order.ui.ReceiveOrderScreen
import app.driver.ui.SavedStateViewModel
import i4.h_2
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Lambda

/**
 * Destination that reads the order ids and the received list from saved state under "ids" and
 * "ros".
 */
class ReceiveOrdersScreen : Lambda<Unit>, Function3<h_2, Composer, Int, Unit> {
    constructor(navController: SavedStateViewModel, viewModel: OrderNavigator, onConfirm: Function2<CoroutineScope, Context, Unit>) : super(3) {
        this.navController = navController
        this.viewModel = viewModel
        this.onConfirm = onConfirm
    }

    public override fun invoke(it: h_2, c: Composer, version: Int) {
        // Confirm callbacks get this scope, which is cancelled when the screen leaves composition.
        val scope: CoroutineScope = rememberCoroutineScope()
        val context: Context = LocalContext.current
        val status: Array<String>? = this.navController.savedState.get<Array<String>>("ids")
        // A missing entry falls back to empty, so the screen still opens with no ids or no orders.
        val ids: Array<String> = if(status != null) status else arrayOf()
        val rosState: List<*>? = this.navController.savedState.get<List<*>>("ros")
        val ros: List<*> = if(rosState != null) rosState else emptyList<Any>()
        LottieComposeUtils.setupScreen(context, false)
        ReceiveOrderScreen(ids, ros, ReceiveOrdersHandler(this.navController, this.viewModel), this.viewModel.cancelAction, ConfirmAction(this.onConfirm, scope, context), null, c, 72, 32)
    }

    private final var navController: SavedStateViewModel


    private final var onConfirm: Function2<CoroutineScope, Context, Unit>


    private final var viewModel: OrderNavigator
}
