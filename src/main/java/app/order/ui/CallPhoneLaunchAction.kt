/*
 * Zero-argument action that, on each call, launches RefreshLocationCoroutine with the context and
 * phone state in the given scope, returning without waiting for it to finish.
 */
package app.order.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CallPhoneLaunchAction(private val scope: CoroutineScope, private val context: Context, private val phoneState: MutableState<String>) : Function0<Unit> {
    override fun invoke() {
        scope.launch {
            RefreshLocationCoroutine(context, phoneState).invoke()
        }
    }
}
