/*
 * Passes the first order in the list state to onOrderClick; the list is read at click time, and an
 * empty list throws.
 */
package app.order.ui

import androidx.compose.runtime.MutableState
import com.garreto.localdatabase.order.model.OrderBean

class FirstOrderClickAction(
    private val onOrderClick: (OrderBean) -> Unit,
    private val ordersState: MutableState<List<OrderBean>>,
) : () -> Unit {
    override fun invoke() {
        onOrderClick(ordersState.value[0])
    }
}
