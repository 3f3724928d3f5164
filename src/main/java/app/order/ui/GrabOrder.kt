package app.order.ui

import app.playback.MainApplication
import app.driver.ui.DefaultErrorDataFlow
import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.localdatabase.order.model.OrderBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Moved here from OrderListScreenKt.6.kt: the grab from the order square (J15) goes through
// OrderViewModel, which is not in the build yet; this file comes in with it.
fun grabOrder(
    viewModel: OrderViewModel,
    app: MainApplication,
    entity: OrderBean,
    errorDataFlow: DefaultErrorDataFlow,
    onResult: (OrderBean) -> Unit
){
    // The selection is written on the caller's thread before the background work starts, so it is
    // already set when the request runs.
    viewModel.selectedOrder.value = entity

    val holder = viewModel.orderRepository
    val callback = OrderBeanCallback(onResult)

    // The network and database work runs on the repository's own scope with the IO dispatcher, so
    // it is not tied to any composable's lifetime.
    holder.scope.launch(Dispatchers.IO) {
        grabOrder(holder, entity, errorDataFlow, app, callback)
    }
}

