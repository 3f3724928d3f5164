/*
 * Runs a single phone-number query on the view model's order repository and stores the result in a
 * shared Ref.ObjectRef, so any code holding that same reference reads it once run completes.
 */
package app.order.state

import com.google.gson.JsonObject
import com.garreto.driver.order.ui.stateHolders.ReceiveOrderViewModel
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import kotlin.jvm.internal.Ref

class CallActionJob(
    private val resultFlow: Ref.ObjectRef<Result<BaseResponse<JsonObject>>>,
    private val viewModel: ReceiveOrderViewModel,
    private val callNumber: String,
) {

    suspend fun run() {
        resultFlow.element = viewModel.orderRepository
            .queryJsonByPhone(callNumber)
    }
}
