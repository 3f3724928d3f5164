/*
 * Binds a callback to a coroutine scope and a context, exposing it as an action to invoke later
 * with no arguments.
 */
package app.navigation

import android.content.Context
import kotlinx.coroutines.CoroutineScope

class ContextAction(
    private val arg1: Function2<CoroutineScope, Context, Unit>,
    private val arg2: CoroutineScope,
    private val arg3: Context
) : Function0<Unit> {
    override fun invoke() {
        arg1(arg2, arg3)
    }
}
