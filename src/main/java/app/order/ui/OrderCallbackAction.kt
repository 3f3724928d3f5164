/*
 * Binds one order to onOrderClick so the pair can be passed where a no-argument callback is
 * expected.
 */
package app.order.ui

import com.garreto.localdatabase.order.model.OrderBean

class OrderCallbackAction(
    private val onOrderClick: (OrderBean) -> Unit,
    private val order: OrderBean,
) : () -> Unit {
    override fun invoke() {
        onOrderClick(order)
    }
}
