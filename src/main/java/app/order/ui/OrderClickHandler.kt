/*
 * Turns an order click into a coroutine in the given scope, where SubmitOrderCoroutine gets the
 * loading state, notification permission state, click callback and clicked order.
 */
package app.order.ui

import androidx.compose.runtime.MutableState
import app.order.state.NotifyPermissionState
import com.garreto.localdatabase.order.model.OrderBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class OrderClickHandler(
    private val scope: CoroutineScope,
    private val loadingState: MutableState<Boolean>,
    private val notifyPermission: NotifyPermissionState,
    private val onOrderClick: (OrderBean) -> Unit
) : (OrderBean) -> Unit {
    override fun invoke(bean: OrderBean) {
        // Each click starts a separate job in the caller's scope, so that scope being cancelled
        // also cancels pending submissions.
        scope.launch {
            SubmitOrderCoroutine(loadingState, notifyPermission, onOrderClick, bean).invoke()
        }
    }
}
