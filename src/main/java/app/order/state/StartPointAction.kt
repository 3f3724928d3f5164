/*
 * A no-argument callback that asks the view model's map worker to run onShowingCalculate for the
 * order at its start point.
 */
package app.order.state

import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.localdatabase.order.model.OrderBean

class StartPointAction(
    private val model: OrderViewModel,
    private val order: OrderBean,
) : Function0<Unit> {

    override fun invoke() {
        model.mapWorker.onShowingCalculate(order, RoutePoint.START_POINT)
    }
}
