/*
 * Starts three collectors in the given scope, and each runs until that scope is cancelled. Two of
 * them show any non-null message from the error channel or the result flow as a snackbar. The
 * third maps the error code of each repository response either to onDone, to storing the payload
 * and raising the loading flag, or to a snackbar.
 */
package app.order.ui

import app.driver.ui.CommonUiUtils
import app.driver.ui.DefaultErrorDataFlow
import app.driver.ui.DefaultResultHandler
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal fun CoroutineScope.UnCompleteOrdersEffect(
    viewModel: DefaultResultHandler,
    snackbarController: ScaffoldState,
    orderRepository: DefaultErrorDataFlow,
    onDone: () -> Unit,
    payloadState: MutableState<JsonObject?>,
    orderKey: String,
    loadingState: MutableState<Boolean>
) {
    launch {
        // collectLatest cancels a snackbar that is still suspended once a newer message arrives.
        viewModel.errorChannel.collectLatest { id ->
            id?.let { snackbarController.snackbarHostState.showSnackbar(it) }
        }
    }
    launch {
        orderRepository.resultFlow.collectLatest { id ->
            id?.let { snackbarController.snackbarHostState.showSnackbar(it) }
        }
    }
    launch {
        orderRepository.dataFlow.collectLatest { value ->
            val response = value as com.garreto.localdatabase.BaseResponse<*>?
            when (response?.errcode) {
                400103 -> onDone()
                403501 -> when {
                    CommonUiUtils.isForbiddenResponse(response) -> onDone()
                    else -> {
                        // Assumes a 403501 response that is not forbidden carries a JsonObject
                        // payload.
                        payloadState.value = response!!.data as JsonObject
                        loadingState.value = true
                    }
                }
                400761 -> snackbarController.snackbarHostState.showSnackbar(orderKey)
            }
        }
    }
}
