/*
 * Click callback that sets visible to true and stores its order in selectedOrder; both states
 * belong to the caller.
 */
package app.order.ui

import androidx.compose.runtime.MutableState
import com.garreto.localdatabase.order.model.OrderBean

class SelectOrderAction(
    val visible: MutableState<Boolean>,
    val selectedOrder: MutableState<OrderBean?>,
    val order: OrderBean
) : () -> Unit {
    override fun invoke() {
        visible.value = true
        selectedOrder.value = order
    }
}
