/*
 * Collects the handler's success flow and passes each response to CompleteOrderErrorCollector,
 * which dismisses only on one specific error code.
 */
package app.order.ui

import app.driver.ui.DefaultResultHandler
import com.garreto.localdatabase.BaseResponse
import kotlinx.coroutines.flow.collectLatest

internal suspend fun CompleteOrdersFlowCollector(
    handler: DefaultResultHandler,
    onDismiss: () -> Unit
) {
    // If a newer response arrives while an older one is still being handled, collectLatest cancels
    // the older handling.
    handler.successFlow.collectLatest { response ->
        CompleteOrderErrorCollector(response as BaseResponse<*>?, onDismiss)
    }
}
