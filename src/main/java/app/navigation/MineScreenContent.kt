/*
 * Renders the mine screen for a back-stack entry, wiring the route listener, a three-string
 * callback and a scope-bound context action.
 */
package app.navigation

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import app.screens.MineScreen
import app.lottie.LottieComposeUtils
import kotlinx.coroutines.CoroutineScope

class MineScreenContent(
    private val arg1: RouteChangeHolder,
    private val arg2: Function3<String, String, String, Unit>,
    private val arg3: Function2<CoroutineScope, Context, Unit>
) {
    @Composable
    operator fun invoke(p1: NavBackStackEntry) {
        val scope = rememberCoroutineScope()
        val ctx = LocalContext.current
        MineScreen(arg1.routeListener, arg2, ContextAction(arg3, scope, ctx))
        // Runs on every composition and sends false, the opposite of the home content.
        LottieComposeUtils.sendAppGroundBroadcast(ctx, false)
    }
}
