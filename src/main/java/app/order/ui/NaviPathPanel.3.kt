package app.order.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.datepicker.DatePickerScaffold
import app.dialog.AlertDialog
import app.dialog.ConfirmComplicatedDialog
import app.dialog.CountdownDialog
import app.dialog.TextDialog
import app.order.state.AudioPermissionState
import app.order.state.MapServiceListener
import app.order.state.SchedulePermissionsState
import app.theme2.ThemeDimens
import app.result.ResultDialog
import app.theme.appColors
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.google.gson.JsonObject
import app.playback.MainApplication as BaseApplication
import com.garreto.driver.common.ui.CountDownViewModel
import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.localdatabase.order.model.OrderBean
import com.garreto.localdatabase.order.model.ScheduleStatus
import com.garreto.mapbase.MapService
import com.garreto.mapbase.NaviMapView
import app.driver.ui.DefaultErrorDataFlow
import app.driver.ui.DefaultResultHandler
import app.driver.ui.DefaultStatusBarEffect
import datastore.PageStatisticEffect
import datastore.StartStatisticEffect
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Order screen. It shows a countdown while a waiting schedule has time left. Otherwise it shows
 * the map and route panel once location is granted, audio is granted where recording needs it, and
 * the map has been set up. Dialogs that overlay either state are composed after it.
 */
@SuppressLint("MissingPermission")
@Composable
fun OrderDetailScreen(
    enterOrder: OrderBean,
    model: OrderViewModel = viewModel(),
    model1: CountDownViewModel = viewModel(),
    onBackPress: () -> Unit,
    onCancel: (reason:String, reason_code: String) -> Unit,
    onComplete: () -> Unit,
    naviToReceive: (String) -> Unit,
    naviLogout: () -> Unit,
) {
    // Runs during composition, so restoreOrder is called on every recomposition while restoreMark
    // stays true.
    if (model.restoreMark.value) {
        model.restoreOrder()
    }

    DefaultStatusBarEffect(rememberSystemUiController())
    PageStatisticEffect("orderDetail")
    StartStatisticEffect("orderDetail")

    val context = LocalContext.current
    val app = context.applicationContext as BaseApplication
    val unknownErr = stringResource(2131689669)
    val errorDataFlow = remember { DefaultErrorDataFlow(unknownErr) }
    val status = model.statusHolder.markedStatus.collectAsState()

    val mapState = model.navi.mapState.collectAsState()
    val count = model1.count.collectAsState()

    // Gives the view model the live countdown State rather than a snapshot.
    model.count = count

    // Starts true when restoring, because the effect below skips the map setup in that case.
    // Without this the map content would never open after a restore.
    val screenInit = remember { mutableStateOf(model.restoreMark.value) }

    val scope = rememberCoroutineScope()

    val snackbarHostState = rememberScaffoldState().snackbarHostState
    val naviError = stringResource(2131689800)
    // Remembered once, so it keeps the scope and text from the first composition. showSnackbar
    // suspends until the snackbar is dismissed, so onComplete runs only after the message has
    // gone.
    val onFinish: (OrderBean) -> Unit = remember {
        { _ ->
            scope.launch {
                snackbarHostState.showSnackbar(naviError)
                onComplete()
            }
        }
    }

    val showResult = remember { mutableStateOf(false) }
    val resultJson = remember { mutableStateOf<JsonObject?>(null) }

    // 权限
    val locationPermission = remember { SchedulePermissionsState(scope, context) }

    // Keyed on the State holder from collectAsState, which is remembered. The check runs when the
    // screen enters composition, not on each status change.
    LaunchedEffect(status) {
        locationPermission.check()
    }
    val registry = LocalActivityResultRegistryOwner.current!!.activityResultRegistry

    AlertDialog(
        locationPermission.showRequestDialog.value,
        2131492866,
        stringResource(2131689680),
        stringResource(2131689846),
        stringResource(2131689674),
        stringResource(2131689670),
        {
            locationPermission.showRequestDialog.value = false
            onBackPress()
        },
        onConfirm = {
            locationPermission.showRequestDialog.value = false
            locationPermission.request(registry) {
                locationPermission.check()
            }
        },
        confirmColors = ButtonDefaults.buttonColors(appColors().primary, appColors().onPrimary),
        dismissColors = ButtonDefaults.buttonColors(),
    )

    AlertDialog(
        locationPermission.showSettingsDialog.value,
        2131492866,
        stringResource(2131689688) + locationPermission.deniedName.value,
        stringResource(2131689846),
        stringResource(2131689682),
        stringResource(2131689679),
        {
            locationPermission.showSettingsDialog.value = false
            onBackPress()
        },
        onConfirm = {
            locationPermission.showSettingsDialog.value = false
            locationPermission.forwardSettings(registry) {
                locationPermission.check()
            }
        },
        confirmColors = ButtonDefaults.buttonColors(appColors().primary, appColors().onPrimary),
        dismissColors = ButtonDefaults.buttonColors(),
    )

    val audioPermission = remember { AudioPermissionState(scope, context) }
    LaunchedEffect(audioPermission) {
        audioPermission.check()
    }

    // The audio dialogs are composed only after location is granted, so the location prompts
    // always come first.
    if (locationPermission.granted.value) {
        // During a recording schedule, a denied audio permission leaves the screen. In any other
        // schedule, a granted permission moves the order to ARRIVE_START_POINT.
        val onRecordGranted: () -> Unit = {
            if (model.isRecordingSchedule(status.value.scheduleStatus)) {
                if (!audioPermission.granted.value) {
                    onBackPress()
                }
            } else if (audioPermission.granted.value) {
                model.updateSchedule(
                    enterOrder,
                    app,
                    ScheduleStatus.ARRIVE_START_POINT,
                    model.orderHolder.orderOf(status.value.batch_num),
                    errorDataFlow,
                    {},
                    {},
                    onFinish
                )
            }
        }

        AlertDialog(
            audioPermission.showRequestDialog.value,
            2131492868,
            stringResource(2131689646),
            stringResource(2131689842),
            stringResource(2131689674),
            stringResource(2131689670),
            {
                audioPermission.showRequestDialog.value = false
                if (model.isRecordingSchedule(status.value.scheduleStatus)) {
                    onBackPress()
                }
            },
            onConfirm = {
                audioPermission.showRequestDialog.value = false
                registry.register("onRequestRecordAudio", ActivityResultContracts.RequestPermission()) {
                    // Refreshed before onRecordGranted so it reads the result just returned, not
                    // the cached grant.
                    audioPermission.refresh()
                    onRecordGranted()
                }.launch("android.permission.RECORD_AUDIO")
            },
            confirmColors = ButtonDefaults.buttonColors(appColors().primary, appColors().onPrimary),
            dismissColors = ButtonDefaults.buttonColors(),
        )

        AlertDialog(
            audioPermission.showSettingsDialog.value,
            2131492868,
            stringResource(2131689688) + audioPermission.deniedName.value,
            stringResource(2131689842),
            stringResource(2131689682),
            stringResource(2131689679),
            {
                // A recording schedule cannot go on without audio, so dismissing the dialog there
                // also leaves the screen.
                if (model.isRecordingSchedule(status.value.scheduleStatus)) {
                    onBackPress()
                }
                audioPermission.showSettingsDialog.value = false
            },
            onConfirm = {
                audioPermission.showSettingsDialog.value = false
                val intent =
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", context.packageName, null)
                    )
                registry.register("onForwardRecordAudio", ActivityResultContracts.StartActivityForResult()) {
                    audioPermission.refresh()
                    onRecordGranted()
                }.launch(intent)
            },
            confirmColors = ButtonDefaults.buttonColors(appColors().primary, appColors().onPrimary),
            dismissColors = ButtonDefaults.buttonColors(),
        )
    }

    // Refreshes before reading so that a grant changed outside the app, for example in system
    // settings, is seen.
    val checkRecordPermission = {
        audioPermission.refresh()
        audioPermission.granted.value
    }

    // Polls every 50 ms until location is granted, then runs once. On a restore it only clears
    // restoreMark, because the map service is already bound. Otherwise it binds the map service
    // and then sets screenInit, which opens the map content.
    LaunchedEffect(model, context, locationPermission, audioPermission) {
        // Wait until the location permission has been granted
        while (!locationPermission.granted.value) {
            locationPermission.refresh()
            delay(50L)
        }

        if (model.restoreMark.value) {
            model.restoreMark.value = false
        } else {
            val navi = model.navi
            val mapService = app.services[MapService::class.java.name] as MapService
            navi.mapService = mapService
            // Any earlier listener is removed before a new one is attached, so the service never
            // holds two listeners that feed the same navi.
            navi.mapListener?.let {
                mapService.removeListener(it)
                navi.mapListener = null
            }
            val listener = MapServiceListener(navi)
            navi.mapListener = listener
            navi.mapService?.start(app, listener)
            navi.mapService?.requestLocation()
            screenInit.value = true
        }
    }

    // Detaches the listener when the screen leaves, so the map service does not keep calling into
    // this navi.
    DisposableEffect(model) {
        onDispose {
            model.navi.mapListener?.let { model.navi.mapService?.removeListener(it) }
        }
    }
    // 录音中 or 权限的获取
    val canRecording = model.isRecordingSchedule(status.value.scheduleStatus) && audioPermission.granted.value
    // Map content needs either a schedule that does not record, or a recording schedule with audio
    // granted.
    val noRecording = !model.isRecordingSchedule(status.value.scheduleStatus)
    var basePermission = locationPermission.granted.value

    // The countdown takes precedence over the map whenever a waiting schedule still has count
    // above zero.
    if (model.isWaitingSchedule(status.value.scheduleStatus) && count.value.toInt() > 0) {

        val showCountDown = remember { mutableStateOf(true) }

        CountdownDialog(
            showCountDown.value,
            2131492866,
            2131689651,
            2131689650,
            String.format(stringResource(2131689671), count.value)
        ) {
            showCountDown.value = false
            // Resetting the count ends the countdown branch on the next recomposition.
            model1.viewModelScope.launch {
                model1.resetCount()
            }
        }

    } else if (basePermission && (noRecording || canRecording) && screenInit.value) {
        DatePickerScaffold { scaffoldState, paddingValues ->
            val errorTitle = stringResource(2131689801)
            val errorAction = stringResource(2131689729)
            val resultHandler = DefaultResultHandler(unknownErr)
            // The receiver lives only while the map content is composed. It is registered on entry
            // and unregistered on dispose.
            val orderReceiver = remember { OrderPushReceiver(model, enterOrder, resultHandler, naviToReceive) }
            LaunchedEffect(orderReceiver) {
                orderReceiver.register(context)
            }
            DisposableEffect(orderReceiver) {
                onDispose {
                    orderReceiver.unregister(context)
                }
            }
            // Errors are collected only while the map content is shown, and they appear in that
            // scaffold's snackbar with errorTitle as a prefix.
            LaunchedEffect(errorDataFlow, scope) {
                errorDataFlow.collect { error ->
                    scaffoldState.snackbarHostState.showSnackbar(errorTitle + error, errorAction)
                }
            }
            // The map service is stopped when the map content leaves composition, for example when
            // the countdown branch takes over.
            DisposableEffect(model) {
                onDispose {
                    model.navi.mapService?.stop()
                }
            }
            ResultDialog(showResult.value, resultJson.value, remember(showResult) { { showResult.value = false } })

            Box(Modifier.fillMaxSize().padding(paddingValues), contentAlignment = Alignment.Center) {
                // Bottom padding is 0 before the order starts. It is the collapsed value while
                // driving with the panel folded, and the expanded value otherwise.
                val bottomPadding = if (!model.orderHolder.started.value) {
                    0.dp
                } else if (!model.isWaitingSchedule(status.value.scheduleStatus) && !model.isCompleted()
                    && !model.navi.expanded.value
                ) {
                    ThemeDimens.panelPaddingCollapsed
                } else {
                    ThemeDimens.panelPaddingExpanded
                }
                NaviMapView(
                    Modifier.statusBarsPadding().fillMaxSize().padding(bottom = bottomPadding),
                    mapState,
                    model.navi,
                    model.navi,
                ) {
                    model.navi.mapService?.requestLocation()
                }
                if (model.orderHolder.started.value) {
                    // Index of the current recording state, selects the label and icon below
                    val recordState = model.navi.recorder?.recordState?.value
                    // Ordinals 0 and 1 keep their index. Any other state, and a missing recorder,
                    // map to 2. The index picks from the three-entry label and icon arrays below.
                    val recordIndex = when (recordState?.ordinal) {
                        0 -> 0
                        1 -> 1
                        else -> 2
                    }
                    NaviPathPanel(
                        !model.isWaitingSchedule(status.value.scheduleStatus),
                        model.navi.naviInfo.value,
                        onBackPress,
                        { reason: String, code: String -> onCancel(reason, code) },
                        ScheduleInfo(
                            status.value.scheduleStatus,
                            model.orderByBatch(status.value.batch_num),
                            model.isMapReady(mapState.value)
                        ),
                        ScheduleActions(
                            { model.startNavi(context, status.value.batch_num, errorDataFlow) },
                            {
                                model.nextSchedule(
                                    enterOrder, app, status.value.batch_num, errorDataFlow,
                                    checkRecordPermission, onFinish
                                )
                            },
                            { model.navi.expanded.value = !model.navi.expanded.value },
                            { model.callPassenger(enterOrder) },
                            { model.showOrderDetail(enterOrder) },
                        ),
                        RoutePanelState(
                            model.navi.routeInfo.value,
                            model.navi.routes.value,
                            model.navi.selectedRoute.value,
                            model.navi.routeStrategy,
                            model.isCompleted(),
                            !model.isWaitingSchedule(status.value.scheduleStatus) && model.isCompleted(),
                            arrayOf(2131689764, 2131689763, 2131689760),
                            recordIndex,
                            arrayOf(2131492924, 2131492923, 2131492895),
                        ),
                        RouteActions(
                            { model.navi.refreshRoutes() },
                            { model.navi.switchStrategy() },
                            { model.navi.startNavi() },
                            arrayOf<() -> Unit>(
                                { model.startRecord(enterOrder) },
                                { model.pauseRecord(enterOrder) },
                                { model.stopRecord(enterOrder) },
                            ),
                            { model.navi.expanded.value = false },
                            { model.reportLocation(enterOrder) },
                        ),
                    )
                }
                AnimationTip(!model.isMapReady(mapState.value), 2131623936, 2131689790)
                AnimationTip(model.showUploading.value, 2131623937, 2131689817)
            }
        }
    }

    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
        SnackbarHost(snackbarHostState, snackbar = { Snackbar(it) })
    }

    var isShowSetParamsFail = model.statusHolder.showSetParamsFail
    ConfirmComplicatedDialog(
        show = isShowSetParamsFail.value,
        title = stringResource(2131689808),
        confirmText = stringResource(2131689746),
        dismissText = stringResource(2131689647),
        onDismiss = { isShowSetParamsFail.value = false },
        onConfirm = {
            isShowSetParamsFail.value = false
            model.viewModelScope.launch {
                model.resendParams(enterOrder, errorDataFlow, onFinish)
            }
        },
        confirmColors = ButtonDefaults.buttonColors(appColors().primary, appColors().onPrimary),
        dismissColors = ButtonDefaults.buttonColors(),
    ) {
        Text(
            buildAnnotatedString {
                append("\uffe5")
                withStyle(
                    SpanStyle(
                        fontSize = MaterialTheme.typography.h4.fontSize,
                        fontWeight = MaterialTheme.typography.h4.fontWeight
                    )
                ) {
                    val totalFee = model.orderByBatch(status.value.batch_num).total_fee
                    // total_fee is divided by 100 and shown with two decimals: 1234 gives "12.34".
                    // A null fee shows "0.00".
                    append(String.format("%.2f", (totalFee?.toFloat() ?: 0f) / 100))
                }
            },
            color = MaterialTheme.colors.onBackground,
            style = MaterialTheme.typography.overline
        )
    }

    val order = model.orderHolder.currentOrder.value?:
        OrderBean()
    val orderInfos = model.orders()
    // Uses the first entry of model.orders(), or enterOrder when that is null.
    val currentOrder = orderInfos?.get(0)?: enterOrder

    OrderSummaryDialog(
        show = model.showSummaryDialog.value,
        currentOrder = currentOrder,
        order = order,
        naviLogout = naviLogout,
        onResult = { json ->
            model.showSummaryDialog.value = false
            resultJson.value = json
            showResult.value = true
        },
    )

    ResumeOrderDialog(
        show = model.statusHolder.showResumeDialog.value,
        order = enterOrder,
        cancelable = true,
        naviLogout = naviLogout,
        onCancel = onCancel,
        onConfirm = {
            model.statusHolder.showResumeDialog.value = false
            model.restoreOrder()
            model1.startCountDown()
        },
        onDismiss = {
            model.abandonRestore()
            model.statusHolder.showResumeDialog.value = false
        },
        onClose = {
            model.abandonRestore()
            model.statusHolder.showResumeDialog.value = false
        },
    )

    val recheckRecordPermission: () -> Unit = {
        if (model.isRecordingSchedule(status.value.scheduleStatus)) {
            audioPermission.refresh()
        }
    }
    FinishScheduleDialog(
        show = model.showFinishDialog.value,
        order = enterOrder,
        naviLogout = naviLogout,
        onCancel = onCancel,
        onConfirm = {
            model.showConfirmDialog.value = true
            model.finishSchedule(enterOrder, !model.orderHolder.isSingle(), recheckRecordPermission)
        },
        onDismiss = { model.showFinishDialog.value = false },
        onClose = { model.showFinishDialog.value = false },
        onResult = { json ->
            model.showFinishDialog.value = false
            resultJson.value = json
            showResult.value = true
        },
        onFinish = onFinish,
        onRecordChecked = recheckRecordPermission,
        checkRecordPermission = checkRecordPermission,
    )

    val nextOrders = model.orders()
    val nextOrder = nextOrders?.get(0) ?: enterOrder
    ConfirmOrderDialog(
        show = model.showConfirmDialog.value,
        order = nextOrder,
        naviLogout = naviLogout,
        onCancel = onCancel,
        onDismiss = { model.showConfirmDialog.value = false },
        onResult = { json ->
            model.showConfirmDialog.value = false
            resultJson.value = json
            showResult.value = true
        },
    )

    // Once the order is completed, back is no longer intercepted and reaches the default handler
    // without the exit dialog.
    BackHandler(enabled = !model.isCompleted()) {
        model.showExitDialog.value = true
    }

    TextDialog(
        model.showExitDialog.value,
        stringResource(2131689773),
        confirmText = stringResource(2131689884),
        dismissText = stringResource(2131689772),
        onDismiss = { model.showExitDialog.value = false },
        onConfirm = {
            model.showExitDialog.value = false
            onBackPress()
        },
    )
}
