/*
 * A no-argument action that replans the order's route with the map worker's route mode set to the
 * end point.
 */
package app.order.state

import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.localdatabase.order.model.OrderBean

class EndPointAction(private val model:OrderViewModel, private val bean: OrderBean): ()->Unit  {
    override fun invoke() {
        // This returns at once; a coroutine does the planning and keeps it as the route to replan
        // later.
        model.mapWorker.onShowingCalculate(bean,RoutePoint.END_POINT)            }
}
