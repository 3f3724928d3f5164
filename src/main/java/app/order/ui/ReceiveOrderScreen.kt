package app.order.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.driver.ui.DefaultErrorDataFlow
import app.driver.ui.DefaultResultHandler
import com.garreto.driver.R
import com.garreto.driver.order.ui.stateHolders.ReceiveOrderViewModel
import com.garreto.localdatabase.order.model.OrderBean
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import map.DistanceResult2

/**
 * The receive-order screen (J18-J20) of the routes "receiveOrders" and "receiveOrder?id=": the
 * orders ids (cached as ros when the caller has them; with no ids, the orders waiting for the
 * driver) one after the other. Accepting goes through ReceiveOrderRefresher, rejecting or skipping
 * through receiveOrderScreenCoroutine (an auto-dispatched order, receive_source 10 or 11, is
 * cancelled with a reason through onCancel instead); after the last one onOrdersReceived gets the
 * accepted orders. onConfirm runs when the backend ends the token (400103).
 */
@Composable
fun ReceiveOrderScreen(
    ids: Array<String>,
    ros: List<*>? = null,
    onOrdersReceived: (List<*>) -> Unit,
    onCancel: (String, String) -> Unit,
    onConfirm: () -> Unit,
    model: ReceiveOrderViewModel = viewModel()
) {
    val context = LocalContext.current
    // The actions end by navigating (onOrdersReceived, onCancel), which runs on the main thread.
    val composeScope = rememberCoroutineScope()
    val scope = remember(composeScope) { CoroutineScope(composeScope.coroutineContext + Dispatchers.Main) }
    val scaffoldState = rememberScaffoldState()
    val netError = stringResource(R.string.module_common_net_error)
    val resultHandler = remember { DefaultResultHandler(netError) }
    val errorFlow = remember { DefaultErrorDataFlow(netError) }
    val distanceState = remember { mutableStateOf<DistanceResult2?>(null) }
    val routeState = remember { mutableStateOf<DistanceResult2?>(null) }
    val frozenData = remember { mutableStateOf(JsonObject()) }
    val frozen = remember { mutableStateOf(false) }
    val errorMsg = remember { mutableStateOf(0) }

    LaunchedEffect(model) {
        if (!ros.isNullOrEmpty()) model.orders.value = ros.filterIsInstance<OrderBean>()
        if (ids.isNotEmpty()) model.options.value = ids else model.loadOptions()
        model.getToBeReceivedOrder(model.getSelectedOrderNum(), resultHandler, LoadOrdersAction(onOrdersReceived, model))
    }
    LaunchedEffect(resultHandler) {
        ReceiveOrderEffect(resultHandler, scaffoldState, errorFlow).invoke(this)
    }
    LaunchedEffect(errorFlow) {
        receiveOrderResponseCoroutine(errorFlow, onConfirm, frozenData, model.loading, frozen, errorMsg)
    }
    LaunchedEffect(errorMsg.value) {
        if (errorMsg.value != 0) scaffoldState.snackbarHostState.showSnackbar(context.getString(errorMsg.value))
    }

    val order = model.selectedOrder.value
    // 来源 10、11 的订单不能直接接单
    val isSpecialSource = order.receive_source == 10 || order.receive_source == 11
    val counter = if (model.getOptionCount() > 1) "(${model.getIndex() + 1}/${model.getOptionCount()})" else ""
    val onReject = ReceiveOrderLaunchAction(
        scope, isSpecialSource, onCancel, model, context, onOrdersReceived,
        distanceState, routeState, resultHandler, errorFlow
    )

    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.module_order_new_order)) },
                actions = {
                    if (order.status == 30) {
                        TextButton(onClick = onReject) { Text(stringResource(R.string.reject)) }
                    }
                },
                backgroundColor = MaterialTheme.colors.background,
                elevation = 0.dp
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colors.background)
                .padding(padding)
                .padding(horizontal = 16.dp)
        ) {
            // Nothing is drawn until an order is selected.
            if (order.order_num.orEmpty().isNotEmpty()) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
                ) {
                    Text("${order.passenger_name.orEmpty()} ${order.num ?: 0}人", style = MaterialTheme.typography.h6)
                    Text(stringResource(R.string.module_order_detail_route_start) + "  " + order.address_start, modifier = Modifier.padding(top = 12.dp))
                    Text(stringResource(R.string.module_order_detail_route_end) + "  " + order.address_end, modifier = Modifier.padding(top = 8.dp))
                    order.remark?.let { Text(it, modifier = Modifier.padding(top = 8.dp)) }
                    Text(
                        String.format("%.2f", order.driver_fee / 100.0),
                        style = MaterialTheme.typography.h5,
                        color = MaterialTheme.colors.primary,
                        modifier = Modifier.padding(top = 12.dp)
                    )
                }
                // An order no longer waiting (taken or cancelled meanwhile) can only be skipped.
                val local = order.status != 30 && !isSpecialSource
                val label = when {
                    local && order.status == 31 -> String.format(stringResource(R.string.module_order_receive_took), counter)
                    local -> String.format(stringResource(R.string.module_order_receive_cancel), counter)
                    isSpecialSource -> String.format(stringResource(R.string.module_order_got_it), counter)
                    else -> String.format(stringResource(R.string.module_order_receive), counter)
                }
                Button(
                    onClick = {
                        if (local) {
                            onReject()
                        } else if (!model.loading.value) {
                            scope.launch {
                                ReceiveOrderRefresher(model, context, onOrdersReceived, distanceState, routeState, resultHandler, errorFlow)()
                            }
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 16.dp)
                ) {
                    Text(label)
                }
            }
        }
    }
}
