/*
 * Accepts an outer order through the view model's order API, keyed by the order's order_num and
 * line_id. It reports the outcome to a callback as a success flag plus a message, and keeps the
 * view model's loading flag raised while the request runs.
 */
package app.order.state

import android.content.Context
import com.google.gson.JsonObject
import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.infoSucceeded
import com.garreto.localdatabase.order.model.AcceptOuterBody
import com.garreto.localdatabase.order.model.OrderBean

suspend fun acceptOuterOrderCoroutine(
    viewModel: OrderViewModel,
    onClickOuterOrder: OrderBean,
    showAcceptOuterOrderResult: (Boolean, String) -> Unit,
    context: Context,
) {
    viewModel.loadingState.value = true
    val result = viewModel.orderApi.acceptOrder(
        AcceptOuterBody(
            onClickOuterOrder.order_num,
            onClickOuterOrder.line_id
        )
    )
    // On failure the message is the response's errmsg, or an empty string when errmsg is null.
    if (result.infoSucceeded)
        // string resource ...rob_order_tip
        showAcceptOuterOrderResult(true, context.getString(2131689839))
    else showAcceptOuterOrderResult(
        false,
        (result as Result.Success<BaseResponse<JsonObject>>).data.errmsg ?: ""
    )
    // This runs after either branch, so loading ends whether the accept succeeded or not.
    viewModel.loadingState.value = false
}
