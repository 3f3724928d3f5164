/*
 * Callback that switches an order to manual entry: it flags the entry as manual, cancels any
 * pending automatic entry job, updates the panel state with both flags false, then starts
 * navigation for the order at the default route point.
 */
package app.order.ui

import app.order.state.RoutePoint
import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.localdatabase.order.model.OrderBean

class EnterOrderAction(val viewModel: OrderViewModel, val orderBean: OrderBean) : () -> Unit {
    override fun invoke() {
        val orderHelper = viewModel.orderHelper
        orderHelper.isManualEnter = true
        // The safe call skips cancelling when no automatic entry job exists.
        orderHelper.autoEnterJob?.cancel()
        orderHelper.updatePanelState(false, false)
        orderHelper.enterNaviOnShowing(orderBean, RoutePoint.DEFAULT)
    }
}
