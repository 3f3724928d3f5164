/*
 * Starts rejecting an order in the background and returns at once. The rejection runs as a
 * RejectOrderCoroutine on the model's scope using the IO dispatcher.
 */
package app.order.ui

import com.google.gson.JsonObject
import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.order.model.OrderBean
import app.driver.ui.DefaultErrorDataFlow
import app.order.state.RejectOrderCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import kotlin.jvm.internal.Ref

class SubmitOrderCancelAction(
    private val model: OrderViewModel,
    private val order: OrderBean,
    private val errorFlow: DefaultErrorDataFlow,
) : () -> Unit {
    override fun invoke() {
        // A null order number is sent as an empty string rather than skipping the request.
        val orderId = order.order_num ?: ""
        // A fresh empty holder is made on each call, so separate launches never share a result.
        val resultHolder = Ref.ObjectRef<Result<BaseResponse<com.google.gson.JsonObject>>>()
        // Tied to viewModelScope, so the job is cancelled when the view model is cleared.
        model.viewModelScope.launch(Dispatchers.IO) {
            RejectOrderCoroutine(resultHolder, model, orderId, errorFlow)()
        }
    }
}

/** RejectOrderCoroutine's run under the call this action makes. */
private suspend operator fun RejectOrderCoroutine.invoke() = run()
