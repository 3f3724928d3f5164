/*
 * Composes ReceiveOrderScreen from data held in the SavedStateViewModel rather than from route
 * arguments: an "ids" string array and a "ros" list. Received orders go to ReceiveOrdersHandler,
 * cancelling to OrderNavigator.cancelAction, and confirming to a ConfirmAction holding onConfirm
 * with this composition's scope and Context.
 */
package app.order.nav

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.runtime.rememberCoroutineScope
import app.lottie.LottieComposeUtils
import app.order.ui.ReceiveOrderScreen
import app.driver.ui.SavedStateViewModel
import androidx.navigation.NavBackStackEntry
import kotlinx.coroutines.CoroutineScope

class ReceiveOrdersScreen(private val navController: SavedStateViewModel, private val viewModel: OrderNavigator, private val onConfirm: Function2<CoroutineScope, Context, Unit>) {

    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        val scope: CoroutineScope = rememberCoroutineScope()
        val context: Context = LocalContext.current
        val status: Array<String>? = this.navController.savedStateHandle.get<Array<String>>("ids")
        // A missing "ids" entry becomes an empty array and a missing "ros" entry an empty list, so
        // the screen always receives non-null values.
        val ids: Array<String> = if(status != null) status else arrayOf()
        val rosState: List<*>? = this.navController.savedStateHandle.get<List<*>>("ros")
        val ros: List<*> = if(rosState != null) rosState else emptyList<Any>()
        LottieComposeUtils.sendAppGroundBroadcast(context, false)
        ReceiveOrderScreen(ids, ros, ReceiveOrdersHandler(this.navController, this.viewModel), this.viewModel.cancelAction, ConfirmAction(this.onConfirm, scope, context))
    }
}
