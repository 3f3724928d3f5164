/*
 * On click, sets the selected flag to true and stores this handler's order in the shared order
 * state, so observers of either state see the selection.
 */
package app.order.ui

import androidx.compose.runtime.MutableState
import com.garreto.localdatabase.order.model.OrderBean

class MarkOrderSelectedAction(
    private val selectedState: MutableState<Boolean>,
    private val orderState: MutableState<OrderBean>,
    private val order: OrderBean,
) : () -> Unit {
    override fun invoke() {
        selectedState.value = true
        orderState.value = order
    }
}
