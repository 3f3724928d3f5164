/*
 * Builds the order-square screen in Jetpack Compose, plus a few small rows and an
 * overlay-permission dialog used nearby. OrderSquareScreen starts effects that load pending
 * orders, the system notice and the driver's schedule into remembered MutableState holders, and
 * the layout reads those holders back. Order cards show a paged list; tapping one grabs the order,
 * first asking for the permissions tracked by SchedulePermissionsState through the activity result
 * registry when they are missing. Grab outcomes come back through grabErrors or onGrabbed into one
 * notice dialog, and a successful grab refreshes the pager.
 */
package app.order.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.compose.collectAsLazyPagingItems
import com.garreto.driver.common.ui.CommonViewModel
import com.garreto.driver.order.ui.stateHolders.OrderListViewModel
import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.localdatabase.order.model.DriverDocCheckColorEnum
import com.garreto.localdatabase.order.model.DriverDocCheckInfo
import com.garreto.localdatabase.order.model.DriverDocCheckInfoEnum
import com.garreto.localdatabase.order.model.OrderBean
import com.garreto.localdatabase.order.model.ScheduleListBean
import app.widget.AppScaffold
import app.widget.PagingList as OrderPagingList
import app.dialog.AlertDialog as CompleteOrdersScreen
import app.dialog.TwoButtonDialog as ConfirmDialog
import app.dialog.TextDialog as NoticeDialog
import app.driver.ui.DefaultResultHandler as ErrorFlow
import app.theme2.ThemeDimens
import events.OrderRefreshEvent
import kotlinx.coroutines.launch
import app.order.state.OrderListFactory as OrderPagingSourceFactory
import app.order.state.HomePermissionState
import app.order.state.SchedulePermissionsState
import app.driver.ui.DefaultErrorDataFlow as ErrorDataFlow
import app.playback.MainApplication
import androidx.activity.compose.LocalActivityResultRegistryOwner
import com.garreto.localdatabase.handleResult
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.systemConfig.model.SystemNoticeBean
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import app.datepicker.WidthSpacer
import app.theme.ColorPalette

/**
 * Effects keyed on the view models fill the remembered state once per view-model instance, not on
 * every recomposition. navigationToPublishItinerary receives the current schedule and true when
 * the itinerary card is tapped.
 */
@Composable
fun OrderSquareScreen(viewModel: OrderListViewModel = viewModel(),orderViewModel: OrderViewModel = viewModel(),commonViewModel: CommonViewModel = viewModel(),navigationToPublishItinerary:(ScheduleListBean, Boolean)->Unit) {
    // Resolved here because stringResource only works during composition, while the error handlers
    // built below are plain objects that take the text up front.
    val defaultErrorMessage = stringResource(2131689669)
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val showOrderDialog = remember { mutableStateOf(false) }
    val orderNo = remember { mutableStateOf("") }
    val noticeContent = remember { mutableStateOf("") }
    // Remembered so one instance survives recomposition; the paging source factory and
    // OrderSquareEffect both use this same instance.
    val errorFlow = remember { ErrorFlow(defaultErrorMessage) }
    val systemNotice = remember { mutableStateOf("") }
    val orderType = remember { mutableStateOf(1) }
    val orderMessage = remember { mutableStateOf("") }
    val noticeVisible = remember { mutableStateOf(false) }
    // Starts as an empty ScheduleListBean; the itinerary card below treats a null or zero id as no
    // itinerary.
    val selectedSchedule = remember { mutableStateOf(ScheduleListBean()) }
    val driverDocCheck = remember { mutableStateOf(DriverDocCheckInfo()) }
    // Set true only when the document-check prompt is dismissed; it drives the ConfirmDialog at
    // the end of the scaffold.
    var didiDialogVisible = remember { mutableStateOf(false) }

    // The square's checks: the stored flags, join status, driver status, document check.
    val isListening = remember { mutableStateOf(true) }
    val poiName = remember { mutableStateOf("") }
    val joinStatus = remember { mutableStateOf(1) }
    val driverPhone = remember { mutableStateOf("") }
    LaunchedEffect(orderViewModel) {
        orderViewModel.getOrdersToBeAccepted()
        // Runs after getOrdersToBeAccepted inside the same coroutine, so the two calls happen in
        // that order.
        OrderSquareScreenEffect(context, isListening, poiName, orderViewModel, joinStatus, driverPhone, driverDocCheck).invoke(this)
    }

    LaunchedEffect(commonViewModel) {
        @Suppress("UNCHECKED_CAST")
        handleResult(commonViewModel.getSystemNotice() as Result<BaseResponse<List<SystemNoticeBean>?>>, SystemNoticeResponseHandler(systemNotice))
    }

    // When the value of OrderRefreshEvent.trigger changes, this effect is cancelled and restarted,
    // reloading the schedule into selectedSchedule.
    LaunchedEffect(OrderRefreshEvent.trigger) {
        // The child coroutine belongs to the effect's scope, so it is cancelled together with the
        // effect on a key change or when the screen leaves composition.
        launch {
            ScheduleLoader(orderViewModel, selectedSchedule).invoke(this)
        }
    }

    // The cast throws ClassCastException if the application object is not a MainApplication;
    // grabOrder needs that instance.
    val application = context.applicationContext as MainApplication
    // The !! throws if no registry owner is provided to the composition; the registry is used for
    // the permission request made on a card tap.
    val registry = LocalActivityResultRegistryOwner.current!!.activityResultRegistry
    val schedulePermissions = remember { SchedulePermissionsState(scope, context) }
    val homePermissions = remember { HomePermissionState(scope, context) }
    // Holds the order tapped last, so the permission callback can grab it after the user answers.
    val grabSelected = remember { mutableStateOf<OrderBean?>(null) }
    val grabErrors = remember { ErrorDataFlow(defaultErrorMessage) }
    val grabbedTip = stringResource(2131689839)
    LaunchedEffect(grabErrors) {
        // Each message replaces the order dialog's text and opens the dialog; a null message shows
        // as empty text.
        grabErrors.resultFlow.collect { message ->
            orderMessage.value = message ?: ""
            showOrderDialog.value = true
        }
    }

    // Loads pages of 20 orders with no initial key. Remembering the Pager keeps one paging flow,
    // so recomposition does not restart loading.
    val orderPagingItems = remember { Pager(PagingConfig(20), null, OrderPagingSourceFactory(viewModel, errorFlow))
        .flow }
        .collectAsLazyPagingItems()

    // Success path of a grab: the order dialog shows grabbedTip, and refresh reloads the list from
    // the first page.
    val onGrabbed: (OrderBean) -> Unit = {
        orderMessage.value = grabbedTip
        showOrderDialog.value = true
        orderPagingItems.refresh()
    }

    AppScaffold { scaffoldState, paddingValues ->
        LaunchedEffect(errorFlow) {
            // Collected inside the scaffold because OrderSquareEffect needs scaffoldState.
            OrderSquareEffect(errorFlow, scaffoldState).invoke(this)
        }
        // The document check, the driver's current itinerary and the square's orders, one
        // below the other; a tap on the itinerary opens it for editing (publishing, from home).
        Column(Modifier.padding(paddingValues).fillMaxSize()) {
        // Prompt for every DiDi channel document that has not passed the check
        driverDocCheck.value.detail?.forEach { detail ->
            if (detail.channel_id == DriverDocCheckInfoEnum.DIDI.code
                && detail.status != DriverDocCheckColorEnum.SUCCESS.code
            ) {
                // Composed once for each matching detail, so two unpassed entries for that channel
                // give two prompts; dismissing either one opens the ConfirmDialog.
                showDriverDocCheck(driverDocCheckInfo = driverDocCheck.value, onDismiss = {
                    didiDialogVisible.value = true
                })
            }
        }

        val schedule = selectedSchedule.value
        // The first argument is false when the id is null or 0. For example, depart_city "A",
        // arrive_city "B" and vacancy 3 give the route "A-B" and the count "3".
        showTripVacancyCard(
            (schedule.id ?: 0) != 0, context, schedule.start_time ?: 0L,
            "${schedule.depart_city}-${schedule.arrive_city}", (schedule.vacancy ?: 0).toString(),
            onClick = { navigationToPublishItinerary(schedule, true) }
        )
        OrderPagingList(
            modifier = Modifier.fillMaxSize(),
            items = orderPagingItems,
            itemContent = { bean: OrderBean ->
                OrderInfoCard(bean) {
                    // The notice opens on every tap while it is non-empty, and this happens before
                    // the grab, so the notice and the order dialog can both be showing at once.
                    if (systemNotice.value.isNotEmpty()) {
                        noticeContent.value = systemNotice.value
                        noticeVisible.value = true
                    }
                    // The grab once the location permissions are there (OrderLoadResultHandler
                    // grabs it after they are given): its result in the order dialog; a grabbed
                    // order leaves the square.
                    grabSelected.value = bean
                    // With every permission granted the grab runs at once. Otherwise the callback
                    // receives the number of missing home permissions, counted at the moment of
                    // the tap.
                    if (schedulePermissions.allPermissionsGranted.value) {
                        grabOrder(orderViewModel, application, bean, grabErrors, onGrabbed)
                    } else {
                        schedulePermissions.requestBackgroundPermissions(registry, OrderLoadResultHandler(
                            schedulePermissions, homePermissions, homePermissions.missingPermissionCount(), scope,
                            grabSelected, orderViewModel, application, grabErrors, onGrabbed, context
                        ))
                    }
                }
            }
        )
        }

        // Shows the system notice that card taps copy into noticeContent.
        NoticeDialog(
            visible = noticeVisible.value,
            message = noticeContent.value,
            confirmText = stringResource(2131689783),
            onConfirm = { noticeVisible.value = false }
        )

        // Centred over the whole scaffold content, so the indicator overlays the list while
        // orderViewModel.isLoading is true.
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            LoadingIndicator(orderViewModel.isLoading.value, 2131689840)
        }

        // Both the grab success path and grabErrors write orderMessage, so the text of the latest
        // write is what appears.
        NoticeDialog(
            visible = showOrderDialog.value,
            message = orderMessage.value,
            confirmText = stringResource(2131689783),
            onConfirm = { showOrderDialog.value = false }
        )

        // Both buttons only close the dialog; neither one starts any further action.
        ConfirmDialog(
            visible = didiDialogVisible.value,
            title = stringResource(2131689888),
            message = stringResource(2131689884),
            confirmText = stringResource(2131689887),
            onDismiss = { didiDialogVisible.value = false },
            onConfirm = { didiDialogVisible.value = false }
        )
    }
}

/**
 * Confirming calls onConfirm first and then opens the system overlay-permission settings for this
 * package; the activity result from settings is passed to onResult.
 */
@SuppressLint("InlinedApi")
@Composable
fun OverlayPermissionDialog(
    context: Context,
    visible: Boolean,
    title: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    onResult: (ActivityResult) -> Unit
) {
    // The launcher is created during composition, because a launcher cannot be registered from
    // inside a click handler; StartActivityForResult returns the raw ActivityResult.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onResult(it)
    }
    val content = stringResource(2131689860)
    val confirmText = stringResource(2131689674)
    val cancelText = stringResource(2131689661)
    val confirmColors = ButtonDefaults.buttonColors(
        backgroundColor = MaterialTheme.colors.surface,
        contentColor = MaterialTheme.colors.primary
    )
    val cancelColors = ButtonDefaults.buttonColors()
    // The confirm button uses the surface colour as background with primary-coloured text, while
    // the cancel button keeps the default button colours.
    CompleteOrdersScreen(visible, 2131492877, title, content, confirmText, cancelText, onDismiss = onDismiss, onDismissRequest = {}, onConfirm = {
        onConfirm()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION).apply {
                // A package: URI opens the settings page for this app itself instead of the list
                // of all apps.
                data = Uri.parse("package:${context.packageName}")
            }
            launcher.launch(intent)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION).apply {
                data = Uri.parse("package:${context.packageName}")
            }
            launcher.launch(intent)
        }
    }, dismissColors = cancelColors, confirmColors = confirmColors)
}

/**
 * This composable never flips isShow itself; it passes the state to onClick, and the caller's
 * onClick must toggle it for the row to expand or collapse.
 */
@Composable
fun selectableRow(
    text: String = "",
    isShow: MutableState<Boolean>,
    onClick: (MutableState<Boolean>) -> Unit
) {
    // Expanded rows show the select label with the close icon, and collapsed rows show the
    // unselect label with the right icon.
    val toggleText = if (isShow.value) stringResource(R.string.select) else stringResource(R.string.unselect)
    val toggleIcon: Int = if (isShow.value) R.drawable.close else R.drawable.right
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.background, MaterialTheme.shapes.medium)
            .padding(horizontal = ThemeDimens.contentPaddingHorizontal, vertical = ThemeDimens.contentPaddingVertical)
    ) {
        Image(
            painter = painterResource(R.mipmap.ic_tip),
            contentDescription = null,
            modifier = Modifier.size(ThemeDimens.iconSize, ThemeDimens.iconSize)
        )
        // Weight 1 gives the text box all the width left in the row after the tip icon.
        Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
            // While collapsed, the text leaves room for the toggle at the bottom end
            Text(
                text,
                modifier = Modifier.padding(end = if (isShow.value) 0.dp else 44.dp),
                color = MaterialTheme.colors.onBackground,
                fontSize = ThemeDimens.textSize,
                overflow = if (isShow.value) TextOverflow.Visible else TextOverflow.Ellipsis,
                maxLines = if (isShow.value) Int.MAX_VALUE else 1
            )
            Row(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(bottom = ThemeDimens.actionPaddingBottom),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Only the label is clickable, not the icon, and indication = null removes the
                // ripple.
                Text(
                    toggleText,
                    modifier = Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { onClick(isShow) },
                    fontSize = MaterialTheme.typography.body2.fontSize
                )
                Image(
                    painter = painterResource(toggleIcon),
                    contentDescription = null,
                    modifier = Modifier.size(12.dp)
                )
            }
        }
    }
}

/**
 * Shows the more-detail image with a spacer above it for every index except 1; at index 1 nothing
 * is composed.
 */
@Composable
fun navigationButton(index: Int, onClick: () -> Unit) {
    if (index != 1) {
        Spacer(Modifier.height(ThemeDimens.contentPaddingVertical))
        Image(
            painter = painterResource(R.mipmap.more_detail),
            contentDescription = null,
            modifier = Modifier.clickable { onClick() }
        )
    }
}

/**
 * The opt-in is needed for SwipeableDefaults.AnimationSpec, which animates the refresh icon.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun locationRow(
    locationName: String, onResetSearch: () -> Unit = {}
) {
    // angle only grows; after two taps the target is 720, and the animation runs from the current
    // rotation to the new target.
    var angle by remember { mutableStateOf(0f) }
    val rotationAngle by animateFloatAsState(
        targetValue = angle, animationSpec = SwipeableDefaults.AnimationSpec
    )

    // Placed in the caller's layout, before the row rather than inside it.
    WidthSpacer(ThemeDimens.dimen4_1)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(ThemeDimens.dimen50_132)
            .background(MaterialTheme.colors.background, MaterialTheme.shapes.medium)
            .padding(horizontal = ThemeDimens.dimen16_93, vertical = ThemeDimens.dimen10_126),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // A dot in the onPrimary colour marks the start of the row.
        showColorDot(
            MaterialTheme.colors.onPrimary, Modifier.padding(
                start = ThemeDimens.dimen10_105
            ))

        // Weight 1 lets the name fill the space between the dot and the icon, cut to a single line
        // with an ellipsis.
        Text(
            text = locationName, modifier = Modifier.padding(start = ThemeDimens.dimen4_123).weight(1f),
            color = ColorPalette.errorColor, fontSize = ThemeDimens.packedUnit13,
            overflow = TextOverflow.Ellipsis, maxLines = 1
        )
        Image(
            painter = rememberVectorPainter(Icons.Filled.Refresh),
            modifier = Modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // each click spins the icon one more full turn
                    angle += 360f
                    // Runs as soon as the spin begins, without waiting for the animation to end;
                    // the default does nothing.
                    onResetSearch()
                }
                .rotate(rotationAngle), contentDescription = null
        )

    }
}
