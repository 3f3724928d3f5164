package app.order.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ScaffoldState
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import app.driver.ui.CommonUiUtils
import app.driver.ui.DefaultErrorDataFlow
import app.driver.ui.DefaultResultHandler
import com.garreto.localdatabase.BaseResponse
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The order detail panels' collectors of a [DefaultResultHandler] (OrderScreenContent3): its errors
 * in the scaffold's snackbar, and a 400103 answer runs [onLogout] (collectOrdersCoroutine). They run
 * in [scope], so they end with the panel.
 */
@Composable
internal fun ErrorHandlerCollector(
    scope: CoroutineScope,
    handler: DefaultResultHandler,
    onLogout: () -> Unit,
    scaffoldState: ScaffoldState
) {
    LaunchedEffect(handler) {
        scope.launch {
            handler.errorChannel.collectLatest { message ->
                message?.let { scaffoldState.snackbarHostState.showSnackbar(it) }
            }
        }
        scope.launch { collectOrdersCoroutine(handler, onLogout) }
    }
}

/**
 * The same for a [DefaultErrorDataFlow]: its messages in the snackbar; 400103, or a forbidden
 * 403501, runs [onLogout]; another 403501 hands its data to [onJson] (the frozen-account notice).
 */
@Composable
internal fun DataHandlerCollector(
    scope: CoroutineScope,
    flow: DefaultErrorDataFlow,
    onLogout: () -> Unit,
    onJson: (JsonObject) -> Unit,
    scaffoldState: ScaffoldState
) {
    LaunchedEffect(flow) {
        scope.launch {
            flow.resultFlow.collectLatest { message ->
                message?.let { scaffoldState.snackbarHostState.showSnackbar(it) }
            }
        }
        scope.launch {
            flow.dataFlow.collectLatest { value ->
                val response = value as BaseResponse<*>?
                when (response?.errcode) {
                    400103 -> onLogout()
                    403501 -> if (CommonUiUtils.isForbiddenResponse(response)) onLogout() else onJson(response.data as JsonObject)
                }
            }
        }
    }
}

/** The empty list's action (EmptyView): nothing to do, the shared NoOpCallback. */
internal object EmptyListAction {
    val instance: () -> Unit = NoOpCallback
}

/**
 * The bar over the bottom of an order panel (OrderScreenContent3): 取消 closes it ([onDismiss]).
 * [flags] is the compiled call's changed bits and is not read.
 */
internal fun OrderListBottomBar(onDismiss: () -> Unit, flags: Int): @Composable () -> Unit = {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
        TextButton(onClick = onDismiss, content = cancelButtonLambda)
    }
}
