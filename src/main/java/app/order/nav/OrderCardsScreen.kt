/*
 * Composes UnCompleteOrdersScreen for a back-stack entry and builds the one callback that needs
 * composition state: a DeferredContextAction holding onAction plus the remembered coroutine scope
 * and current Context. The other callbacks are OrderNavigator properties passed as they are.
 */
package app.order.nav

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.runtime.rememberCoroutineScope
import app.order.ui.UnCompleteOrdersScreen
import app.driver.ui.SavedStateViewModel
import androidx.navigation.NavBackStackEntry
import app.navigation.BoundContextAction as DeferredContextAction
import kotlinx.coroutines.CoroutineScope

/**
 * Hosts UnCompleteOrdersScreen, passing the share, cancel and receive-orders actions straight from
 * viewModel.
 */
class OrderCardsScreen(private val navController: SavedStateViewModel, private val viewModel: OrderNavigator, private val onAction: Function2<CoroutineScope, Context, Unit>) {

    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        val scope: CoroutineScope = rememberCoroutineScope()
        val context: Context = LocalContext.current
        // The fourth argument is viewModel.onLaunch. The remembered scope outlives recompositions
        // and is cancelled once this entry leaves composition.
        UnCompleteOrdersScreen(this.navController, this.viewModel.shareAction, this.viewModel.cancelAction, this.viewModel.onLaunch, DeferredContextAction(this.onAction, scope, context))
    }
}
