/*
 * Works as a no-argument callback that asks the view model's map worker to recalculate the shown
 * route for this order, using RoutePoint.DEFAULT.
 */
package app.order.state

import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.localdatabase.order.model.OrderBean

class OrderDefaultAction(
    private val viewModel: OrderViewModel,
    private val bean: OrderBean,
) : kotlin.jvm.functions.Function0<Unit> {

    override fun invoke() {
        viewModel.mapWorker.onShowingCalculate(bean, RoutePoint.DEFAULT)
    }
}
