/*
 * Shows error messages as snackbars. invoke launches a coroutine in the given scope that collects
 * the handler's errorChannel and shows each non-null message on the scaffold's snackbar host.
 */
package app.order.ui

import androidx.compose.material.ScaffoldState
import app.driver.ui.DefaultResultHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class OrderSquareEffect(
    private val orderFlow: DefaultResultHandler,
    private val messageState: ScaffoldState
) {
    fun invoke(scope: CoroutineScope) {
        scope.launch {
            OrderSquareEffectLaunch(orderFlow, messageState).run()
        }
    }

    class OrderSquareEffectLaunch(
        private val orderFlow: DefaultResultHandler,
        private val messageState: ScaffoldState
    ) {
        suspend fun run() {
            // collect keeps this coroutine alive until errorChannel ends or the scope is
            // cancelled. Because showSnackbar suspends until the snackbar is dismissed, the next
            // message waits until then.
            orderFlow.errorChannel.collect { message ->
                OrderSquareEffectCollect(messageState).invoke(message)
            }
        }

        class OrderSquareEffectCollect(
            private val messageState: ScaffoldState
        ) {
            suspend fun invoke(message: String?) {
                // Null messages are skipped silently.
                if (message != null) {
                    messageState.snackbarHostState.showSnackbar(message)
                }
            }
        }
    }
}
