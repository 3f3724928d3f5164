/*
 * Invokes the dismiss callback when the response's error code equals 400103, and ignores any other
 * response, including null.
 */
package app.order.ui

import com.garreto.localdatabase.BaseResponse

internal suspend fun UnCompleteErrorCollector(
    response: BaseResponse<*>?,
    onDismiss: () -> Unit
) {
    if (response?.errcode == 400103) {
        onDismiss()
    }
}
