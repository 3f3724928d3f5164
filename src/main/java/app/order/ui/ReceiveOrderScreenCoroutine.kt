/*
 * Handles closing the currently selected order in the receive-order flow, then either moves to the
 * next option or finishes. In auto mode it only reports the batch number with a fixed reason key.
 * Otherwise status 30 orders are rejected through the view model. Other statuses are skipped, and
 * those at 31 or above are also removed with orderDelBeingAccept. Finishing always means calling
 * onOrdersReceived with the view model's accepted orders.
 */
package app.order.ui

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.garreto.driver.order.ui.stateHolders.ReceiveOrderViewModel
import com.garreto.localdatabase.infoSucceeded
import com.garreto.localdatabase.order.model.OrderBean
import app.driver.ui.DefaultResultHandler
import app.driver.ui.DefaultErrorDataFlow
import map.DistanceResult2

internal suspend fun receiveOrderScreenCoroutine(
    auto: Boolean,
    onAutoClose: (String, String) -> Unit,
    orderViewModel: ReceiveOrderViewModel,
    context: Context,
    onOrdersReceived: (List<OrderBean>) -> Unit,
    showCloseReasonDialog: MutableState<DistanceResult2?>,
    showReceiveOrderSuspendDialog: MutableState<DistanceResult2?>,
    resultHandler: DefaultResultHandler,
    errorDataFlow: DefaultErrorDataFlow,
) {
    // Auto mode bypasses all view model calls and dialogs and leaves the next step to onAutoClose.
    if (auto) {
        onAutoClose(orderViewModel.selectedOrder.value.batch_num, "autodispatch_driver_close_reason")
    } else {

        // Only status 30 makes a reject request and can fail; every other status advances or
        // finishes without a result to check.
        if (orderViewModel.selectedOrder.value.status == 30) {
            // 正在处理中时不重复提交
            if (orderViewModel.loading.value) {
                return
            }
            // rejectOrder suspends until the result arrives; a null order_num is sent as an empty
            // string.
            val result = orderViewModel.rejectOrder(
                orderViewModel.selectedOrder.value.order_num ?: ""
            )
            // The refresh broadcast is sent whether the reject succeeded or failed.
            LocalBroadcastManager.getInstance(context)
                .sendBroadcast(Intent("BROADCAST_REFRESH_LISTEN_NUM"))
            // Success on the last option finishes; success earlier clears both dialogs, advances
            // and loads the next order; failure goes to errorDataFlow and stays on the current
            // option.
            if (result.infoSucceeded && orderViewModel.isAtLastOption()) {
                onOrdersReceived(orderViewModel.acceptedOrders)
            } else if (result.infoSucceeded && !orderViewModel.isAtLastOption()) {
                showCloseReasonDialog.value = null
                showReceiveOrderSuspendDialog.value = null
                orderViewModel.moveToNextOption()
                // The selected number is read after moveToNextOption has run.
                orderViewModel.getToBeReceivedOrder(
                    orderViewModel.getSelectedOrderNum(),
                    resultHandler,
                    LoadOrdersAction(onOrdersReceived, orderViewModel)
                )
            } else {
                errorDataFlow.handleError(result)
            }
        } else {
            // Both branches send the refresh broadcast only when orderDelBeingAccept runs.
            if (!orderViewModel.isAtLastOption()) {
                // 不是最后一个选项
                if (orderViewModel.selectedOrder.value.status >= 31) {
                    orderViewModel.orderDelBeingAccept(orderViewModel.selectedOrder.value)
                    LocalBroadcastManager.getInstance(context)
                        .sendBroadcast(Intent("BROADCAST_REFRESH_LISTEN_NUM"))
                }
                showCloseReasonDialog.value = null
                showReceiveOrderSuspendDialog.value = null
                orderViewModel.moveToNextOption()
                orderViewModel.getToBeReceivedOrder(
                    orderViewModel.getSelectedOrderNum(),
                    resultHandler,
                    LoadOrdersAction(onOrdersReceived, orderViewModel)
                )

            } else {

                // 是最后一个选项
                if (orderViewModel.selectedOrder.value.status >= 31) {
                    orderViewModel.orderDelBeingAccept(orderViewModel.selectedOrder.value)
                    LocalBroadcastManager.getInstance(context)
                        .sendBroadcast(Intent("BROADCAST_REFRESH_LISTEN_NUM"))
                }
                // No dialogs are cleared here; finishing relies on onOrdersReceived.
                onOrdersReceived(orderViewModel.acceptedOrders)
            }
        }
    }
}
