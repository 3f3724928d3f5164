package app.navigation

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import androidx.compose.runtime.createCompositionCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import app.driver.ui.SavedStateViewModel
import app.lottie.LottieComposeUtils
import app.screens.HomeScreen
import com.garreto.localdatabase.order.model.OrderBean
import com.garreto.localdatabase.order.model.ScheduleListBean
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Home route body; most arguments pass straight to HomeScreen, while arg7 is bound to this
 * composition's scope and context.
 */
class HomeScreenContent(
    private val arg1: RouteChangeHolder, 
    private val arg2: SavedStateViewModel, 
    private val arg3: Function2<String, String, Unit>, 
    private val arg4: Function1<OrderBean, Unit>, 
    private val arg5: Function0<Unit>, 
    private val arg6: Function2<ScheduleListBean, Boolean, Unit>,
    private val arg7: Function2<CoroutineScope, Context, Unit>
) : Function3<NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(p1: NavBackStackEntry, p2: Composer, p3: Int) {
        val g = p2
        // Coroutine scope remembered across recompositions
        g.startReplaceableGroup(773894976)
        g.startReplaceableGroup(-492369756)
        var remembered = g.rememberedValue()
        // The scope is created only on first composition and reused afterwards; its coroutines are
        // cancelled when it leaves the composition.
        if (remembered === Composer.Empty) {
            remembered = CompositionScopedCoroutineScopeCanceller(createCompositionCoroutineScope(EmptyCoroutineContext, g))
            g.updateRememberedValue(remembered)
        }
        g.endReplaceableGroup()
        val scope = (remembered as CompositionScopedCoroutineScopeCanceller).coroutineScope
        // Groups close in reverse order of opening; a mismatch corrupts the composer's slot
        // layout.
        g.endReplaceableGroup()
        val ctx = g.consume(LocalContext)
        // The context comes from this composition, so the action always sees the current
        // LocalContext.
        HomeScreen(arg2, arg1.routeListener, arg3, arg4, arg5, arg6, BoundContextAction(arg7, scope, ctx), g, 8)
        LottieComposeUtils.loadComposition(ctx, true, false, false, 28)
    }
}
