/*
 * No-argument callback that hands the held order to the view model's order navigator, with the
 * route's end point as the target.
 */
package app.order.ui

import app.order.state.RoutePoint
import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.localdatabase.order.model.OrderBean

class EnterOrderAction2(
    private val viewModel: OrderViewModel,
    private val order: OrderBean
) : () -> Unit {
    override fun invoke() {
        viewModel.orderNavigator.navigateTo(order, RoutePoint.END_POINT)
    }
}
