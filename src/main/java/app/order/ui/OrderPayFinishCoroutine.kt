/*
 * Calls onFinish after a pause: 300 ms when the order needs payment, otherwise after first showing
 * the token as a snackbar.
 */
package app.order.ui

import androidx.compose.material.SnackbarHostState
import com.garreto.localdatabase.order.model.OrderBean
import kotlinx.coroutines.delay

class OrderPayFinishCoroutine(
    private val order: OrderBean,
    private val payService: SnackbarHostState,
    private val token: String,
    private val onFinish: () -> Unit
) {
    suspend fun run() {
        if (order.noNeedPay()) {
            // showSnackbar suspends until the snackbar is dismissed, so onFinish runs one second
            // after that.
            payService.showSnackbar(token)
            delay(1000)
            onFinish()
        } else {
            delay(300)
            onFinish()
        }
    }
}
