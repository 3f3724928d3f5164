/*
 * A callable action that hands the view model's accepted orders to the onLoaded callback each time
 * it is invoked.
 */
package app.order.ui

import com.garreto.driver.order.ui.stateHolders.ReceiveOrderViewModel
import com.garreto.localdatabase.order.model.OrderBean

class LoadOrdersAction(private val onLoaded: (List<OrderBean>) -> Unit, private val viewModel: ReceiveOrderViewModel) : () -> Unit {

    override fun invoke() {
        val orders = viewModel.acceptedOrders
        onLoaded(orders)
    }
}
