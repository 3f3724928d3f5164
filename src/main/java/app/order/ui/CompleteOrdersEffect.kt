/*
 * Starts the errorChannel snackbar collector in a new coroutine on the given scope, so invoke
 * returns at once and collection lasts as long as that scope.
 */
package app.order.ui

import androidx.compose.material.ScaffoldState
import app.driver.ui.DefaultResultHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CompleteOrdersEffect(
    private val scope: CoroutineScope,
    private val completeState: DefaultResultHandler,
    private val scaffoldState: ScaffoldState
) {
    suspend fun invoke() {
        scope.launch {
            CollectBatchFlowCoroutine(completeState, scaffoldState).run()
        }
    }
}
