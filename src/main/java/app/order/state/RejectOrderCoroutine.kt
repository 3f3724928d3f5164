/*
 * Fetches the JSON for one order number and keeps the response in a shared reference, so the
 * caller can read it afterward.
 */
package app.order.state

import app.driver.ui.DefaultErrorDataFlow
import com.google.gson.JsonObject
import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.infoSucceeded
import kotlin.jvm.internal.Ref

class RejectOrderCoroutine(private val resultRef: Ref.ObjectRef<Result<BaseResponse<JsonObject>>>,
                           private val viewModel: OrderViewModel,
                           private val orderNum: String,
                           private val errorHandler: DefaultErrorDataFlow) {
    suspend fun run() {
        resultRef.element = viewModel.orderRepository.queryJsonByKey(orderNum)
        val allResult = resultRef.element
        // On success the view model is told the order was rejected; otherwise the failed result
        // goes to the error flow.
        if (allResult.infoSucceeded) {
            viewModel.onOrderRejected()
        } else {
            errorHandler.handleError(allResult)
        }
    }
}
