/*
 * Passes the captured order to the selection callback when run; it does not suspend.
 */
package app.order.ui

import com.garreto.localdatabase.order.model.OrderBean

internal class OrderSelectCoroutine(
    private val onOrderSelected: (OrderBean) -> Unit,
    private val order: OrderBean
) {
    fun run() {
        onOrderSelected(order)
    }
}
