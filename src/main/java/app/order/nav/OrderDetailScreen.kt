package app.order.nav

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.runtime.rememberCoroutineScope
import app.lottie.LottieComposeUtils
import app.order.nav.OrderDetailScreen as OrderDetailPanel
import app.driver.ui.SavedStateViewModel
import com.garreto.localdatabase.order.model.OrderBean
import i4.h_2
import i4.y_2
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Lambda

/**
 * Detail destination: the order comes from saved state, back goes to PopBackAction, and the
 * cancel, complete and detail actions come from viewModel.
 */
class OrderDetailScreen : Lambda<Unit>, Function3<h_2, Composer, Int, Unit> {
    constructor(navController: SavedStateViewModel, viewModel: OrderNavigator, navigator: y_2, onDone: Function2<CoroutineScope, Context, Unit>) : super(3) {
        this.navController = navController
        this.viewModel = viewModel
        this.navigator = navigator
        this.onDone = onDone
    }

    public override fun invoke(it: h_2, c: Composer, version: Int) {
        val scope: CoroutineScope = rememberCoroutineScope()
        val context: Context = LocalContext.current
        LottieComposeUtils.setupScreen(context, false)
        // Throws if "orderBean" is absent; OrderDetailClickHandler stores it before navigating to
        // "orderDetail".
        val payload: OrderBean = this.navController.savedState.get<OrderBean>("orderBean")!!
        // onDone receives this composition's scope, which is cancelled when the screen leaves.
        OrderDetailPanel(payload, null, null, PopBackAction(this.navigator), this.viewModel.cancelAction, this.viewModel.completeAction, this.viewModel.detailAction, ConfirmDialogAction(this.onDone, scope, context), c, 8, 6)
    }

    private final var navController: SavedStateViewModel


    private final var navigator: y_2


    private final var onDone: Function2<CoroutineScope, Context, Unit>


    private final var viewModel: OrderNavigator
}
