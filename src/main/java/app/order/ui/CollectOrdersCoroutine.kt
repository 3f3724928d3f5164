/*
 * Collects the handler's success flow and calls onRetry whenever an emitted response carries
 * errcode 400103.
 */
package app.order.ui

import app.driver.ui.DefaultResultHandler
import com.garreto.localdatabase.BaseResponse
import kotlinx.coroutines.flow.collectLatest

internal suspend fun collectOrdersCoroutine(
    handler: DefaultResultHandler,
    onRetry: () -> Unit,
) {
    handler
        .successFlow
        .collectLatest {
            // A null emission or any other errcode matches no branch, so nothing happens.
            when ((it as BaseResponse<*>?)?.errcode) {
                400103 -> {
                    onRetry()
                }
            }
        }
}
