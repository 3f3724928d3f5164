/*
 * Fetches orders for the range held in rangeState, read at call time; the array needs at least two
 * entries.
 */
package app.order.ui

import androidx.compose.runtime.MutableState
import com.garreto.driver.order.ui.stateHolders.OrderListViewModel

class OrderRangeAction(
    private val model: OrderListViewModel,
    private val rangeState: MutableState<LongArray>
) : () -> Unit {
    override fun invoke() {
        model.fetchOrders(rangeState.value[0], rangeState.value[1])
    }
}
