package app.order.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.material.rememberScaffoldState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.google.gson.JsonObject
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dialog.AlertDialog
import app.dialog.AlertDialogLayout
import app.dialog.TwoButtonDialog as TipsDialog
import app.driver.ui.DefaultErrorDataFlow
import app.driver.ui.DefaultResultHandler
import app.playback.MainApplication
import com.garreto.driver.R
import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.localdatabase.order.model.OrderBean
import kotlin.jvm.internal.Ref

/**
 * What the order detail screen offers for the running schedule's orders: the dispatched order
 * offered to the schedule while on the screen, the driver's other orders that may join it
 * and the schedule's orders that may leave it, and the mini program for the
 * passenger's payment. A 400103 answer while the orders load logs out ([naviLogout]); a
 * frozen account's notice goes to [onJson]; [onCancel] opens the cancel route.
 */
@Composable
fun TripOrdersPanel(
    model: OrderViewModel,
    enterOrder: OrderBean,
    errorDataFlow: DefaultErrorDataFlow,
    resultHandler: DefaultResultHandler,
    naviLogout: () -> Unit,
    onCancel: (String, String) -> Unit,
    onJson: (JsonObject) -> Unit,
) {
    val app = LocalContext.current.applicationContext as MainApplication
    val offered = model.inListStateHolder.selectedOrder.value
    AlertDialog(
        visible = model.addInListFlag.value && offered != null,
        title = stringResource(R.string.module_order_order_to_in_list_title),
        text = stringResource(R.string.module_order_order_to_in_list_notice) + "\n" +
            offered?.address_start + " - " + offered?.address_end,
        confirmText = stringResource(R.string.module_order_add_in_list),
        dismissText = stringResource(R.string.module_common_cancel),
        onDismiss = { model.refreshSchedule() },
        onConfirm = { model.acceptAddInList(enterOrder, app, errorDataFlow, resultHandler) },
    )
    // The schedule was loaded again after an order joined or left it: its route follows.
    LaunchedEffect(model.initCalculateFlag.value) {
        if (model.initCalculateFlag.value) {
            OrderInListDialogEffect(model, enterOrder) { model.initCalculateFlag.value = false }.invoke()
        }
    }

    val showOthers = remember { mutableStateOf(false) }
    val showShiftOut = remember { mutableStateOf(false) }
    Row(Modifier.statusBarsPadding().fillMaxWidth().padding(top = 48.dp), verticalAlignment = Alignment.CenterVertically) {
        TextButton({ showOthers.value = true }) { Text(stringResource(R.string.module_order_orders_to_in_list_short)) }
        TextButton({ showShiftOut.value = true }) { Text(stringResource(R.string.module_order_shift_out_list)) }
    }
    if (showOthers.value) {
        LaunchedEffect(enterOrder) { BatchSubmitCoroutine(model, enterOrder, resultHandler).invoke(this) }
        // The orders that may join the schedule (OrderScreenContent3), over the screen: each card's
        // 加入行程 adds it (StartOrderPollingAction), its phone calls the passenger, its cancel asks
        // before the cancel route; 取消 closes the panel.
        val cancelAsked = remember { mutableStateOf(false) }
        val cancelOrder = remember { mutableStateOf(enterOrder) }
        Dialog({ showOthers.value = false }, DialogProperties(usePlatformDefaultWidth = false)) {
            val scaffoldState = rememberScaffoldState()
            Scaffold(scaffoldState = scaffoldState, backgroundColor = Color.Transparent) { padding ->
                OrderScreenContent3(resultHandler, naviLogout, 0, onJson, model, enterOrder, cancelAsked, cancelOrder) {
                    showOthers.value = false
                }(scaffoldState, padding)
            }
        }
        CancelOrderDialog(cancelAsked, {
            cancelAsked.value = false
            showOthers.value = false
            // As from the uncompleted page: the cancel route with the order as JSON.
            onCancel(cancelOrder.value.batch_num, toJson(cancelOrder.value))
        }, { cancelAsked.value = false })
    }
    val inList = model.inListStateHolder.orderList.value
    OrdersDialog(showShiftOut, stringResource(R.string.module_order_shift_out_list), inList,
        stringResource(R.string.cancel_item), { inList[it].batch_num }) {
        SubmitOrderAction(model, it, it, errorDataFlow).invoke()
        // The order left its schedule: it no longer stands in the start's conflict list either.
        RemoveOrderAction(model, it).invoke()
    }

    val payDialog = Ref.ObjectRef<MutableState<Boolean>>().apply { element = model.showPayTipFlag }
    TipsDialog(
        visible = model.showPayTipFlag.value,
        title = stringResource(R.string.module_order_open_to_wx_mini_app_for_pay),
        confirmText = stringResource(R.string.module_person_open),
        dismissText = stringResource(R.string.module_person_cancel),
        onDismiss = { model.showPayTipFlag.value = false },
        onConfirm = LaunchMiniProgramAction(payDialog),
    )
}

/** The orders, each with its route and one action, which closes the dialog. */
@Composable
private fun OrdersDialog(
    show: MutableState<Boolean>,
    title: String,
    orders: List<OrderBean>,
    actionText: String,
    key: (Int) -> Any,
    onAction: (OrderBean) -> Unit,
) {
    AlertDialogLayout(
        visible = show.value,
        title = title,
        dismissText = stringResource(R.string.module_common_cancel),
        onDismiss = { show.value = false },
    ) {
        LazyColumn(Modifier.heightIn(max = 360.dp)) {
            items(orders.size, key = key) { index ->
                val order = orders[index]
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) {
                        Text(order.order_num.orEmpty() + "  " + order.address_start + " - " + order.address_end)
                    }
                    TextButton({
                        show.value = false
                        onAction(order)
                    }) { Text(actionText) }
                }
            }
        }
    }
}
