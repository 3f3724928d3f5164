/*
 * Applies a chosen driving strategy in four steps. It stores the strategy in the map worker's
 * routeStrategy, passes it to the navigation callback if one is set, launches onStrategySelected
 * in the worker's scope with a teardown action for the view model, and then calls updateRoute.
 */
package app.order.ui

import map.DrivingStrategy
import app.order.state.onStrategySelected
import app.order.state.ViewModelTeardownAction
import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import kotlinx.coroutines.launch

class StrategySelectedHandler(
    private val viewModel: OrderViewModel
) : (DrivingStrategy) -> Unit {
    override fun invoke(it: DrivingStrategy) {
        val mapWorker = viewModel.mapWorker
        val onDone = ViewModelTeardownAction(viewModel)
        mapWorker.routeStrategy.value = it
        mapWorker.naviCallback?.setRouteStrategy(it)
        mapWorker.scope.launch {
            mapWorker.onStrategySelected(onDone)
        }
        // Called without waiting for the launched onStrategySelected coroutine to finish.
        mapWorker.updateRoute()
    }
}
