/*
 * Composes OrderCompleteScreen for a back-stack entry. Its onClose pops navigator's back stack
 * through NavigatorPopAction.
 */
package app.order.nav

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.order.ui.OrderCompleteScreen

class TopBarScreen(private val navigator: NavHostController) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        OrderCompleteScreen(onClose = NavigatorPopAction(this.navigator))
    }
}
