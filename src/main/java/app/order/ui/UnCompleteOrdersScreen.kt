/*
 * Builds the Compose screen that lists a driver's uncompleted orders and the dialogs that guard
 * entering one. On first composition a launched effect initializes the permission checks and
 * starts UnCompleteOrdersLoader, which fills enterOrderAction with a paging flow and fills the
 * schedule list. The same effect also collects errors for logout, checks for a crash log and
 * starts the listening service. Until enterOrderAction is non-null only dialogs and sheets render;
 * after that a scaffold shows schedule cards as a header above paged order cards. pagingEvent
 * keeps the last order the driver tried to enter, and the permission dialogs read it to choose
 * between finishing the activity and just hiding, and between re-entering that order and clearing
 * the list.
 */
package app.order.ui

import android.app.Activity
import android.widget.Toast
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import app.dialog.ConfirmComplicatedDialog
import app.dialog.AlertDialog as ConfirmDialog
import app.dialog.TwoButtonDialog as TipsDialog
import app.login.DriverWarnDialog
import app.login.NoticeDialog
import app.order.state.HomePermissionState
import app.order.state.LocationPermissionCallback
import app.order.state.NotifyPermissionState
import app.order.state.PermissionResultHandler
import app.order.state.SchedulePermissionsState
import app.order.state.registerOnce
import app.theme2.ThemeDimens
import app.widget.AppScaffold
import app.widget.PagingList
import com.google.gson.JsonObject
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.garreto.driver.order.ui.stateHolders.OrderListViewModel
import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.localdatabase.order.model.Arrive
import com.garreto.localdatabase.order.model.Depart
import com.garreto.localdatabase.order.model.OrderBean
import com.garreto.localdatabase.order.model.OrderMixBean
import app.playback.MainApplication as BaseApplication
import com.garreto.common.CrashService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import map.LatLng2 as Coordinate
import map.DistanceResult2 as DistanceResult
import map.MapController
import app.driver.ui.DefaultErrorDataFlow
import app.driver.ui.DefaultResultHandler
import app.driver.ui.SavedStateViewModel
import wechat.WxManager as WeChatManager
import app.order.ui.OverlayPermissionDialog as OpenSettingDialog
import java.math.BigDecimal

/**
 * The unchecked casts are those of savedStateHandle values and pendingOrders entries to generic
 * MutableState types. Both view models default to viewModel(), so they are scoped to the current
 * ViewModelStoreOwner.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun UnCompleteOrdersScreen(
    shareViewModel: SavedStateViewModel,
    navigationToOrderDetail: (OrderBean) -> Unit,
    navigationToOrderCancel: (data: String, from: String) -> Unit,
    navigationToRo: () -> Unit,
    naviLogout: () -> Unit,
    listVM: OrderListViewModel = viewModel(),
    orderViewModel: OrderViewModel = viewModel()
) {
    val context = LocalContext.current
    val applicationContext = context.applicationContext
    // Services come from the application's map, keyed by class name, and are remembered so the
    // lookup runs once per composition lifetime. A missing or mismatched entry makes the cast
    // throw.
    val mapController = remember {
        (applicationContext as BaseApplication).services[MapController::class.java.name] as MapController
    }
    val crashService = remember {
        (applicationContext as BaseApplication).services[CrashService::class.java.name] as CrashService
    }
    val coroutineScope = rememberCoroutineScope()
    // The same tag goes to both the result handler and the error flow below, so both are bound to
    // this screen's tag.
    val pageTag = stringResource(2131689669)
    // While canSwipe holds true, taps and start buttons on orders do not enter them.
    val canSwipe = remember { mutableStateOf(false) }
    // Stays null until the loader sets a paging flow; the list and its loading overlay are gated
    // on it.
    val enterOrderAction = remember { mutableStateOf<Flow<PagingData<OrderBean>>?>(null) }
    // This is a plain list, not snapshot state, so filling it does not recompose by itself. The
    // header copies it whenever it recomposes outside a refresh load.
    val receiveConfirmSchedules = remember { mutableListOf<OrderMixBean.Schedule>() }
    val defaultHandler = remember { DefaultResultHandler(pageTag) }
    val defaultErrorDataFlow = remember { DefaultErrorDataFlow(pageTag) }
    val showDialog = remember { mutableStateOf(false) }
    val confirmDialog = remember { mutableStateOf<JsonObject?>(null) }
    val openDriverSendDialog = remember { mutableStateOf(false) }
    // Delegates to the same state object that UnCompleteOrdersEffect receives, so either side can
    // open or close the notice dialog.
    var opencommunifyDriverSendDialog by openDriverSendDialog
    val enterOrderTip = stringResource(2131689801)
    val showMiniProgramDialog = remember { mutableStateOf(false) }
    val application = context.applicationContext as BaseApplication
    val permission = remember { NotifyPermissionState(coroutineScope, context) }
    val sendNotifyPermission = remember { HomePermissionState(coroutineScope, context) }
    // Computed once on first composition and reused by every later init call, so it does not track
    // permissions granted afterwards.
    val missingPermissionCount = remember { sendNotifyPermission.missingPermissionCount() }
    // Last order the driver tried to enter, or null if none. The permission dialogs below branch
    // on it.
    val pagingEvent = remember { mutableStateOf<OrderBean?>(null) }
    val isListening = remember { mutableStateOf(false) }
    // Read on every recomposition rather than remembered; it is null when the key is absent.
    val receiveOrderBeans =
        shareViewModel.savedStateHandle.get<Any?>("receiveOrderBeans") as MutableState<ArrayList<OrderBean>>?
    val homePermissionState = remember { SchedulePermissionsState(coroutineScope, context) }
    // For example, a latitude of 31.23041678 becomes 31.230417 under HALF_UP. Rounding uses the
    // exact binary value of the double.
    val onDistanceSearching = remember<suspend (Depart, Arrive) -> DistanceResult> {
        { depart, arrive ->
            // Coordinates are rounded to six decimals before the distance query
            val startLocation = Coordinate(
                BigDecimal(depart.latitude).setScale(6, BigDecimal.ROUND_HALF_UP).toDouble(),
                BigDecimal(depart.longitude).setScale(6, BigDecimal.ROUND_HALF_UP).toDouble()
            )
            val endLocation = Coordinate(
                BigDecimal(arrive.latitude).setScale(6, BigDecimal.ROUND_HALF_UP).toDouble(),
                BigDecimal(arrive.longitude).setScale(6, BigDecimal.ROUND_HALF_UP).toDouble()
            )
            mapController.calcDistance(context.applicationContext, startLocation, endLocation)
        }
    }
    // All three keys are remembered or view-model instances, so the effect normally runs once per
    // screen entry. init runs before the loader starts.
    LaunchedEffect(listVM, defaultHandler, mapController) {
        sendNotifyPermission.init(missingPermissionCount, RetryAction(homePermissionState))
        // This launches in the remembered screen scope, not the effect scope, so restarting the
        // effect does not cancel a load already in flight.
        // With orders waiting for the driver, they go to the receive-order screen first.
        coroutineScope.launch {
            // pagingEvent is set before enterOrder, so a permission dialog raised during entry can
            // retry this same order.
            UnCompleteOrdersLoader(listVM, shareViewModel, navigationToRo, enterOrderAction, onDistanceSearching, defaultHandler, receiveConfirmSchedules, context, coroutineScope, orderViewModel.loading, permission) { clicked ->
                pagingEvent.value = clicked
                orderViewModel.enterOrder(clicked, defaultErrorDataFlow) { message ->
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                }
            }
        }
        // Unlike the loader, this and the following jobs run in the effect's scope and are
        // cancelled when the effect leaves or restarts.
        launch {
            UnCompleteErrorFlowCollector(defaultHandler, naviLogout)
        }
        launch {
            showDialog.value = crashService.hasCrashLog(applicationContext)
        }
        // Starts ListenOrderService on each stored listening flag.
        launch {
            ListenServiceLauncher(context, sendNotifyPermission, applicationContext, crashService, isListening)
        }
    }
    val showCancelDialog = remember { mutableStateOf(false) }
    val cancelOrderBean = remember { mutableStateOf(OrderBean()) }
    // The !! makes composition fail when no ActivityResultRegistryOwner is provided.
    val registry = LocalActivityResultRegistryOwner.current!!.activityResultRegistry

    // Shown while gpsEnabled holds true. The first callback finishes the activity. The last
    // callback dismisses the notify state and then launches its permission request, with the
    // result chained on to ConfirmActionHandler.
    ConfirmDialog(
        sendNotifyPermission.gpsEnabled.value,
        2131492867,
        stringResource(2131689672) + sendNotifyPermission.stepText.value,
        stringResource(2131689673),
        stringResource(2131689674),
        stringResource(2131689661),
        { (context as Activity).finish() },
        {},
        {
            permission.dismiss()
            permission.launcher.launch(registry, PermissionResultHandler(permission, ConfirmActionHandler(sendNotifyPermission, missingPermissionCount, homePermissionState)))
        },
        ButtonDefaults.buttonColors(
            backgroundColor = MaterialTheme.colors.surface,
            contentColor = MaterialTheme.colors.primary
        ),
        ButtonDefaults.buttonColors()
    )
    // Shown while permissionGranted holds true. Its last callback re-runs init with RefreshAction,
    // using the count captured at first composition.
    OpenSettingDialog(
        context,
        sendNotifyPermission.permissionGranted.value,
        stringResource(2131689859) + sendNotifyPermission.stepText.value,
        { (context as Activity).finish() },
        {},
        {
            sendNotifyPermission.init(missingPermissionCount, RefreshAction(homePermissionState))
        }
    )
    // Rationale dialog. With no pending order it appends the step text and uses one label set;
    // with an order it shows a shorter message and the other label.
    ConfirmDialog(
        homePermissionState.showRationale.value,
        2131492866,
        if (pagingEvent.value == null) {
            stringResource(2131689681) + sendNotifyPermission.stepText.value
        } else {
            stringResource(2131689680)
        },
        if (pagingEvent.value == null) stringResource(2131689845) else stringResource(2131689846),
        stringResource(2131689674),
        stringResource(2131689661),
        {
            // Without a pending order, dismissing ends the activity. With one, dismissing only
            // hides the rationale so the list stays usable.
            if (pagingEvent.value == null) {
                (context as Activity).finish()
            } else {
                homePermissionState.showRationale.value = false
            }
        },
        {},
        {
            // Retries the remembered order. With none, it shows the entry tip and re-runs init
            // with ClearListAction.
            val onGranted: () -> Unit = {
                val bean = pagingEvent.value
                if (bean != null) {
                    orderViewModel.enterOrder(bean, defaultErrorDataFlow) { message ->
                        Toast.makeText(application, message, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(application, enterOrderTip, Toast.LENGTH_SHORT).show()
                    sendNotifyPermission.init(missingPermissionCount, ClearListAction(homePermissionState))
                }
            }
            if (pagingEvent.value == null) {
                // With no order pending, only the location permissions are requested. registerOnce
                // keys the registration by this name.
                registry.registerOnce(
                    "onRequestScheduleLocation",
                    ActivityResultContracts.RequestMultiplePermissions(),
                    LocationPermissionCallback(onGranted, homePermissionState)
                ).launch(homePermissionState.locationPermissions.toTypedArray())
            } else {
                // With an order pending, background permissions are requested, and onGranted runs
                // only when the first callback argument is true.
                homePermissionState.requestBackgroundPermissions(registry) { granted, _, _ -> if (granted) onGranted() }
            }
        },
        ButtonDefaults.buttonColors(
            backgroundColor = MaterialTheme.colors.surface,
            contentColor = MaterialTheme.colors.primary
        ),
        ButtonDefaults.buttonColors()
    )
    // Shown while isLocationSettingOn holds true; only the no-order case appends the step text.
    ConfirmDialog(
        homePermissionState.isLocationSettingOn.value,
        2131492866,
        if (pagingEvent.value == null) {
            stringResource(2131689688) + homePermissionState.locationName.value + sendNotifyPermission.stepText.value
        } else {
            stringResource(2131689688) + homePermissionState.locationName.value
        },
        if (pagingEvent.value == null) stringResource(2131689845) else stringResource(2131689846),
        stringResource(2131689682),
        stringResource(2131689661),
        {
            if (pagingEvent.value == null) {
                (context as Activity).finish()
            } else {
                homePermissionState.isLocationSettingOn.value = false
            }
        },
        {},
        {
            // After the settings screen returns, it runs the same branch as onGranted in the
            // rationale dialog; keep the two in step.
            homePermissionState.openAppSettings(registry) {
                val bean = pagingEvent.value
                if (bean != null) {
                    orderViewModel.enterOrder(bean, defaultErrorDataFlow) { message ->
                        Toast.makeText(application, message, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(application, enterOrderTip, Toast.LENGTH_SHORT).show()
                    sendNotifyPermission.init(missingPermissionCount, ClearListAction(homePermissionState))
                }
            }
        },
        ButtonDefaults.buttonColors(
            backgroundColor = MaterialTheme.colors.surface,
            contentColor = MaterialTheme.colors.primary
        ),
        ButtonDefaults.buttonColors()
    )
    // Closing clears the shared flag, which the effect may set again.
    NoticeDialog(opencommunifyDriverSendDialog, confirmDialog.value, { opencommunifyDriverSendDialog = false })
    // Visible while listVM.isLoading holds true. The text falls back to an empty string when no
    // order is selected, and dismissing clears isLoading.
    DriverWarnDialog(
        listVM.isLoading.value,
        listVM.selectedOrder.value?.content ?: "",
        listVM.eventFlow.collectAsState().value,
        { listVM.isLoading.value = false }
    )
    // No list or loading overlay is shown until UnCompleteOrdersLoader has set the flow.
    if (enterOrderAction.value != null) {
        // collectAsLazyPagingItems collects within this composition, so the collection stops when
        // the branch leaves.
        val lazyPagingItems = enterOrderAction.value!!.collectAsLazyPagingItems()
        AppScaffold { scaffoldState, paddingValues ->
            LaunchedEffect(defaultHandler) {
                // Keyed on the remembered handler, so it starts when the scaffold first composes.
                // It receives the scaffold state and the dialog states it may set.
                UnCompleteOrdersEffect(defaultHandler, scaffoldState, defaultErrorDataFlow, naviLogout, confirmDialog, enterOrderTip, openDriverSendDialog)
            }
            // The driver's schedules (uncompleteMix), each a card with its orders, above the orders
            // in no schedule: the phone dials, the cancel icon opens the cancel route, the card's
            // button the trip of its first order.
            val schedules = if (lazyPagingItems.loadState.refresh !is androidx.paging.LoadState.Loading) receiveConfirmSchedules.toList() else emptyList()
            // Schedules render as the list header, ahead of the paged order items.
            PagingList(
                Modifier.padding(paddingValues).fillMaxSize(),
                lazyPagingItems,
                header = {
                    items(schedules) { schedule ->
                        ScheduleItemContent2(
                            schedule,
                            { order -> OrderActionHandler(orderViewModel, order, defaultErrorDataFlow, context)() },
                            { order -> navigationToOrderCancel(order.order_num.orEmpty(), closeReasonKey(order)) },
                            { orders -> orders.firstOrNull()?.let(navigationToOrderDetail) }
                        )()
                    }
                },
                itemContent = { bean ->
                    val enter: (OrderBean) -> Unit = { clicked ->
                        if (!canSwipe.value) {
                            pagingEvent.value = clicked
                            orderViewModel.enterOrder(clicked, defaultErrorDataFlow) { message ->
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                    // The order's card (OrderButtons over OrderCard): a tap or its start button
                    // enters the order, the phone icon calls the passenger (onCall), the cancel
                    // icon asks before the cancel route (CancelOrderDialog).
                    val route = listVM.pendingOrders.value[bean.order_num.orEmpty()] as MutableState<DistanceResult?>?
                    OrderButtons(route?.value, bean, { enter(bean) }, { enter(bean) },
                        { orderViewModel.onCall(bean, defaultErrorDataFlow, DialPhoneAction4(context)) },
                        {
                            // The bean is stashed before the dialog opens, because
                            // CancelOrderDialog's confirm reads it back.
                            cancelOrderBean.value = bean
                            showCancelDialog.value = true
                        })
                }
            )
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // The overlay fills the scaffold and follows orderViewModel.loading.
                LottieLoading(orderViewModel.loading.value, 2131623937, 2131689817)
            }
        }
    }
    // Visibility and the order both come from orderViewModel. Dismiss and close both reset the
    // order and hide the sheet.
    OrderOperateSheet(
        show = orderViewModel.operate.visible.value,
        orderBean = orderViewModel.currentOrder.value,
        naviLogout = naviLogout,
        navigationToOrderCancel = navigationToOrderCancel,
        onDetail = {
            orderViewModel.operate.visible.value = false
            navigationToOrderDetail(orderViewModel.currentOrder.value)
        },
        onDismiss = {
            orderViewModel.resetOrder()
            orderViewModel.operate.visible.value = false
        },
        onClose = {
            orderViewModel.resetOrder()
            orderViewModel.operate.visible.value = false
        }
    )
    CancelOrderDialog(
        showCancelDialog,
        {
            showCancelDialog.value = false
            // The stashed bean is serialized to JSON as the from argument, and batch_num is the
            // data argument.
            val from = toJson(cancelOrderBean.value)
            navigationToOrderCancel(cancelOrderBean.value.batch_num, from)
        },
        { showCancelDialog.value = false }
    )
    // Replacing the list with an empty one hides both receive dialogs, since both key on its size.
    // Nothing happens when the key is absent.
    val onDismissReceive: () -> Unit = {
        (shareViewModel.savedStateHandle.get<Any?>("receiveOrderBeans") as MutableState<ArrayList<OrderBean>>?)?.value = ArrayList()
    }
    // Same entry path as enter in the list: blocked while canSwipe is true, and pagingEvent is set
    // before enterOrder.
    val onOrderClick: (OrderBean) -> Unit = { orderBean ->
        if (!canSwipe.value) {
            pagingEvent.value = orderBean
            orderViewModel.enterOrder(orderBean, defaultErrorDataFlow) { message ->
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }
        }
    }
    // Single-order variant, shown only when exactly one bean is waiting. Confirming enters that
    // bean.
    ConfirmComplicatedDialog(
        show = (receiveOrderBeans?.value?.size ?: 0) == 1,
        title = stringResource(2131689826),
        confirmText = stringResource(2131689751),
        cancelText = stringResource(2131689649),
        onDismiss = onDismissReceive,
        onConfirm = { onOrderClick(receiveOrderBeans!!.value[0]) },
        confirmColors = ButtonDefaults.buttonColors(
            backgroundColor = MaterialTheme.colors.surface,
            contentColor = MaterialTheme.colors.primary
        ),
        cancelColors = ButtonDefaults.buttonColors(),
        header = {
            Box(Modifier.fillMaxWidth().wrapContentHeight(), contentAlignment = Alignment.Center) {
                LottieLoading(orderViewModel.loading.value, 2131623937, 2131689817)
            }
        },
        content = {
            Column {
                Text(
                    text = stringResource(2131689752),
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colors.onSurface,
                    style = MaterialTheme.typography.subtitle1
                )
                // Falls back to an empty OrderBean whenever the size is not one, so the content
                // never indexes an empty or longer list.
                val bean = if ((receiveOrderBeans?.value?.size ?: 0) == 1) {
                    receiveOrderBeans!!.value[0]
                } else {
                    OrderBean()
                }
                OrderInfoCard(bean)
            }
        }
    )
    // Multi-order variant for two or more beans. No onConfirm is passed; each card's click enters
    // its own order through onOrderClick.
    ConfirmComplicatedDialog(
        show = (receiveOrderBeans?.value?.size ?: 0) > 1,
        title = stringResource(2131689826),
        confirmText = stringResource(2131689751),
        cancelText = stringResource(2131689649),
        onDismiss = onDismissReceive,
        header = {
            Box(Modifier.fillMaxWidth().wrapContentHeight(), contentAlignment = Alignment.Center) {
                LottieLoading(orderViewModel.loading.value, 2131623937, 2131689817)
            }
        },
        content = {
            Text(
                text = stringResource(2131689752),
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.subtitle1
            )
            LazyColumn(Modifier.height(ThemeDimens.dialogListHeight)) {
                // An absent list gives no rows.
                items(receiveOrderBeans?.value ?: arrayListOf()) { bean ->
                    OrderInfoCard(bean, onOrderClick)
                }
            }
        }
    )
    // Confirming hides the dialog first. The launch request is sent through the shared WeChat API,
    // and only when that API is non-null.
    TipsDialog(
        visible = showMiniProgramDialog.value,
        title = stringResource(2131689810),
        confirmText = stringResource(2131689884),
        dismissText = stringResource(2131689887),
        onDismiss = { showMiniProgramDialog.value = false },
        onConfirm = {
            showMiniProgramDialog.value = false
            // Launches the WeChat mini program
            val weChatManager = WeChatManager.instance.value
            val req = WXLaunchMiniProgram.Req()
            req.userName = "YOUR_MINI_PROGRAM_ID"
            req.path = ""
            req.miniprogramType = 0
            weChatManager.api?.sendReq(req)
        }
    )
}
