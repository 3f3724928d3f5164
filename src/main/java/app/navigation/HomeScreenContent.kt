/*
 * Renders the home screen for a navigation back-stack entry. It passes the view model, the shared
 * route listener and the callbacks straight through, and binds the launch callback to this
 * composition's scope and context.
 */
package app.navigation

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import app.driver.ui.SavedStateViewModel
import app.lottie.LottieComposeUtils
import app.screens.HomeScreen
import com.garreto.localdatabase.order.model.OrderBean
import com.garreto.localdatabase.order.model.ScheduleListBean
import kotlinx.coroutines.CoroutineScope

class HomeScreenContent(
    private val arg1: RouteChangeHolder, 
    private val arg2: SavedStateViewModel, 
    private val arg3: Function2<String, String, Unit>, 
    private val arg4: Function1<OrderBean, Unit>, 
    private val arg5: Function0<Unit>, 
    private val arg6: Function2<ScheduleListBean, Boolean, Unit>,
    private val arg7: Function2<CoroutineScope, Context, Unit>
) {
    @Composable
    operator fun invoke(p1: NavBackStackEntry) {
        // The remembered scope is tied to this composition, so work launched through the bound
        // action is cancelled when the content leaves composition.
        val scope = rememberCoroutineScope()
        val ctx = LocalContext.current
        HomeScreen(arg2, arg1.routeListener, arg3, arg4, arg5, arg6, BoundContextAction(arg7, scope, ctx))
        // Runs on every composition, not once. It sends true here and false in the mine content.
        LottieComposeUtils.sendAppGroundBroadcast(ctx, true)
    }
}
