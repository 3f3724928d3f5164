/*
 * Click callback that starts receiveOrderScreenCoroutine in the captured scope and returns at
 * once. Each field is forwarded to that function in its declared order. Because it only launches,
 * any suspension or failure happens in the coroutine, not in the caller.
 */
package app.order.ui

import android.content.Context
import com.garreto.driver.order.ui.stateHolders.ReceiveOrderViewModel
import com.garreto.localdatabase.order.model.OrderBean
import app.driver.ui.DefaultResultHandler
import app.driver.ui.DefaultErrorDataFlow
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import map.DistanceResult2

internal class ReceiveOrderLaunchAction(
    private val coroutineScope: CoroutineScope,
    private val closeReasonEnabled: Boolean,
    private val onReasonSelected: (String, String) -> Unit,
    private val viewModel: ReceiveOrderViewModel,
    private val context: Context,
    private val onOrdersReceived: (List<OrderBean>) -> Unit,
    private val showDialogState: MutableState<DistanceResult2?>,
    private val showSheetState: MutableState<DistanceResult2?>,
    private val listener: DefaultResultHandler,
    private val resultHandler: DefaultErrorDataFlow
) : () -> Unit {
    override fun invoke() {
        // A new coroutine is launched on every click; repeated clicks in the status-30 branch are
        // skipped only while the view model's loading flag is set.
        coroutineScope.launch {
            receiveOrderScreenCoroutine(
                closeReasonEnabled,
                onReasonSelected,
                viewModel,
                context,
                onOrdersReceived,
                showDialogState,
                showSheetState,
                listener,
                resultHandler
            )
        }
    }
}
