package app.order.ui

import app.driver.ui.DefaultErrorDataFlow
import com.garreto.driver.order.ui.stateHolders.OrderCancelViewModel
import com.garreto.localdatabase.infoSucceeded
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Cancels the order orderNum with the view model's cancel reason; on success onCancelled runs,
 * otherwise the result goes to errorFlow.
 */
internal suspend fun orderCancelCoroutine(
    viewModel: OrderCancelViewModel,
    orderNum: String,
    onCancelled: () -> Unit,
    errorFlow: DefaultErrorDataFlow
) {
    val result = viewModel.cancelOrder(orderNum, viewModel.cancelReason.value)
    if (result.infoSucceeded) {
        // onCancelled navigates, which must run on the main thread.
        withContext(Dispatchers.Main) { onCancelled() }
    } else {
        errorFlow.handleError(result)
    }
}
