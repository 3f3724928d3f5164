/*
 * Collects the view model's errorChannel flow and passes each value to a ReceiveOrderTextWriter
 * for the same scaffold, suspending until the flow completes or the coroutine is cancelled.
 */
package app.order.ui

import androidx.compose.material.ScaffoldState
import app.driver.ui.DefaultResultHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class ReceiveOrderCollector(
    private val viewModel: DefaultResultHandler,
    private val scaffoldState: ScaffoldState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // With collectLatest, a newer message cancels the handling of the previous one, which
        // dismisses a snackbar that is still showing.
        viewModel.errorChannel.collectLatest(
            ReceiveOrderTextWriter(
                scaffoldState = scaffoldState,
            ),
        )
    }
}
