package app.order.nav

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.runtime.rememberCoroutineScope
import app.order.ui.UnCompleteOrdersScreen
import app.driver.ui.SavedStateViewModel
import i4.h_2
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Lambda

/**
 * Hosts UnCompleteOrdersScreen, passing the share, cancel and departure actions straight from
 * viewModel.
 */
class OrderCardsScreen : Lambda<Unit>, Function3<h_2, Composer, Int, Unit> {
    constructor(navController: SavedStateViewModel, viewModel: OrderNavigator, onAction: Function2<CoroutineScope, Context, Unit>) : super(3) {
        this.navController = navController
        this.viewModel = viewModel
        this.onAction = onAction
    }

    public override fun invoke(it: h_2, c: Composer, version: Int) {
        val scope: CoroutineScope = rememberCoroutineScope()
        val context: Context = LocalContext.current
        // onAction runs with this composition's scope and context; anything it launches is
        // cancelled when the screen leaves.
        UnCompleteOrdersScreen(this.navController, this.viewModel.shareAction, this.viewModel.cancelAction, this.viewModel.departureAction, DeferredContextAction(this.onAction, scope, context), null, null, c, 8, 96)
    }

    private final var navController: SavedStateViewModel


    private final var onAction: Function2<CoroutineScope, Context, Unit>


    private final var viewModel: OrderNavigator
}
