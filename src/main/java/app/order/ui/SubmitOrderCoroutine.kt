/*
 * Suspending submit step for one order: it sets loading to true, calls dismiss on the permission
 * state, passes the order to onOrderClick, then sets loading back to false.
 */
package app.order.ui

import androidx.compose.runtime.MutableState
import app.order.state.NotifyPermissionState
import com.garreto.localdatabase.order.model.OrderBean

class SubmitOrderCoroutine(
    private val loadingState: MutableState<Boolean>,
    private val repository: NotifyPermissionState,
    private val onOrderClick: (OrderBean) -> Unit,
    private val order: OrderBean,
) {
    suspend fun invoke() {
        loadingState.value = true
        repository.dismiss()
        onOrderClick(order)
        loadingState.value = false
    }
}
