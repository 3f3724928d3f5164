/*
 * Passes each MapNaviPath it receives to viewModel.navigator.onSelect, so an instance can serve
 * directly as a click callback.
 */
package app.order.ui

import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import map.MapNaviPath

class OrderItemClickHandler(val viewModel: OrderViewModel) : (MapNaviPath) -> Unit {
    override fun invoke(path: MapNaviPath) {
        viewModel.navigator.onSelect(path)
    }
}
