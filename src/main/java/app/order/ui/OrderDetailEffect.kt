/*
 * Runs the order detail screen's side effects. It shows result messages as snackbars, reacts to
 * response error codes, and starts order confirmation. Invoking it launches two collectors on the
 * flows of viewModelHolder. It also launches a delayed job that may start the schedule service for
 * a batch, then confirms the order and reloads. Results reach the UI only through the scaffold's
 * snackbar host, the response and flag states, and the onDone callback.
 */
package app.order.ui

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.driver.ui.CommonUiUtils
import app.driver.ui.DefaultErrorDataFlow
import app.playback.MainApplication
import com.google.gson.JsonObject
import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.order.model.MarkedScheduleStatus
import com.garreto.localdatabase.order.model.OrderBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class OrderDetailEffect(
    private val scope: CoroutineScope,
    private val viewModelHolder: DefaultErrorDataFlow,
    private val state: ScaffoldState,
    private val onDone: () -> Unit,
    private val responseState: MutableState<JsonObject>,
    private val errorMessage: String,
    private val warningMessage: String,
    private val flagState: MutableState<Boolean>,
    private val viewModel: OrderViewModel,
    private val scheduleStatus: State<MarkedScheduleStatus>,
    private val app: MainApplication,
    private val orderBean: OrderBean
) {
    // The two collectors run in the effect's own scope; the order reload runs in the outer scope.
    operator fun invoke(effectScope: CoroutineScope) {
        effectScope.launch {
            viewModelHolder.resultFlow.collect {
                // A null emission shows nothing, so emitting null clears nothing either.
                if (it != null) {
                    // showSnackbar suspends until the snackbar goes away, so later messages in
                    // this collector wait their turn.
                    state.snackbarHostState.showSnackbar(it)
                }
            }
        }
        effectScope.launch {
            // A null response gives a null errcode, which matches no branch; any code besides the
            // four listed is also ignored.
            viewModelHolder.dataFlow.collect { resp: BaseResponse? ->
                when (resp?.errcode) {
                    400103 -> onDone()
                    403501 -> {
                        if (CommonUiUtils.isForbiddenResponse(resp)) {
                            onDone()
                        } else {
                            // The payload is stored before the flag is raised, so whatever reacts
                            // to flagState already sees the new response.
                            responseState.value = resp.data as JsonObject
                            flagState.value = true
                        }
                    }
                    400761 -> state.snackbarHostState.showSnackbar(errorMessage)
                    400758 -> state.snackbarHostState.showSnackbar(warningMessage)
                }
            }
        }
        scope.launch {
            // Scheduling, confirmation and reload all wait for this pause; cancelling scope during
            // it skips all three.
            delay(400)
            if (viewModel.shouldSubmitBatch(scheduleStatus.value.scheduleStatus)) {
                // The batch number is read again from the current status after the check, not
                // captured before it.
                val batchNo = scheduleStatus.value.batch_num
                viewModel.scheduleService.start(app, viewModel.batchRepository.find(batchNo), viewModel.uiState.startOptions)
            }
            // Confirmation runs whether or not the batch service was started, and the reload
            // always follows it.
            viewModel.confirmOrder(orderBean, app)
            viewModel.reload()
        }
    }
}
