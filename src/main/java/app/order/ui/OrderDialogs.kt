package app.order.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import app.dialog.AlertDialog
import app.dialog.AlertDialogLayout
import app.driver.ui.CommonUiUtils
import com.garreto.driver.R
import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.google.gson.JsonObject
import com.garreto.localdatabase.order.model.OrderBean
import kotlinx.coroutines.launch

/** The order's route as the dialogs show it: start - end. */
private fun routeOf(order: OrderBean) = order.address_start + " - " + order.address_end

/**
 * The order's fee and, for the private charter, the driver pay step (ScheduleStatusHolder
 * .syncDriverPay). A logged-out (400103) or forbidden (403501) answer goes to [naviLogout]; any
 * other answer, its data, to [onResult], which closes the dialog.
 */
@Composable
fun OrderSummaryDialog(
    show: Boolean,
    currentOrder: OrderBean,
    order: OrderBean,
    naviLogout: () -> Unit,
    onResult: (JsonObject) -> Unit,
    model: OrderViewModel = viewModel(),
) {
    val scope = rememberCoroutineScope()
    AlertDialogLayout(
        visible = show,
        title = stringResource(R.string.module_order_charge_fee),
        // total_fee is in cents: 1234 shows "¥12.34".
        text = routeOf(currentOrder) + "\n\uffe5" + String.format("%.2f", (order.total_fee ?: 0) / 100f),
        dismissText = stringResource(R.string.module_common_confirm),
        onDismiss = {
            scope.launch {
                val result = model.scheduleStatusHolder.syncDriverPay(currentOrder.batch_num)
                if (result !is Result.Success) return@launch
                val response = result.data
                if (response?.errcode == 400103 || CommonUiUtils.isForbiddenResponse(response)) {
                    naviLogout()
                } else {
                    onResult(response?.data ?: JsonObject())
                }
            }
        },
    )
}

/**
 * Asks whether to go on with an order left unfinished: confirm resumes it, dismiss gives it up; a
 * back press closes the dialog when [cancelable].
 */
@Composable
fun ResumeOrderDialog(
    show: Boolean,
    order: OrderBean,
    cancelable: Boolean,
    naviLogout: () -> Unit,
    onCancel: (String, String) -> Unit,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    onClose: () -> Unit,
) {
    AlertDialog(
        visible = show,
        icon = R.mipmap.bg_module_common_location_notice,
        title = stringResource(R.string.module_main_un_finish_travels),
        text = routeOf(order),
        confirmText = stringResource(R.string.module_order_back_order),
        dismissText = stringResource(R.string.module_common_cancel),
        onDismiss = onDismiss,
        onDismissRequest = { if (cancelable) onClose() },
        onConfirm = onConfirm,
    )
}

/** Asks to complete the schedule: confirm runs [onConfirm], back [onDismiss]. */
@Composable
fun FinishScheduleDialog(
    show: Boolean,
    order: OrderBean,
    naviLogout: () -> Unit,
    onCancel: (String, String) -> Unit,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    onClose: () -> Unit,
    onResult: (JsonObject) -> Unit,
    onFinish: (OrderBean) -> Unit,
    onRecordChecked: () -> Unit,
    checkRecordPermission: () -> Boolean,
) {
    AlertDialog(
        visible = show,
        title = stringResource(R.string.module_order_complete_schedule),
        text = routeOf(order),
        confirmText = stringResource(R.string.module_order_complete_btn_text),
        dismissText = stringResource(R.string.module_order_back),
        onDismiss = onDismiss,
        onDismissRequest = onClose,
        onConfirm = onConfirm,
    )
}

/** Shows the next order of the schedule once the current one is done; OK closes it. */
@Composable
fun ConfirmOrderDialog(
    show: Boolean,
    order: OrderBean,
    naviLogout: () -> Unit,
    onCancel: (String, String) -> Unit,
    onDismiss: () -> Unit,
    onResult: (JsonObject) -> Unit,
) {
    AlertDialogLayout(
        visible = show,
        title = stringResource(R.string.module_order_ro_next_order),
        text = routeOf(order),
        dismissText = stringResource(R.string.module_order_good),
        onDismiss = onDismiss,
    )
}
