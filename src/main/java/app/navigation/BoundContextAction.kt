/*
 * Captures a scope-and-context callback with its two arguments so it can run later as a
 * no-argument action.
 */
package app.navigation

import android.content.Context
import kotlinx.coroutines.CoroutineScope

class BoundContextAction(
    private val arg1: Function2<CoroutineScope, Context, Unit>, 
    private val arg2: CoroutineScope, 
    private val arg3: Context
) : Function0<Unit> {
    override fun invoke() {
        arg1(arg2, arg3)
    }
}
