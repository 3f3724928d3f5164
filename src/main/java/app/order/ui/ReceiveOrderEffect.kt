/*
 * Starts two collectors side by side in the given scope: one reads the view model's errorChannel
 * and the other reads errorDataFlow.resultFlow, and both show non-null messages as snackbars on
 * the shared scaffold.
 */
package app.order.ui

import androidx.compose.material.ScaffoldState
import app.driver.ui.DefaultResultHandler
import app.driver.ui.DefaultErrorDataFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ReceiveOrderEffect(
    private val viewModel: DefaultResultHandler,
    private val scaffoldState: ScaffoldState,
    private val errorDataFlow: DefaultErrorDataFlow,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Each collector is launched separately because each one suspends for as long as its flow
        // runs, so calling them one after the other would never reach the second; invoke returns
        // as soon as both are launched.
        scope.launch {
            ReceiveOrderCollector(
                viewModel = viewModel,
                scaffoldState = scaffoldState,
            ).invoke(scope = this)
        }
        scope.launch {
            ReceiveOrderSecondCollector(
                errorDataFlow = errorDataFlow,
                scaffoldState = scaffoldState,
            ).invoke(scope = this)
        }
    }
}
