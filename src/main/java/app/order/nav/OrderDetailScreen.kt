/*
 * Composes the order detail panel from the OrderBean that OrderDetailClickHandler saved under
 * "orderBean". Back pops navigator through PopBackAction, and cancel, complete and receive
 * navigation come straight from OrderNavigator. naviLogout is a ConfirmDialogAction binding onDone
 * to this composition's scope and Context.
 */
package app.order.nav

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.lottie.LottieComposeUtils
import app.order.ui.OrderDetailScreen as OrderDetailPanel
import app.driver.ui.SavedStateViewModel
import com.garreto.localdatabase.order.model.OrderBean
import kotlinx.coroutines.CoroutineScope

class OrderDetailScreen(private val navController: SavedStateViewModel, private val viewModel: OrderNavigator, private val navigator: NavHostController, private val onDone: Function2<CoroutineScope, Context, Unit>) {

    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        val scope: CoroutineScope = rememberCoroutineScope()
        val context: Context = LocalContext.current
        LottieComposeUtils.sendAppGroundBroadcast(context, false)
        // If nothing is stored under "orderBean", !! throws a NullPointerException during
        // composition, so this route needs that handle entry set first.
        val payload: OrderBean = this.navController.savedStateHandle.get<OrderBean>("orderBean")!!
        OrderDetailPanel(payload, onBackPress = PopBackAction(this.navigator), onCancel = this.viewModel.cancelAction, onComplete = this.viewModel.completeAction, naviToReceive = this.viewModel.detailAction, naviLogout = ConfirmDialogAction(this.onDone, scope, context))
    }
}
