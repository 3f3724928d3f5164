/*
 * Order click callback that first sets clearTipState to true and then stores the clicked order in
 * clickedOrderState, where code reading that state can pick it up.
 */
package app.order.ui

import com.garreto.localdatabase.order.model.OrderBean
import androidx.compose.runtime.MutableState

internal class OrderClickHandler2(
    private val clearTipState: MutableState<Boolean>,
    private val clickedOrderState: MutableState<OrderBean?>,
) : (OrderBean) -> Unit {

    override fun invoke(order: OrderBean) {
        clearTipState.value = true
        clickedOrderState.value = order
    }
}
