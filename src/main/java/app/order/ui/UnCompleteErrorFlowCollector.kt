/*
 * Runs the error check on the latest response from the handler's success flow, casting each
 * response to a nullable BaseResponse first.
 */
package app.order.ui

import app.driver.ui.DefaultResultHandler
import kotlinx.coroutines.flow.collectLatest

internal suspend fun UnCompleteErrorFlowCollector(
    handler: DefaultResultHandler,
    onDismiss: () -> Unit
) {
    handler.successFlow.collectLatest { response ->
        UnCompleteErrorCollector(response as com.garreto.localdatabase.BaseResponse<*>?, onDismiss)
    }
}
