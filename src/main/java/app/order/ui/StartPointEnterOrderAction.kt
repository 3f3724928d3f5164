/*
 * Opens the given order through the view model's navigator at RoutePoint.START_POINT, packaged as
 * a no-argument action.
 */
package app.order.ui

import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.localdatabase.order.model.OrderBean
import app.order.state.RoutePoint

class EnterOrderAction(
    private val viewModel: OrderViewModel,
    private val orderBean: OrderBean,
) : () -> Unit {
    override fun invoke() {
        viewModel.orderNavigator.navigateTo(orderBean, RoutePoint.START_POINT)
    }
}
