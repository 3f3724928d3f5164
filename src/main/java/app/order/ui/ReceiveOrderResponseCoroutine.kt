/*
 * Collects response emissions from the flow and maps each errcode onto the caller's Compose state:
 * a retry callback, a stored success payload, or a cleared loading flag plus an error string
 * resource.
 */
package app.order.ui

import androidx.compose.runtime.MutableState
import com.garreto.localdatabase.BaseResponse
import app.driver.ui.DefaultErrorDataFlow
import com.google.gson.JsonObject
import com.garreto.driver.R
import kotlinx.coroutines.flow.collectLatest

/**
 * 订单接受
 */
internal suspend fun receiveOrderResponseCoroutine(
    flow: DefaultErrorDataFlow,
    onRetry: () -> Unit,
    data: MutableState<JsonObject>,
    isLoading: MutableState<Boolean>,
    isSuccess: MutableState<Boolean>,
    errorMsg: MutableState<Int>,
) {
    flow
        .dataFlow
        .collectLatest { value ->
            val response = value as BaseResponse<*>?
            when (response?.errcode) {
                400103 -> {
                    onRetry()
                }
                403501 -> {
                    // The payload is written before isSuccess, so anything reacting to success can
                    // already read it.
                    data.value = response.data as JsonObject
                    isSuccess.value = true
                }
                // Both codes share one message; unlisted codes and null responses leave every
                // state untouched.
                400758,
                401421 -> {
                    isLoading.value = false
                    errorMsg.value = R.string.car_order_assign_not_success
                }
                401407 -> {
                    isLoading.value = false
                    errorMsg.value = R.string.car_order_assign_has_cancel
                }
            }
        }
}
