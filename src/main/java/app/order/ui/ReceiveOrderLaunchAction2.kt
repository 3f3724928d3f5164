/*
 * Tap action that refreshes received orders. When the shared condition flag is set, it launches
 * ReceiveOrderRefreshCoroutine. Otherwise, and only if the view model is not already loading, it
 * launches ReceiveOrderRefresher with both error handlers. Both receive onResult and the two
 * distance-result states.
 */
package app.order.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.garreto.driver.order.ui.stateHolders.ReceiveOrderViewModel
import com.garreto.localdatabase.order.model.OrderBean
import app.driver.ui.DefaultErrorDataFlow
import app.driver.ui.DefaultResultHandler
import app.playback.SimpleAudioService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import map.DistanceResult2

class ReceiveOrderLaunchAction2(private val condition: Ref.BooleanRef, private val scope: CoroutineScope, private val viewModel: ReceiveOrderViewModel, private val useLegacy: Boolean, private val context: Context,
                                private val onResult: (List<OrderBean>) -> Unit,
                                private val flowState: MutableState<DistanceResult2?>,
                                private val flowStateAlt: MutableState<DistanceResult2?>,
                                private val errorFlow: DefaultResultHandler, private val errorCallback: DefaultErrorDataFlow, private val dataSource: SimpleAudioService) : () -> Unit {
    override fun invoke() {
        // condition is a shared Ref, so its value is read at tap time, not when the action was
        // built.
        if (condition.element) {
            // This path passes no DefaultErrorDataFlow and does not check the loading flag.
            scope.launch { ReceiveOrderRefreshCoroutine(viewModel, context, onResult, flowState, flowStateAlt, errorFlow)() }
        } else if (!viewModel!!.loading.value) {
            // Both paths accept through ReceiveOrderRefresher (the other name it had also took dataSource).
            if (useLegacy) {
                scope.launch { ReceiveOrderRefresher(viewModel, context, onResult, flowState, flowStateAlt, errorFlow, errorCallback)() }
            } else {
                scope.launch { ReceiveOrderRefresher(viewModel, context, onResult, flowState, flowStateAlt, errorFlow, errorCallback)() }
            }
        }
    }
}
