package app.order.ui

import app.playback.MainApplication
import app.driver.ui.DefaultErrorDataFlow
import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.localdatabase.order.model.OrderBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.garreto.localdatabase.order.model.AcceptOuterBody
import com.garreto.localdatabase.infoSucceeded
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import repository.OrderRepository

// Moved here from OrderInfoCard.kt: the grab from the order square.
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


/**
 * The grab itself (POST api/driver/order/accept/outer): a grabbed order goes to [callback] on the
 * main thread, a refusal or a failure to [errorDataFlow].
 */
@Suppress("UNCHECKED_CAST")
suspend fun grabOrder(
    repository: OrderRepository,
    entity: OrderBean,
    errorDataFlow: DefaultErrorDataFlow,
    app: MainApplication,
    callback: (OrderBean) -> Unit
) {
    val result = repository.acceptOrder(AcceptOuterBody(entity.order_num, entity.line_id))
    if (result.infoSucceeded) withContext(Dispatchers.Main) { callback(entity) }
    else errorDataFlow.handleError(result as Result<BaseResponse<*>>)
}
