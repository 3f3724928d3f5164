package app.navigation

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import androidx.compose.runtime.createCompositionCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import app.screens.MineScreen
import app.lottie.LottieComposeUtils
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Mine route body; arg3 is bound to this composition's scope and context before reaching
 * MineScreen.
 */
class MineScreenContent(
    private val arg1: RouteChangeHolder,
    private val arg2: Function3<String, String, String, Unit>,
    private val arg3: Function2<CoroutineScope, Context, Unit>
) : Function3<NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(p1: NavBackStackEntry, p2: Composer, p3: Int) {
        val g = p2
        // Coroutine scope remembered across recompositions
        g.startReplaceableGroup(773894976)
        g.startReplaceableGroup(-492369756)
        var remembered = g.rememberedValue()
        // Created only on first composition; later recompositions reuse the same scope until it
        // leaves.
        if (remembered === Composer.Empty) {
            remembered = CompositionScopedCoroutineScopeCanceller(createCompositionCoroutineScope(EmptyCoroutineContext, g))
            g.updateRememberedValue(remembered)
        }
        g.endReplaceableGroup()
        val scope = (remembered as CompositionScopedCoroutineScopeCanceller).coroutineScope
        // This end closes the outer group; it must follow the inner end.
        g.endReplaceableGroup()
        val ctx = g.consume(LocalContext)
        MineScreen(arg1.routeListener, arg2, ContextAction(arg3, scope, ctx), g, 0)
        LottieComposeUtils.loadComposition(ctx, false, false, false, 28)
    }
}
