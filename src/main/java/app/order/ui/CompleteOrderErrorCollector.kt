/*
 * Calls the dismiss callback only when the response has error code 400103, and does nothing for a
 * null response.
 */
package app.order.ui

import com.garreto.localdatabase.BaseResponse

internal suspend fun CompleteOrderErrorCollector(
    response: BaseResponse<*>?,
    onDismiss: () -> Unit
) {
    if (response?.errcode == 400103) {
        onDismiss()
    }
}
