/*
 * Compose UI for an order's trip screen: a loading overlay, route cards showing time, distance,
 * lights and toll, driving-strategy tabs, trip status labels, order cards and a slide-to-confirm
 * bar, plus OrderDetailScreen, which puts them together. OrderDetailScreen reads the
 * OrderViewModel's state holders through collectAsState and State fields, and sends taps back to
 * the model as callbacks, so the model owns the trip state and these functions keep only local
 * display flags. Its order is fixed: location permission comes first, then a launch effect binds
 * the map service, loads the schedule and sets screenInit. Only after that, and with audio granted
 * once the schedule has ended, is the map content shown. Each dialog after the content is composed
 * on every pass and appears when its own flag is set.
 */
package app.order.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.theme2.ThemeDimens
import app.theme.ColorPalette as AppColors
import app.theme.TypographyDefaults
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import map.MapNaviPath
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.with
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.style.TextAlign
import app.R
import map.DrivingStrategy
import app.dimens.Dimens
import com.garreto.localdatabase.order.model.OrderBean
import com.garreto.localdatabase.order.model.ScheduleStatus
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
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
import app.order.state.audioPermissionRequestCoroutine
import app.order.state.registerOnce
import app.order.state.LocationListener
import app.order.state.EndPointAction
import app.order.state.SchedulePermissionsRequestJob
import app.order.state.StartPointAction
import app.order.state.SchedulePermissionsState
import app.login.LoginDialog as ResultDialog
import app.theme.appColors
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.google.gson.JsonObject
import app.playback.MainApplication as BaseApplication
import app.playback.SimpleAudioService
import app.order.state.SpeakEnabledCallback
import com.garreto.driver.common.ui.CountDownViewModel
import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.mapbase.MapService
import com.garreto.mapbase.NaviMapView
import app.driver.ui.DefaultErrorDataFlow
import app.driver.ui.DefaultResultHandler
import app.driver.ui.DefaultStatusBarEffect
import app.driver.ui.PageStatisticEffect
import app.driver.ui.DefaultStatisticStartEffect as StartStatisticEffect
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.foundation.shape.RoundedCornerShape
import app.swipe.SwipeModifier
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import app.theme.Sizes as AppDimens
import app.theme.AppShapes
import app.theme.AppTheme
import app.theme.DisabledGray
import kotlinx.coroutines.flow.StateFlow
import com.amap.api.navi.model.NaviInfo
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material.Button
import androidx.compose.material.Divider
import app.datepicker.WidthSpacer
import app.dimens.Dimens as LabelDimens
import app.theme.Sizes as ControlSizes
import app.theme.InsetValues
import map.DistanceResult2
import app.order.ui.ActionButton as SelectableCard
import app.order.ui.ActionButton as OutlinedActionButton
import app.order.ui.ActionButton as StrategyChip
import app.order.ui.PathNaviConfirmButton
import app.order.ui.PathNaviConfirmButton as NaviThemeColumn
import app.order.ui.NaviPathList as NaviPathTabs
import app.order.ui.OrderPainterButton
import app.order.ui.OrderPainterButton as ShapedActionCard

/**
 * Shows a fixed-size card with a looping Lottie animation above a line of text, but only while
 * isLoading is true. When it is false nothing is emitted, so callers can place it unconditionally
 * and drive it with a flag. lottieRes is read as a raw resource id and textRes as a string
 * resource id.
 */
@Composable
fun StatusOverlay(isLoading: Boolean = false, lottieRes: Int, textRes: Int) {
    if (isLoading) {
        // The composition loads asynchronously from the raw resource. Until it arrives the
        // delegated value is null and LottieAnimation draws nothing, so the card can briefly
        // appear with only its text.
        val animation by rememberLottieComposition(
            spec = LottieCompositionSpec.RawRes(lottieRes)
        )
        // IterateForever keeps progress cycling from 0 to 1 for as long as the overlay stays in
        // composition. It stops only when isLoading turns false and this branch leaves
        // composition.
        val progress by animateLottieCompositionAsState(
            animation,
            iterations = LottieConstants.IterateForever
        )
        Surface(
            modifier = Modifier
                .width(ThemeDimens.statusOverlayWidth)
                .height(ThemeDimens.statusOverlayHeight),
            shape = MaterialTheme.shapes.small,
            elevation = ThemeDimens.statusOverlayElevation
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colors.background),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                LottieAnimation(
                    composition = animation,
                    progress = progress,
                    modifier = Modifier.size(ThemeDimens.dimen186_72)
                )
                Text(
                    text = stringResource(textRes),
                    color = MaterialTheme.colors.secondary,
                    style = MaterialTheme.typography.body2
                )
            }
        }
    }
}

/**
 * Lays out one equal-width card per route. A card is selected when its routeId equals
 * selectedPath's routeId, so a null selectedPath selects none. Tapping any card calls
 * onPathSelected with that card's path. The confirm button appears only on the selected card, and
 * only when showConfirm is true, so at most one card shows it.
 */
@Composable
fun NaviPathList(
    naviPaths: Array<MapNaviPath>,
    selectedPath: MapNaviPath?,
    onPathSelected: (MapNaviPath) -> Unit,
    onPathNaviConfirm: (MapNaviPath) -> Unit,
    showConfirm: Boolean,
) {
    val context = LocalContext.current
    Row(modifier = Modifier.fillMaxWidth().padding(top = ThemeDimens.pathListTopPadding)) {
        // weight(1f) splits the row evenly, so three paths get a third each. Every card except the
        // last gets end padding, which puts gaps only between cards.
        naviPaths.forEachIndexed { index, path ->
            val isSelected = (selectedPath != null && selectedPath.routeId == path.routeId)
            // SelectableCard is an alias of ActionButton. Its enabled argument carries the
            // selection here and only changes the tint, so unselected cards still take taps.
            SelectableCard(
                Modifier
                    .weight(1f)
                    .height(ThemeDimens.pathItemHeight)
                    .then(
                        if (index != naviPaths.size - 1) Modifier.padding(end = ThemeDimens.dimen10_63) else Modifier
                    ),
                isSelected,
                { onPathSelected(path) }
            ) {
                Box {
                    Column(modifier = Modifier.padding(ThemeDimens.dimen10_63)) {
                        Text(
                            text = path.labels.orEmpty(),
                            style = TypographyDefaults.fromContext(context).defaultTypography
                        )
                        // 计算预估时间
                        val sumSecond = path.allTime
                        // With whole seconds, an allTime of 90061 gives day = 1. The remainder
                        // 90061 - 86400 = 3661 gives hours = 1 and minutes = (3661 - 3600) / 60 =
                        // 1. The result is the day part, the short-hour part and the minute part,
                        // each with its number 1.
                        val day = sumSecond / (24 * 60 * 60)
                        // The day part appears only when day > 0. The hour part appears only when
                        // the hours are non-zero, and it uses the short hour label when a day part
                        // precedes it. The minute part is always appended, so 45 seconds reads as
                        // 0 minutes.
                        val timeStr = "${if (day > 0) "${day}${context.getString(app.map.R.string.day)} " else ""}" +
                                "${((sumSecond - (day * 24 * 60 * 60)) / 3600).let {
                                    if (it > 0) "${it}${context.getString(
                                        if (day > 0) app.map.R.string.short_hour_left else app.map.R.string.hour
                                    )} " else ""
                                }}" +
                                "${((sumSecond - (day * 24 * 60 * 60)) - 3600 * ((sumSecond - (day * 24 * 60 * 60)) / 3600)) / 60}" +
                                "${context.getString(app.map.R.string.minute)}"

                        Text(
                            text = timeStr,
                            style = MaterialTheme.typography.body1
                        )
                        Row(horizontalArrangement = Arrangement.Center) {
                            // allLength / 1000 fills the placeholder of the distance format
                            // string. A trailing space separates the distance from the icon.
                            Text(
                                text = "${String.format(stringResource(app.map.R.string.distance_xx_km), path.allLength / 1000)} ",
                                style = TypographyDefaults.fromContext(context).defaultTypography
                            )
                            // The icon is drawn in onPrimary on the selected card and in the
                            // palette's unselectedIcon colour elsewhere, so it stays readable
                            // against the selection tint.
                            Icon(
                                painter = painterResource(2131492916),
                                contentDescription = null,
                                modifier = Modifier.padding(
                                    top = ThemeDimens.pathIconPadding,
                                    end = ThemeDimens.pathIconPadding
                                ),
                                tint = if (isSelected) MaterialTheme.colors.onPrimary else AppColors.unselectedIcon
                            )
                            // Shows the size of lightList, falling back to 0 when the list is
                            // null, then the toll cost after a yuan sign.
                            Text(
                                text = "${path.lightList?.size ?: 0} ￥${path.tollCost}",
                                style = TypographyDefaults.fromContext(context).defaultTypography
                            )
                        }
                    }
                    // This row is the second child of the Box, so it lies over the text column.
                    // The weighted Spacer pushes the confirm button to the card's right edge.
                    Row(modifier = Modifier.fillMaxWidth()) {
                        Spacer(modifier = Modifier.weight(1f))
                        if (isSelected && showConfirm) {
                            // NaviThemeColumn is an alias of PathNaviConfirmButton. Its lambda
                            // passes this card's path, which is the selected one, to
                            // onPathNaviConfirm.
                            NaviThemeColumn { onPathNaviConfirm(path) }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one button per strategy in an even row, with the selected one styled as overline and the
 * rest as caption. strategyTexts and strategyIcons are read at the same index as strategies, so
 * each must be at least as long as strategies or indexing throws. Tapping any button reports its
 * strategy through onStrategySelected.
 */
@Composable
internal fun showStrategies(
    strategies: Array<DrivingStrategy>,
    strategyTexts: Array<Int>,
    strategyIcons: Array<Int>,
    selectedStrategy: DrivingStrategy,
    onStrategySelected: (DrivingStrategy) -> Unit,
    onPathNaviConfirm: () -> Unit,
    isAccidentNavi: Boolean,
) {
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = Dimens.strategyBarPadding)) {
        strategies.forEachIndexed { index, strategy ->
            val itemSelected = selectedStrategy == strategy
            val onClick = { onStrategySelected(strategy) }
            // The selection is passed as ActionButton's enabled, which only sets the tint and is
            // not handed to the Button. Every strategy therefore stays clickable.
            OutlinedActionButton(
                onClick = onClick,
                enabled = itemSelected,
                shape = MaterialTheme.shapes.medium,
                modifier = Modifier.weight(1f).height(Dimens.strategyItemHeight).then(
                    if (index != strategies.size - 1) Modifier.padding(end = Dimens.strategyItemGap)
                    else Modifier
                )
            ) {
                // Box aligns every child top-centre. The icon and text use top padding so they sit
                // below the confirm row instead of under it.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopCenter
                ) {
                    Row(modifier = Modifier.fillMaxWidth()) {
                        Spacer(modifier = Modifier.weight(1f))
                        // 选中且为事故导航时，在右上角显示确认入口
                        if (itemSelected && isAccidentNavi) {
                            // The confirm entry appears only on the selected strategy, and only in
                            // accident navigation. Tapping it calls onPathNaviConfirm with no
                            // arguments.
                            PathNaviConfirmButton({ onPathNaviConfirm() })
                        }
                    }
                    Icon(
                        painter = painterResource(strategyIcons[index]),
                        contentDescription = null,
                        modifier = Modifier.padding(top = Dimens.strategyIconTopPadding),
                    )
                    Text(
                        text = stringResource(strategyTexts[index]),
                        modifier = Modifier.padding(top = Dimens.strategyTextTopPadding),
                        style = if (itemSelected) MaterialTheme.typography.overline else MaterialTheme.typography.caption,
                    )
                }
            }

        }
    }
}

/**
 * For a trip in PASSENGER_TOOK whose order reports shouldShowPayTip, this alternates every five
 * seconds between the status label and the pre-paid amount. The swap uses a horizontal slide and
 * fade. In any other case it shows the plain StatusLabel with no animation.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
internal fun showOrderStatus(
    scheduleStatus: ScheduleStatus, orderBean: OrderBean, modifier: Modifier = Modifier
) {
    // Counts the flips; its parity chooses which face is shown. It is kept in remember, so leaving
    // composition restarts it at 0, which shows the status face first.
    var showCount by remember { mutableStateOf(0) }
    if (scheduleStatus == ScheduleStatus.PASSENGER_TOOK && orderBean.shouldShowPayTip()) {
        AnimatedContent(// 使用 AnimatedContent 实现翻面效果
            targetState = showCount,
            transitionSpec = {
                // 自定义动画：正面向左滑出，背面从右滑入
                (slideInHorizontally(initialOffsetX = { fullWidth -> fullWidth }) + fadeIn() with
                        slideOutHorizontally(targetOffsetX = { fullWidth -> -fullWidth }) + fadeOut())
                    .using(SizeTransform(clip = true))
            },
        ) { targetState ->
            val coroutineScope = rememberCoroutineScope()
            // The effect is keyed on showCount, so each increment starts it again. The new run
            // waits five seconds and increments once more, which keeps the flips going for as long
            // as this content is composed.
            LaunchedEffect(key1 = showCount) {
                coroutineScope.launch {
                    delay(1000L * 5)
                    showCount++
                }
            }
            // showCount 0, 2, 4 show the status face and 1, 3, 5 show the amount. The first switch
            // to the amount comes five seconds after entry.
            if (targetState % 2 == 0) { // 正面：显示原状态文本
                StatusLabel(
                    scheduleStatus = scheduleStatus, orderBean = orderBean, modifier = modifier
                )
            } else { // 背面：显示预支付金额
                // total_fee is divided by 100 and formatted to two decimals after a yuan sign, so
                // 1234 gives ¥12.34. A null fee shows ¥0.00. The result fills the placeholder of
                // the pre-pay string.
                Text(
                    text = String.format(
                        stringResource(id = R.string.cf_pre_pay_money), "¥" + String.format(
                            "%.2f", (orderBean.total_fee?.toFloat() ?: 0f) / 100
                        )
                    ),
                    modifier = modifier,
                    color = MaterialTheme.colors.onBackground,
                    textAlign = TextAlign.Start,
                    maxLines = 2,
                    style = MaterialTheme.typography.subtitle1,
                )
            }
        }
    } else {
        StatusLabel(
            scheduleStatus = scheduleStatus, orderBean = orderBean, modifier = modifier
        )
    }
}

/**
 * Order detail page. It waits for location permission and binds the map service and schedule once.
 * It then shows the map with the trip and route panels, but only when the schedule has not ended
 * or audio is granted. While the trip has left NOT_STARTED and the countdown is above zero, a
 * countdown dialog takes the place of the content. Results from dialogs and steps meet in
 * resultJson and showResult, which feed the result dialog.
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
    // This runs in the composition body, so restoreOrder is called on each recomposition while
    // restoreMark stays true. The launch effect below clears the mark once location is granted.
    if (model.restoreMark.value) {
        model.restoreOrder()
    }

    DefaultStatusBarEffect(rememberSystemUiController())
    PageStatisticEffect("orderDetail")
    StartStatisticEffect("orderDetail")

    val context = LocalContext.current
    val app = context.applicationContext as BaseApplication
    val unknownErr = stringResource(2131689669)
    // Kept in remember so every action, dialog and collector below shares the same error flow
    // across recompositions.
    val errorDataFlow = remember { DefaultErrorDataFlow(unknownErr) }
    // The trip's scheduleStatus and batch_num are read from this State, and most branches below
    // depend on them.
    val status = model.scheduleStatusHolder.scheduleStatus.collectAsState()

    val mapState = model.mapStateHolder.mapStatus.collectAsState()
    val count = model1.count.collectAsState()

    // Hands the countdown State to the model, which can then read CountDownViewModel's current
    // count.
    model.countdown = count

    // A restore starts with screenInit true, so the map content can show without waiting for the
    // launch effect, which only clears the mark on that path.
    val screenInit = remember { mutableStateOf(model.restoreMark.value) }

    val scope = rememberCoroutineScope()

    val snackbarHostState = rememberScaffoldState().snackbarHostState
    val naviError = stringResource(2131689800)
    // Remembered without keys, so the lambda keeps the first scope, snackbar host and message.
    // showSnackbar suspends until the snackbar is dismissed or times out, so onComplete runs only
    // after the message is gone.
    val onFinish: (OrderBean) -> Unit = remember {
        { _ ->
            scope.launch {
                snackbarHostState.showSnackbar(naviError)
                onComplete()
            }
        }
    }

    // These are shared by the summary, finish and confirm dialogs, the trip panel and the error
    // collectors. Setting resultJson and then showResult opens ResultDialog with that JSON.
    val showResult = remember { mutableStateOf(false) }
    val resultJson = remember { mutableStateOf<JsonObject?>(null) }

    // 权限
    val locationPermission = remember { SchedulePermissionsState(scope, context) }

    // The key is the State object, which collectAsState keeps across recompositions. The check
    // therefore runs when the screen enters composition, not on every status change.
    LaunchedEffect(status) {
        locationPermission.onStateCheck()
    }
    // An ActivityResultRegistryOwner must be present in the composition; without one the !!
    // throws. The permission and settings launches below all register on this registry.
    val registry = LocalActivityResultRegistryOwner.current!!.activityResultRegistry

    // Rationale for location. Dismissing leaves the screen, and confirming asks for background
    // location.
    AlertDialog(
        locationPermission.showRationale.value,
        2131492866,
        stringResource(2131689680),
        stringResource(2131689846),
        stringResource(2131689674),
        stringResource(2131689670),
        {
            // The flag is cleared before leaving so the dialog does not come back if the screen is
            // composed again.
            locationPermission.showRationale.value = false
            onBackPress()
        },
        onConfirm = {
            locationPermission.showRationale.value = false
            locationPermission.requestBackgroundPermissions(registry) { granted, _, _ ->
                scope.launch {
                    // A refusal is stored, so the next check offers the settings page instead.
                    if (!granted) SchedulePermissionsRequestJob(locationPermission).run()
                    // The check runs after every answer, granted or not, so the next dialog or the
                    // granted state follows the stored result.
                    locationPermission.onStateCheck()
                }
            }
        },
        confirmColors = ButtonDefaults.buttonColors(appColors().primary, appColors().onPrimary),
        dismissColors = ButtonDefaults.buttonColors(),
    )

    // Shown when location is off or denied for good. The title ends with locationPermission's
    // locationName value. Confirming opens the app's settings and checks again on return, and
    // dismissing leaves the screen.
    AlertDialog(
        locationPermission.isLocationSettingOn.value,
        2131492866,
        stringResource(2131689688) + locationPermission.locationName.value,
        stringResource(2131689846),
        stringResource(2131689682),
        stringResource(2131689679),
        {
            locationPermission.isLocationSettingOn.value = false
            onBackPress()
        },
        onConfirm = {
            locationPermission.isLocationSettingOn.value = false
            locationPermission.openAppSettings(registry) {
                locationPermission.onStateCheck()
            }
        },
        confirmColors = ButtonDefaults.buttonColors(appColors().primary, appColors().onPrimary),
        dismissColors = ButtonDefaults.buttonColors(),
    )

    // Its refreshState runs once, because the key is the remembered instance.
    val audioPermission = remember { AudioPermissionState(scope, context) }
    LaunchedEffect(audioPermission) {
        audioPermission.refreshState()
    }

    // The audio dialogs exist only after location is granted, so the two permissions are never
    // asked for at the same time.
    if (locationPermission.allPermissionsGranted.value) {
        // Runs after each audio answer. With the schedule ended and audio still denied, it leaves
        // the screen. With the schedule not ended and audio granted, it fetches the order detail.
        // The other two combinations do nothing.
        val onRecordGranted: () -> Unit = {
            if (model.isScheduleEnded(status.value.scheduleStatus)) {
                if (!audioPermission.granted.value) {
                    onBackPress()
                }
            } else if (audioPermission.granted.value) {
                // The action is built with the order of the current batch and invoked at once
                // through the trailing ().
                OrderDetailFetchAction(
                    model,
                    app,
                    enterOrder,
                    model.orderByBatch(status.value.batch_num, enterOrder),
                    errorDataFlow,
                    { true },
                    onFinish
                )()
            }
        }

        // Audio request dialog. Dismissing hides it, and leaves the screen only when the schedule
        // has ended, since recording is needed only then.
        AlertDialog(
            audioPermission.showRequestDialog.value,
            2131492868,
            stringResource(2131689646),
            stringResource(2131689842),
            stringResource(2131689674),
            stringResource(2131689670),
            {
                audioPermission.showRequestDialog.value = false
                if (model.isScheduleEnded(status.value.scheduleStatus)) {
                    onBackPress()
                }
            },
            onConfirm = {
                audioPermission.showRequestDialog.value = false
                registry.registerOnce("onRequestRecordAudio", ActivityResultContracts.RequestPermission()) {
                    audioPermission.updateGrantedState()
                    if (!audioPermission.granted.value) scope.launch { audioPermissionRequestCoroutine(audioPermission) }
                    onRecordGranted()
                }.launch("android.permission.RECORD_AUDIO")
            },
            confirmColors = ButtonDefaults.buttonColors(appColors().primary, appColors().onPrimary),
            dismissColors = ButtonDefaults.buttonColors(),
        )

        // Shown when audio must be enabled in settings; its title ends with deniedName. Dismissing
        // leaves the screen when the schedule has ended.
        AlertDialog(
            audioPermission.showSettingsDialog.value,
            2131492868,
            stringResource(2131689688) + audioPermission.deniedName.value,
            stringResource(2131689842),
            stringResource(2131689682),
            stringResource(2131689679),
            {
                if (model.isScheduleEnded(status.value.scheduleStatus)) {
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
                registry.registerOnce("onForwardRecordAudio", ActivityResultContracts.StartActivityForResult()) {
                    audioPermission.updateGrantedState()
                    onRecordGranted()
                }.launch(intent)
            },
            confirmColors = ButtonDefaults.buttonColors(appColors().primary, appColors().onPrimary),
            dismissColors = ButtonDefaults.buttonColors(),
        )
    }

    // Refreshes and then reads the audio flag, so callers get the current system answer rather
    // than a stale value. It is passed to the status change and to the finish dialog.
    val checkRecordPermission = {
        audioPermission.updateGrantedState()
        audioPermission.granted.value
    }

    // Polls every 50 ms until location is granted, then runs once. On a restore it only clears
    // restoreMark, because the map service is already bound. Otherwise it binds the map service,
    // starts the map's route work and the schedule's load (whose end plans the first route), and
    // then sets screenInit, which opens the map content.
    LaunchedEffect(model, context, locationPermission, audioPermission) {
        // Wait until the location permission has been granted
        while (!locationPermission.allPermissionsGranted.value) {
            // Each pass refreshes the flag that the loop tests. The 50 ms delay suspends between
            // passes so the main thread stays free for the permission dialogs.
            locationPermission.updateBackgroundPermissionState()
            delay(50L)
        }

        if (model.restoreMark.value) {
            model.restoreMark.value = false
        } else {
            val navi = model.mapStateHolder
            // The application must have a MapService registered under its class name; a missing
            // entry makes this cast throw and stops the effect.
            val mapService = app.services[MapService::class.java.name] as MapService
            navi.mapController = mapService
            // An old tracker is removed before the new one is made, so a rerun of this effect does
            // not leave two listeners feeding the same state holder.
            navi.tracker?.let {
                mapService.removeLocationListener(it)
                navi.tracker = null
            }
            val listener = LocationListener(navi)
            navi.tracker = listener
            // The listener is attached before locating starts, so the first fixes reach navi.
            navi.mapController?.startTracking(app, listener)
            navi.mapController?.startLocating()
            // The trip's voice prompts from the screen's start (as OrderDetailInitEffect has it):
            // while one plays the navigation's voice is off.
            model.scheduleStatusHolder.soundPlayer = app.extras[SimpleAudioService::class.java.name] as SimpleAudioService?
            model.scheduleStatusHolder.soundPlayer?.onPlaybackChanged = SpeakEnabledCallback(model)
            // An order in no schedule has no list to load: it is the list's only order, where the
            // trip's steps look it up.
            if (model.inListStateHolder.orders.value.isNullOrEmpty()) {
                model.inListStateHolder.orders.value = listOf(enterOrder)
            }
            // mapOnLaunch runs before onScheduleInit, so the map is set up before the schedule
            // load plans a route.
            model.mapOnLaunch(enterOrder, app)
            model.onScheduleInit(enterOrder, false, NoOpCallback)
            // A trip already under way uploads the car's location from the start.
            if (enterOrder.getScheduleStatus() !in arrayOf(ScheduleStatus.NOT_STARTED, ScheduleStatus.FINISHED)) model.startLocationUploading(errorDataFlow)
            screenInit.value = true
        }
    }

    // Detaches the location listener when the screen leaves composition. The content's own effect
    // stops tracking when only the content leaves.
    DisposableEffect(model) {
        onDispose {
            model.mapStateHolder.tracker?.let { model.mapStateHolder.mapController?.removeLocationListener(it) }
        }
    }
    // Leaving the screen with the trip kept (another route over it) marks it to be restored.
    DisposableEffect(model) { RestoreMarkOnDispose(model) }
    // 录音中 or 权限的获取
    val canRecording = model.isScheduleEnded(status.value.scheduleStatus) && audioPermission.granted.value
    // noRecording is true while the schedule has not ended. canRecording is true only once it has
    // ended and audio is granted. The content shows when either holds.
    val noRecording = !model.isScheduleEnded(status.value.scheduleStatus)
    var basePermission = locationPermission.allPermissionsGranted.value

    // The count passes zero only after the trip has left NOT_STARTED. The countdown dialog then
    // takes the place of the map content until the count drops back to 0.
    if (!model.isNotStarted(status.value.scheduleStatus) && count.value.toInt() > 0) {

        // Remembered only inside this branch, so each new entry into the countdown branch shows
        // the dialog again.
        val showCountDown = remember { mutableStateOf(true) }

        CountdownDialog(
            showCountDown.value,
            2131492866,
            2131689651,
            2131689650,
            String.format(stringResource(2131689671), count.value)
        ) {
            // Closing hides the dialog and resets the count in CountDownViewModel's scope. A count
            // of 0 then lets the else branch show the content.
            showCountDown.value = false
            model1.viewModelScope.launch {
                model1.resetCount()
            }
        }

    } else if (basePermission && (noRecording || canRecording) && screenInit.value) {
        // Everything below exists only after location is granted, the recording condition holds
        // and screenInit is set. Leaving that state disposes the receivers, collectors and
        // tracking.
        DatePickerScaffold { scaffoldState, paddingValues ->
            val errorTitle = stringResource(2131689801)
            val errorAction = stringResource(2131689729)
            val resultHandler = DefaultResultHandler(unknownErr)
            // Remembered without keys, so one receiver serves this branch for as long as it stays
            // composed. It is launched in the effect scope and released by the context disposable
            // effect.
            val orderReceiver = remember { OrderRefreshReceiver(model, enterOrder, resultHandler, naviToReceive) }
            LaunchedEffect(orderReceiver) {
                OrderDetailReceiverLauncher(this, context, orderReceiver).run()
            }
            DisposableEffect(orderReceiver, effect = ContextDisposableEffect(context, orderReceiver))
            // Errors are collected only while the map content is shown, by the first commit's
            // collectors (the uncompleted page's): messages in that scaffold's snackbar; a step's
            // 400103 (session ended) or forbidden 403501 logs out, another 403501 shows the result
            // dialog, 400761 shows errorTitle. They run on the main thread: a step's answer comes
            // from Dispatchers.IO and the logout navigates.
            LaunchedEffect(errorDataFlow, scope) {
                launch(Dispatchers.Main) { UnCompleteOrdersEffect(resultHandler, scaffoldState, errorDataFlow, naviLogout, resultJson, errorTitle, showResult) }
            }
            // Stops tracking when the content leaves, while the outer effect removes the listener
            // when the whole screen leaves.
            DisposableEffect(model) {
                onDispose {
                    model.mapStateHolder.tracker?.let { model.mapStateHolder.mapController?.stopTracking(context, it) }
                }
            }
            // The dismiss lambda is remembered per State object, which is stable, so the same
            // instance is reused.
            ResultDialog(showResult.value, resultJson.value, remember(showResult) { { showResult.value = false } })

            Box(Modifier.fillMaxSize().padding(paddingValues), contentAlignment = Alignment.Center) {
                // Before init finishes the map uses the full height. A not-started trip whose
                // schedule is unfinished and whose panel is collapsed gets the collapsed padding.
                // Every other case gets the expanded padding, which keeps the map's bottom above
                // the panel.
                val bottomPadding = if (!model.isInitFinished.value) {
                    0.dp
                } else if (model.isNotStarted(status.value.scheduleStatus) && !model.inListStateHolder.isScheduleFinish()
                    && !model.mapStateHolder.expanded.value
                ) {
                    ThemeDimens.panelPaddingCollapsed
                } else {
                    ThemeDimens.panelPaddingExpanded
                }
                NaviMapView(
                    Modifier.statusBarsPadding().fillMaxSize().padding(bottom = bottomPadding),
                    model.mapStateHolder,
                ) {
                    // Called back by the map view to start locating again.
                    model.mapStateHolder.mapController?.startLocating()
                }
                if (model.isInitFinished.value) {
                    // Index of the current recording state, selects the label and icon below
                    val recordState = model.scheduleStateHolder.recordState.value
                    // Ordinals 0 and 1 map to themselves, and any other value, null included, maps
                    // to 2. The result indexes the three label ids and the three icon ids passed
                    // below.
                    val recordIndex = when (recordState?.ordinal) {
                        0 -> 0
                        1 -> 1
                        else -> 2
                    }
                    // Under the trip panel, which takes the slides.
                    TripOrdersPanel(model, enterOrder, errorDataFlow, resultHandler, naviLogout, onCancel) { resultJson.value = it; showResult.value = true }
                    // The trip and strategy state is bundled into TripMessage and
                    // NaviStrategyMessage, and the taps into TripActions and NaviStrategyActions.
                    // The three record actions are start, pause and stop, in the same order as the
                    // label and icon arrays.
                    NaviPathPanel(
                        model.isNotStarted(status.value.scheduleStatus),
                        model.mapStateHolder.naviInfo.value,
                        onBackPress,
                        { reason: String, code: String -> onCancel(reason, code) },
                        TripMessage(
                            status.value.scheduleStatus,
                            model.orderByBatch(status.value.batch_num, enterOrder),
                            model.canStartNavi(mapState.value)
                        ),
                        TripActions(
                            CallOrderLauncher(model, model.orderByBatch(status.value.batch_num, enterOrder), errorDataFlow, context),
                            {
                                // A status change receives the location upload start, the audio
                                // check and onFinish, so the model can begin uploading, require
                                // recording and end the screen from within the step.
                                model.onOrderStatusChanged(
                                    enterOrder, app, status.value.scheduleStatus, model.orderByBatch(status.value.batch_num, enterOrder), errorDataFlow,
                                    { model.startLocationUploading(errorDataFlow) }, checkRecordPermission, onFinish
                                )
                            },
                            { model.mapStateHolder.expanded.value = !model.mapStateHolder.expanded.value },
                            StartPointAction(model, enterOrder),
                            EndPointAction(model, enterOrder),
                        ),
                        NaviStrategyMessage(
                            model.mapStateHolder.routeStrategy.value,
                            model.mapStateHolder.naviPaths(),
                            model.mapStateHolder.selectedPath.value,
                            model.mapStateHolder.countDownFlow,
                            model.mapStateHolder.showNaviStrategy.value,
                            model.isNotStarted(status.value.scheduleStatus) && model.inListStateHolder.isScheduleFinish(),
                            arrayOf(2131689764, 2131689763, 2131689760),
                            recordIndex,
                            arrayOf(2131492924, 2131492923, 2131492895),
                        ),
                        NaviStrategyActions(
                            StrategySelectedHandler(model),
                            OrderItemClickHandler(model),
                            { model.mapStateHolder.setShowNaviStrategy(false) },
                            arrayOf<() -> Unit>(
                                { model.startRecord(enterOrder) },
                                { model.pauseRecord(enterOrder) },
                                { model.stopRecord(enterOrder) },
                            ),
                            { model.mapStateHolder.expanded.value = false },
                            { model.reportLocation(enterOrder) },
                        ),
                        model.mapStateHolder.expanded,
                        model.mapStateHolder.endPoint.value,
                    )
                }
                // The first overlay shows while navigation cannot start yet, and the second while
                // the schedule status is updating. Both can show together, stacked in the centre.
                StatusOverlay(!model.canStartNavi(mapState.value), 2131623936, 2131689790)
                StatusOverlay(model.scheduleStatusHolder.isUpdating.value, 2131623937, 2131689817)
            }
        }
    }

    // Placed outside the content so onFinish's snackbar still shows in the countdown or permission
    // states.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
        SnackbarHost(snackbarHostState, snackbar = { Snackbar(it) })
    }

    // The model's showPayTip State drives the dialog. Confirming resends the parameters in the
    // model's scope, and a later step can call onFinish.
    var isShowSetParamsFail = model.scheduleStatusHolder.showPayTip
    ConfirmComplicatedDialog(
        show = isShowSetParamsFail.value,
        title = stringResource(2131689808),
        confirmText = stringResource(2131689746),
        cancelText = stringResource(2131689647),
        onDismiss = {
            isShowSetParamsFail.value = false
            // Not collected offline: the passenger pays in the mini program.
            model.showPayTipFlag.value = true
        },
        onConfirm = {
            isShowSetParamsFail.value = false
            model.viewModelScope.launch {
                model.resendParams(enterOrder, errorDataFlow, onFinish)
            }
        },
        confirmColors = ButtonDefaults.buttonColors(appColors().primary, appColors().onPrimary),
        cancelColors = ButtonDefaults.buttonColors(),
    ) {
        // The amount is the current batch order's total_fee divided by 100 with two decimals, so
        // 2550 shows 25.50 in h4 size after a yuan sign. A null fee shows 0.00.
        Text(
            buildAnnotatedString {
                append("\uffe5")
                withStyle(
                    SpanStyle(
                        fontSize = MaterialTheme.typography.h4.fontSize,
                        fontWeight = MaterialTheme.typography.h4.fontWeight
                    )
                ) {
                    val totalFee = model.orderByBatch(status.value.batch_num, enterOrder).total_fee
                    append(String.format("%.2f", (totalFee?.toFloat() ?: 0f) / 100))
                }
            },
            color = MaterialTheme.colors.onBackground,
            style = MaterialTheme.typography.overline
        )
    }

    // Falls back to a new empty OrderBean when no order is selected.
    val order = model.inListStateHolder.selectedOrder.value?:
        OrderBean()
    val orderInfos = model.inListStateHolder.orders.value
    // Uses the first entry of model.inListStateHolder.orders.value, or enterOrder when that is null.
    val currentOrder = orderInfos?.get(0)?: enterOrder

    // Closing with a result hides the summary and passes its JSON to ResultDialog.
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

    // Confirming restores the order and starts the countdown, which drives the countdown branch
    // above. Dismissing or closing abandons the restore instead.
    ResumeOrderDialog(
        show = model.scheduleStatusHolder.showDialog.value,
        order = enterOrder,
        cancelable = true,
        naviLogout = naviLogout,
        onCancel = onCancel,
        onConfirm = {
            model.scheduleStatusHolder.showDialog.value = false
            model.restoreOrder()
            model1.startCountDown()
        },
        onDismiss = {
            model.abandonRestore()
            model.scheduleStatusHolder.showDialog.value = false
        },
        onClose = {
            model.abandonRestore()
            model.scheduleStatusHolder.showDialog.value = false
        },
    )

    // Refreshes the audio flag only once the schedule has ended, since only then is recording
    // required for the content to show.
    val recheckRecordPermission: () -> Unit = {
        if (model.isScheduleEnded(status.value.scheduleStatus)) {
            audioPermission.updateGrantedState()
        }
    }
    // Confirming opens the confirm dialog and finishes the schedule. finishSchedule's second
    // argument is true when more than one order is still in the list.
    FinishScheduleDialog(
        show = model.showFinishDialog.value,
        order = enterOrder,
        naviLogout = naviLogout,
        onCancel = onCancel,
        onConfirm = {
            model.showConfirmDialog.value = true
            model.finishSchedule(enterOrder, !model.inListStateHolder.hasAtMostOneInListOrder(), recheckRecordPermission)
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

    val nextOrders = model.inListStateHolder.orders.value
    // The confirm dialog gets the first listed order, or enterOrder when the list is null.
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

    // Back is intercepted only while the schedule is unfinished and opens the exit dialog. Once it
    // is finished, back falls through to the default handling.
    BackHandler(enabled = !model.inListStateHolder.isScheduleFinish()) {
        model.showExitDialog.value = true
    }

    // Confirming the exit leaves through onBackPress; dismissing only hides the dialog.
    AlertDialog(
        model.showExitDialog.value,
        title = stringResource(2131689773),
        confirmText = stringResource(2131689884),
        dismissText = stringResource(2131689772),
        onDismiss = { model.showExitDialog.value = false },
        onConfirm = {
            model.showExitDialog.value = false
            onBackPress()
        },
    )
}

/**
 * 行程状态标签组件
 */
@Composable
fun StatusLabel(
    scheduleStatus: ScheduleStatus,
    orderBean: OrderBean,
    modifier: Modifier = Modifier
) {
    // GO_TAKE_PASSENGER and PASSENGER_TOOK use the same prefix string, and ARRIVE_START_POINT uses
    // its own. The first two highlight the start address and PASSENGER_TOOK the end address, each
    // in the primary colour between a prefix and a suffix. Any other status yields empty text, but
    // the Text is still composed.
    val text = when (scheduleStatus) {
        ScheduleStatus.GO_TAKE_PASSENGER -> {
            buildAnnotatedString {
                append(stringResource(2131689762))
                withStyle(style = SpanStyle(color = MaterialTheme.colors.primary)) {
                    append(orderBean.getAddressStart())
                }
                append(stringResource(2131689766))
            }
        }

        ScheduleStatus.ARRIVE_START_POINT -> {
            buildAnnotatedString {
                append(stringResource(2131689761))
                withStyle(style = SpanStyle(color = MaterialTheme.colors.primary)) {
                    append(orderBean.getAddressStart())
                }
                append(stringResource(2131689767))
            }
        }

        ScheduleStatus.PASSENGER_TOOK -> {
            buildAnnotatedString {
                append(stringResource(2131689762))
                withStyle(style = SpanStyle(color = MaterialTheme.colors.primary)) {
                    append(orderBean.getAddressEnd())
                }
                append(stringResource(2131689765))
            }
        }

        else ->
            buildAnnotatedString { }
    }
    Text(
        text = text,
        modifier = modifier,
        maxLines = 2,
        style = MaterialTheme.typography.subtitle1
    )
}

/**
 * 操作按钮组件
 */
@Composable
fun ActionButton(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    onClick: () -> Unit,
    shape: Shape = MaterialTheme.shapes.medium,
    activeColor: Color = MaterialTheme.colors.primary,
    inactiveColor: Color = MaterialTheme.colors.onBackground,
    content: @Composable () -> Unit,
) {
    // When enabled, the background is the active colour at 15% alpha and the content uses the full
    // active colour. Otherwise the background is transparent and the content uses inactiveColor.
    // enabled is not passed to the Button, so the button takes taps in both states.
    val bgColor = if (enabled) activeColor.copy(alpha = 0.15f) else Color.Transparent
    val contentColor = if (enabled) activeColor else inactiveColor

    // With all elevations zero, no border and no content padding, the content fills the button's
    // shape and only the tint marks the state.
    androidx.compose.material.Button(
        modifier = modifier,
        onClick = onClick,
        elevation = androidx.compose.material.ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
        shape = shape,
        border = null,
        colors = androidx.compose.material.ButtonDefaults.buttonColors(
            backgroundColor = bgColor,
            contentColor = contentColor
        ),
        contentPadding = PaddingValues(0.dp)
    ) {
        content()
    }
}

/**
 * A NOT_STARTED order shows a title, channel labels, a call button and possibly a more button. Any
 * other status shows the flipping status text and a text button that calls onMoreAction. Orders
 * with a flight number get the flight row under either layout.
 */
@Composable
fun renderOrderCard(
    orderBean: OrderBean,
    scheduleStatus: ScheduleStatus,
    onCall: () -> Unit,
    onMore:() ->Unit,
    onMoreAction:()-> Unit,
    onFlightNumber: (String) -> Unit = {},
) {
    if (scheduleStatus==ScheduleStatus.NOT_STARTED) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = ThemeDimens.orderRowPaddingTop, bottom = ThemeDimens.orderRowPaddingBottom)
        ) {
            Column {
                val channel = orderBean.channel
                // Channels 1, 2 and 14 show a fixed title, others show the client's phone number
                val title = when (channel) {
                    1, 2 -> stringResource(2131689753)
                    14 -> stringResource(2131689781)
                    else -> orderBean.client_show_mobile.toString()
                }
                Text(
                    text = title,
                    style = MaterialTheme.typography.h5
                )
                Spacer(modifier = Modifier.height(ThemeDimens.orderLabelSpacing))
                Row {
                    // extend's channel_name is labelled only when extend is non-null. Channels 2
                    // and 14 also get a passenger-name label, passed with channel -1.
                    orderBean.extend?.let {
                        StatusLabel(
                            channelName = it.channel_name,
                            channel=orderBean.channel
                        )
                    }
                    when (orderBean.channel) {
                        2, 14 -> StatusLabel(
                            channelName =orderBean.passenger_name,
                            channel =-1
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.weight(1f))
            val buttonCorner = ThemeDimens.orderButtonCorner
            ShapedActionCard(
                painterResource(2131492908),
                RoundedCornerShape(buttonCorner),
                onClick=onCall,
            )
            // The more button and its spacer appear only when hasActionButton is true for the
            // order; the call button always appears.
            if(hasActionButton(orderBean)){
                Spacer(modifier = Modifier.width(ThemeDimens.orderButtonSpacing))
                OrderPainterButton(
                    painterResource(2131492906),
                    RoundedCornerShape(buttonCorner),
                    onClick = onMore,
                )
            }
        }

    }else{
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(modifier = Modifier.weight(1f)) {
                // Wrapped in a weighted Box so the status text takes the width left of the text
                // button and wraps within two lines.
                showOrderStatus(scheduleStatus=scheduleStatus, orderBean = orderBean )
            }
            Spacer(modifier = Modifier.width(ThemeDimens.statusActionSpacing))
            TextButton(text = stringResource(2131689791), textStyle = MaterialTheme.typography.body1.copy(fontSize = ThemeDimens.statusActionFontSize),
                onClick=onMoreAction)
        }
    }
    // An airport order's flight row, under either row.
    if (orderBean.extend?.flightInfo?.flightNumber != null) {
        // The wrapper's result is invoked through the trailing ().
        OrderDialogContentWrapper(Modifier, orderBean, onFlightNumber)()
    }

}

@Composable
fun renderSwipeable(
    enableSwipe: Boolean = true,
    swipeEnabled: Boolean,
    swipeThreshold: Float,
    onSwiping: (Float) -> Unit,
    onCompleted: () -> Unit,
) {
    // swipeEnabled only decides whether the indicator can be dragged. With it false, the indicator
    // still shows but SwipeModifier never reports onSwiping or onCompleted.
    val modifier = if (swipeEnabled) {
        SwipeModifier(
            threshold = swipeThreshold,
            onSwiping = onSwiping,
            onCompleted = onCompleted
        )
    } else {
        Modifier
    }
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(2131623938))
    // The animation loops while shown and plays once otherwise
    val progress by animateLottieCompositionAsState(
        composition,
        iterations = if (enableSwipe) LottieConstants.IterateForever else 1
    )
    // Nothing is drawn when enableSwipe is false, so the single-play setting above never reaches
    // the screen.
    if (enableSwipe) {
        Row(
            modifier = modifier.size(ThemeDimens.swipeIndicatorSize),
            verticalAlignment = Alignment.CenterVertically
        ) {
            LottieAnimation(composition, progress)
        }
    }
}

/**
 * A slide-to-confirm bar: text centred on a coloured track, with SlideHandle reporting its offset
 * in pixels. The offset sets the track's alpha, and above 0.5 alpha the text switches to onPrimary
 * for contrast. When onIconClick is given, a close button follows the track and the track is made
 * narrower by its size and gap.
 */
@Composable
fun SlideActionBar(
    enabled: Boolean = true,
    slidable: Boolean = true,
    text: String = "",
    onIconClick: (() -> Unit)? = null,
    onSlideEnd: () -> Unit = {},
) {
    // Alpha of the track fill; follows the handle from 0.1 to 1.0
    val progress = remember { mutableStateOf(0.1f) }

    val baseColor = if (enabled) MaterialTheme.colors.primary else DisabledGray
    val trackColor = baseColor.copy(alpha = progress.value)
    // Since alpha = offset / width × 0.9 + 0.1, the text turns to onPrimary once the handle passes
    // about 44% of the track, where (0.5 - 0.1) / 0.9 ≈ 0.44.
    val textColor = if (progress.value > 0.5f) {
        MaterialTheme.colors.onPrimary
    } else if (enabled) {
        MaterialTheme.colors.primary
    } else {
        DisabledGray
    }

    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    val trackPadding = ThemeDimens.slideTrackPadding
    // The screen width minus both screen paddings, the content spacing and both track paddings.
    // This matches the space the weighted Box leaves the handle.
    val innerWidth = screenWidth - ThemeDimens.screenHorizontalPadding * 2 - ThemeDimens.contentSpacing - trackPadding * 2
    // The close button's size and spacing are subtracted only when that button is present, which
    // matches the IconButton added at the end of the Row.
    val trackWidth = if (onIconClick != null) {
        innerWidth - ThemeDimens.iconButtonSize - ThemeDimens.iconButtonSpacing
    } else {
        innerWidth
    }
    val trackWidthPx = with(LocalDensity.current) { trackWidth.toPx() }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = ThemeDimens.slideBarBottomPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .weight(1f)
                .height(AppDimens().buttonHeight)
                .background(trackColor, MaterialTheme.shapes.small)
                .padding(horizontal = trackPadding),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = text,
                modifier = Modifier.fillMaxWidth(),
                color = textColor,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.subtitle1,
            )
            // trackWidthPx bounds the handle and scales the alpha. An offset of 0 gives 0.1, half
            // the width gives 0.55 and the full width gives 1.0. The lambda is remembered per
            // progress and width.
            SlideHandle(
                enabled,
                slidable,
                trackWidthPx,
                remember(progress, trackWidthPx) {
                    { offset: Float ->
                        // Map the handle offset onto an alpha between 0.1 and 1.0
                        progress.value = (offset / trackWidthPx * 0.9 + 0.1).toFloat()
                    }
                },
                onSlideEnd,
            )
        }
        // The close button is tinted with the error colour on a 10% error background.
        if (onIconClick != null) {
            IconButton(
                onClick = onIconClick,
                modifier = Modifier
                    .padding(start = ThemeDimens.iconButtonSpacing)
                    .size(ThemeDimens.iconButtonSize)
                    .background(MaterialTheme.colors.error.copy(alpha = 0.1f)),
            ) {
                Icon(Icons.Filled.Close, contentDescription = null, tint = MaterialTheme.colors.error)
            }
        }
    }
}

/**
 * Renders TripPanel inside AppTheme with edge-to-edge on. It also composes ExitDialog with a
 * remembered flag, which starts false, and a dismiss lambda that clears it.
 */
@Composable
internal fun NaviScreen(
    loading: Boolean = false,
    naviInfo: NaviInfo,
    onBack: () -> Unit = {},
    onExit: () -> Unit,
    tripMessage: TripMessage,
    tripActions: TripActions,
    strategyMessage: NaviStrategyMessage,
    strategyActions: NaviStrategyActions,
) {
    val showExitDialog = remember { mutableStateOf(false) }

    AppTheme(edgeToEdge = true) {
        TripPanel(loading, tripMessage, onBack, tripActions)
    }

    ExitDialog(
        showExitDialog,
        onExit,
        remember(showExitDialog) { { showExitDialog.value = false } },
    )
}

/**
 * A surface in the primary colour with AppShapes' round shape and a back arrow inside. The whole
 * surface takes the click.
 */
@Composable
fun RoundButton(onClick: () -> Unit) {
    val color = MaterialTheme.colors.primary
    Surface(
        modifier = Modifier.clickable(onClick = onClick),
        shape = AppShapes().round,
        color = color,
    ) {
        Icon(Icons.Filled.ArrowBack, contentDescription = null)
    }
}

/**
 * One chip per strategy, labelled by the same index in labels, so labels must be at least as long
 * as strategies. The chip whose strategy equals selected is tinted. Every chip stays clickable and
 * reports its own strategy.
 */
@Composable
fun StrategyTabs(
    strategies: Array<DrivingStrategy>,
    labels: Array<Int>,
    selected: DrivingStrategy,
    onSelect: (DrivingStrategy) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = ThemeDimens.strategyRowPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        strategies.forEachIndexed { index, strategy ->
            val isSelected = selected == strategy
            // Every item but the last keeps a gap to its right neighbour
            val spacing = if (index != strategies.size - 1) {
                Modifier.padding(end = ThemeDimens.strategyItemSpacing)
            } else {
                Modifier
            }
            StrategyChip(
                Modifier
                    .weight(1f)
                    .height(ThemeDimens.strategyItemHeight)
                    .then(spacing),
                isSelected,
                remember(onSelect, strategy) { { onSelect(strategy) } },
                MaterialTheme.shapes.large,
            ) {
                Text(text = stringResource(labels[index]))
            }
        }
    }
}

/**
 * A route panel that slides in from the right over 800 ms while visible. It holds the five
 * strategy tabs above the route cards. While it is visible, back calls onClose instead of leaving
 * the screen.
 */
@Composable
fun NaviPathPanel(
    visible: Boolean,
    strategy: DrivingStrategy,
    onStrategyChange: (DrivingStrategy) -> Unit,
    paths: Array<MapNaviPath>,
    path: MapNaviPath,
    naviState: StateFlow<*>,
    showRoutes: Boolean,
    actionLabels: Array<Int>,
    actionIcons: Array<Int>,
    actionCount: Int,
    onPathClick: (MapNaviPath) -> Unit,
    onPathChange: (MapNaviPath) -> Unit,
    actions: Array<() -> Unit>,
    onClose: () -> Unit,
    onStart: () -> Unit,
) {
    BackHandler(enabled = visible, onBack = remember(onClose) { { onClose() } })

    val naviStatus = naviState.collectAsState()

    // Five strategies, remembered once. Index i pairs with strategyLabels[i] and strategyIcons[i],
    // so all three arrays must keep the same order and length.
    val strategies = remember {
        arrayOf(
            DrivingStrategy.DRIVING_MULTIPLE_ROUTES_DEFAULT,
            DrivingStrategy.DRIVING_MULTIPLE_ROUTES_AVOID_CONGESTION,
            DrivingStrategy.DRIVING_MULTIPLE_ROUTES_PRIORITY_HIGHSPEED,
            DrivingStrategy.DRIVING_MULTIPLE_ROUTES_AVOID_HIGHSPEED,
            DrivingStrategy.DRIVING_MULTIPLE_ROUTES_AVOID_COST,
        )
    }
    // String resource ids, one per strategy
    val strategyLabels = remember {
        arrayOf(2131689793, 2131689795, 2131689794, 2131689797, 2131689796)
    }
    // Icon resource ids, one per strategy
    val strategyIcons = remember {
        arrayOf(2131492918, 2131492920, 2131492919, 2131492922, 2131492921)
    }

    AnimatedVisibility(
        visible = visible,
        enter = slideInHorizontally(animationSpec = tween(800), initialOffsetX = { it }),
        exit = slideOutHorizontally(animationSpec = tween(800), targetOffsetX = { it }),
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            StrategyTabs(strategies, strategyLabels, strategy, onStrategyChange)
            // NaviPathTabs is an alias of NaviPathList. onPathClick selects a path, onPathChange
            // confirms it and showRoutes decides whether the confirm button shows.
            NaviPathTabs(paths, path, onPathClick, onPathChange, showRoutes)
        }
    }
}

/**
 * A fixed-size button with an icon and text placed side by side in the Button's row. It has no
 * content padding and only a resting elevation.
 */
@Composable
fun ContentSurface(
    @DrawableRes iconResId: Int = R.drawable.ic_outline_location_on_24,
    @StringRes textResId: Int = R.string.gps_status,
    enabled: Boolean,
    onClick: () -> Unit = {}
){
    Button(
        onClick = onClick,
        shape = MaterialTheme.shapes.medium,
        modifier = Modifier
            .padding(end = ThemeDimens.buttonPaddingEnd, bottom = ThemeDimens.buttonPaddingBottom)
            .size(ThemeDimens.buttonSize),
        elevation = ButtonDefaults.elevation(
            defaultElevation = 1.dp,
            pressedElevation = 0.dp,
            hoveredElevation = 0.dp,
            focusedElevation = 0.dp
        ),
        contentPadding = PaddingValues(0.dp),
        // enabled marks the selected state and swaps the fill and content colours
        colors = ButtonDefaults.buttonColors(
            backgroundColor = if (enabled) MaterialTheme.colors.primary else MaterialTheme.colors.onPrimary,
            contentColor = if (enabled) MaterialTheme.colors.onPrimary else MaterialTheme.colors.onBackground
        )
    ) {
        Icon(painter = painterResource(iconResId), contentDescription = null)
        Text(text = stringResource(textResId))
    }
}
/**
 * A top bar with a back button and, when distance is given, a bordered chip. The chip shows
 * distance / 1000 and duration / 60 cut to integers, so 12500 and 930 show as 12 and 15 in the
 * format string. Without a distance only the back button shows.
 */
@SuppressLint("StringFormatInvalid")
@Composable
fun DurationPanel(
    distance: DistanceResult2? = null,
    onClick: () -> Unit = {}
) {
    Row(
        modifier = Modifier
            .statusBarsPadding()
            .height(ControlSizes().controlHeight)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(
            onClick = onClick,
            modifier = Modifier.size(ControlSizes().controlHeight)
        ) {
            Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
        }
        if (distance != null) {
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(vertical = ThemeDimens.durationPaddingVertical)
                    .background(MaterialTheme.colors.onPrimary, MaterialTheme.shapes.large)
                    .border(ControlSizes().borderWidth, MaterialTheme.colors.primary, MaterialTheme.shapes.large)
                    .padding(horizontal = ThemeDimens.durationPaddingHorizontal),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = String.format(
                        stringResource(R.string.gps_accuracy),
                        (distance.distance / 1000).toInt().toString(),
                        (distance.duration / 60).toInt().toString()
                    ),
                    color = MaterialTheme.colors.primary,
                    style = MaterialTheme.typography.caption
                )
            }
        }
    }
}
/**
 * Slides the order card in from the right and out to the right over 800 ms while visible changes.
 * The trip state, the actions, onClick and the current context go to OrderCardAnimatedContent
 * unchanged.
 */
@Composable
fun AnimatedSlideContent(
    visible: Boolean,
    uiState: TripMessage,
    onClick: () -> Unit,
    callbacks: TripActions
) {
    val context = LocalContext.current
    AnimatedVisibility(
        visible = visible,
        enter = slideInHorizontally(
            initialOffsetX = { it },
            animationSpec = tween(durationMillis = 800)
        ),
        exit = slideOutHorizontally(
            targetOffsetX = { it },
            animationSpec = tween(durationMillis = 800)
        )
    ){
        OrderCardAnimatedContent(uiState, callbacks, onClick, context)
    }
}
/**
 * When visible, shows a square of labelSize on a translucent backdrop with a divider and the label
 * text centred. When it is not visible, nothing is emitted.
 */
@Composable
fun OptionalLabel(
    visible: Boolean = false,
    @StringRes labelResId: Int
) {
    if (visible) {
        Surface(
            shape = InsetValues().gapMedium,
            modifier = Modifier
                .width(LabelDimens.labelSize)
                .height(LabelDimens.labelSize),
            // translucent black backdrop
            color = Color(0x88000000)
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Divider(modifier = Modifier.size(LabelDimens.dividerSize))
                WidthSpacer(width = LabelDimens.labelGap)
                Text(
                    text = stringResource(labelResId),
                    color = MaterialTheme.colors.onPrimary,
                    style = MaterialTheme.typography.body2
                )
            }
        }
    }
}
