/*
 * Collects the handler's errorChannel and shows each non-null value as a snackbar, suspending
 * until the flow completes; collectLatest cancels a snackbar still showing when a newer value
 * arrives.
 */
package app.order.ui

import androidx.compose.material.ScaffoldState
import app.driver.ui.DefaultResultHandler
import kotlinx.coroutines.flow.collectLatest

internal class CollectBatchFlowCoroutine(
    private val completeState: DefaultResultHandler,
    private val scaffoldState: ScaffoldState
) {
    suspend fun run() {
        completeState.errorChannel.collectLatest { batchNum ->
            SaveBatchNumCoroutine(scaffoldState, batchNum).run()
        }
    }
}
