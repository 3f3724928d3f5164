/*
 * Collects errorDataFlow.resultFlow and passes each value to a ReceiveOrderSecondWriter, so a
 * newer result cancels the snackbar for an older one.
 */
package app.order.ui

import androidx.compose.material.ScaffoldState
import app.driver.ui.DefaultErrorDataFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class ReceiveOrderSecondCollector(
    private val errorDataFlow: DefaultErrorDataFlow,
    private val scaffoldState: ScaffoldState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        errorDataFlow.resultFlow.collectLatest(
            ReceiveOrderSecondWriter(
                scaffoldState = scaffoldState,
            ),
        )
    }
}
