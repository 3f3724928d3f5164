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
import kotlinx.coroutines.launch
import map.DistanceResult2
import androidx.compose.runtime.MutableState
import app.playback.MainApplication
import app.playback.SimpleAudioService
import kotlin.jvm.internal.Ref

/**
 * The receive-order screen of the routes "receiveOrders" and "receiveOrder?id=": the
 * orders ids (cached as ros when the caller has them; with no ids, the orders waiting for the
 * driver) one after the other, shown by ReceiveOrderContent (OrderUiKt). Accepting goes through
 * ReceiveOrderLaunchAction2 (ReceiveOrderRefresher), skipping an order no longer waiting through
 * ReceiveOrderRefreshCoroutine, rejecting through receiveOrderScreenCoroutine (an auto-dispatched
 * order, receive_source 10 or 11, is cancelled with a reason through onCancel instead); after the
 * last one onOrdersReceived gets the accepted orders. onConfirm runs when the backend ends the
 * token (400103).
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
    // The actions end by navigating (onOrdersReceived, onCancel): the composition's scope runs them
    // on the main thread.
    val scope = rememberCoroutineScope()
    val scaffoldState = rememberScaffoldState()
    val netError = stringResource(R.string.module_common_net_error)
    val resultHandler = remember { DefaultResultHandler(netError) }
    val errorFlow = remember { DefaultErrorDataFlow(netError) }
    val distanceState = remember { mutableStateOf<DistanceResult2?>(null) }
    val routeState = remember { mutableStateOf<DistanceResult2?>(null) }
    val frozenData = remember { mutableStateOf(JsonObject()) }
    val frozen = remember { mutableStateOf(false) }
    val loginState = remember { Ref.ObjectRef<MutableState<JsonObject>>().apply { element = frozenData } }
    val audioService = remember {
        (context.applicationContext as MainApplication).services[SimpleAudioService::class.java.name] as SimpleAudioService
    }
    val errorMsg = remember { mutableStateOf(0) }

    LaunchedEffect(model) {
        if (!ros.isNullOrEmpty()) model.orders.value = ros.filterIsInstance<OrderBean>()
        if (ids.isNotEmpty()) model.options.value = ids else model.loadOptions()
        model.getToBeReceivedOrder(model.getSelectedOrderNum(), resultHandler, LoadOrdersAction(onOrdersReceived, model))
    }
    // A 400103 answer to the orders' load (resultHandler) ends the session too.
    LaunchedEffect(resultHandler) {
        collectOrdersCoroutine(resultHandler, onConfirm)
    }
    LaunchedEffect(errorFlow) {
        receiveOrderResponseCoroutine(errorFlow, onConfirm, frozenData, model.loading, frozen, errorMsg)
    }
    LaunchedEffect(errorMsg.value) {
        if (errorMsg.value != 0) scaffoldState.snackbarHostState.showSnackbar(context.getString(errorMsg.value))
    }

    // The first commit's content (OrderUiKt): the order, its top bar and its action button.
    Scaffold(scaffoldState = scaffoldState) { padding ->
        ReceiveOrderContent(
            model, resultHandler, audioService, loginState, frozen, scope, distanceState, routeState,
            errorFlow, onCancel, onOrdersReceived, model.selectedOrder.value
        )(scaffoldState, padding)
    }
}
