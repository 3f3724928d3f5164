/*
 * Handles a permission result given as a granted flag plus two string lists. It clears the
 * rationale, re-initialises the permission state under requestCode with a RetryLoadAction, and
 * stores the flag. On a grant it also launches UnCompleteResultCoroutine in the given scope. If an
 * order is selected, it then passes that order to grabOrder together with the view model,
 * resultLauncher, navigator and onSuccess.
 */
package app.order.ui

import android.content.Context
import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.localdatabase.order.model.OrderBean
import app.order.state.HomePermissionState
import app.order.state.SchedulePermissionsState
import app.playback.MainApplication
import app.driver.ui.DefaultErrorDataFlow
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class OrderLoadResultHandler(
    private val uiState: SchedulePermissionsState,
    private val repository: HomePermissionState,
    private val requestCode: Int,
    private val scope: CoroutineScope,
    private val selectedOrder: MutableState<OrderBean?>,
    private val viewModel: OrderViewModel,
    private val resultLauncher: MainApplication,
    private val navigator: DefaultErrorDataFlow,
    private val onSuccess: (OrderBean) -> Unit,
    private val context: Context,
) : (Boolean, List<String>, List<String>) -> Unit {

    override fun invoke(
        booleanValue: Boolean,
        list: List<String>,
        list1: List<String>
    ) {
        // The rationale is hidden and the state re-initialised on both a grant and a denial.
        uiState.showRationale.value = false
        repository.init(
            requestCode,
            RetryLoadAction(uiState)
        )
        uiState.allPermissionsGranted.value = booleanValue
        if (booleanValue) {
            // The coroutine is launched and not awaited, so grabOrder below can run before it
            // finishes.
            scope.launch {
                UnCompleteResultCoroutine(context)()
            }
            if (selectedOrder.value != null) {
                grabOrder(
                    viewModel,
                    resultLauncher,
                    selectedOrder.value!!,
                    navigator,
                    onSuccess
                )
            }
        }
    }
}
