/*
 * Click action for cancelling an order: if the cancel view model's current reason is empty, it
 * shows a long toast asking for one; otherwise it launches orderCancelCoroutine in the given
 * scope. The toast goes through the shared UiUtils.toast slot, so a new message replaces any toast
 * still showing.
 */
package app.order.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import app.util.UiUtils
import com.garreto.driver.main.Application
import com.garreto.driver.order.ui.stateHolders.OrderCancelViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.driver.ui.DefaultErrorDataFlow

class CancelReasonCheckAction(private val viewModel: OrderCancelViewModel?, private val context: Context, private val scope: CoroutineScope, private val reason: String,
    private val onCancelled: () -> Unit,
    private val errorFlow: DefaultErrorDataFlow) : () -> Unit {
    override fun invoke() {
        val reason1 = viewModel!!.cancelReason.value
        // The check reads the view model's cancelReason state, not the reason constructor
        // argument; only that argument is passed on to the cancel coroutine.
        if (reason1.length == 0) {
            // cancel reason title string resource
            val cancelReasonNotNull = context.getString(2131689741)
            try {
                if (UiUtils.toast != null) {
                    UiUtils.toast!!.cancel()
                }
                // Duration 1 is Toast.LENGTH_LONG.
                UiUtils.toast = Toast.makeText(Application.mContext, cancelReasonNotNull, 1)
                if (UiUtils.toast != null) {
                    UiUtils.toast!!.show()
                }
            } catch (e: Exception) {
                // If replacing the toast fails, the toast is recreated and shown on the main thread.
                Handler(Looper.getMainLooper()).post {
                    UiUtils.toast = Toast.makeText(Application.mContext, cancelReasonNotNull, 1)
                    UiUtils.toast?.show()
                }
            }

        } else {
            scope.launch { orderCancelCoroutine(viewModel, reason, onCancelled, errorFlow) }
        }
    }
}
