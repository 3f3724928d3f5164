/*
 * Seeds the view model's pending-order map with an empty route state for each order. It then
 * starts one background coroutine per order, and each one computes that order's route and fills
 * its state. The map is shared with each OrderRouteJob, which only writes into entries this
 * handler created.
 */
package app.order.state

import com.garreto.driver.order.ui.stateHolders.OrderListViewModel
import com.garreto.localdatabase.order.model.Arrive
import com.garreto.localdatabase.order.model.Depart
import com.garreto.localdatabase.order.model.OrderBean
import map.DistanceResult2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.HashMap

class OrderBeanListHandler(private val viewModel: OrderListViewModel,
                           private val routeFunction: suspend (Depart, Arrive) -> DistanceResult2)
    : (List<OrderBean>) -> Unit {

    override fun invoke(orders: List<OrderBean>) {
        // Reuses the map held in pendingOrders, so states for orders that are not in this list
        // stay in it.
        val routeCache = viewModel.pendingOrders.value as HashMap<String, MutableState<DistanceResult2?>>
        for (aPendingOrdersList in orders) {
            val mutableStateOf = mutableStateOf<DistanceResult2?>(null)
            // A null order_num becomes the key "", so two such orders share one entry and the
            // later state replaces the earlier one.
            val pendingOrderNum = aPendingOrdersList.order_num ?: ""
            routeCache[pendingOrderNum] = mutableStateOf
        }
        for (pendingOrderList in orders) {
            viewModel.viewModelScope.launch(Dispatchers.Default) {
                OrderRouteJob(this@OrderBeanListHandler.routeFunction, pendingOrderList, routeCache).invoke()
            }
        }
    }

}
