/*
 * Draws the Compose screen for an order offered to the driver, from a view model, callbacks and
 * shared states handed in by the host. Effects launched inside it drive the distance and route
 * work and the result handler, and leaving the screen cancels the pending distance job. The screen
 * appears only once the selected order has an order number. The body shows the constructor's
 * orderBean, while the bottom button's label and click depend on the selected order's status and
 * receive_source and on the model's option count and index. The small composables below render the
 * title, summary, fee and distances.
 */
package app.order.ui

import android.Manifest
import android.content.pm.PackageManager
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.google.gson.JsonObject
import app.playback.MainApplication as BaseApplication
import app.playback.SimpleAudioService
import com.garreto.driver.order.ui.stateHolders.ReceiveOrderViewModel
import com.garreto.localdatabase.order.model.OrderBean
import app.common.DateFormatter
import app.driver.ui.DefaultErrorDataFlow
import app.driver.ui.DefaultResultHandler
import app.login.LoginDialog
import app.theme.ColorPalette as AppColors
import app.theme.Sizes as AppDimens
import app.theme2.ThemeDimens
import app.datepicker.TopAppBarLayout
import map.DistanceResult2
import map.MapController
import map.MapLocation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref

class ReceiveOrderContent(
    private val model: ReceiveOrderViewModel,
    private val resultHandler: DefaultResultHandler,
    private val audioService: SimpleAudioService,
    private val loginState: Ref.ObjectRef<MutableState<JsonObject>>,
    private val showDialog: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val distanceState: MutableState<DistanceResult2?>,
    private val routeState: MutableState<DistanceResult2?>,
    private val errorFlow: DefaultErrorDataFlow,
    private val onError: (String, String) -> Unit,
    private val onLoaded: (List<OrderBean>) -> Unit,
    private val orderBean: OrderBean) {

    @Composable
    operator fun invoke(scaffoldState: ScaffoldState, paddingValues: PaddingValues) {
        // Starts at 0,0 and is handed to ReceiveOrderScreenEffect; being a key of the first
        // effect, any new value reruns that effect.
        val myLocation = remember { mutableStateOf(MapLocation(0.0, 0.0)) }
        val context = LocalContext.current
        val applicationContext = context.applicationContext
        // The cast throws ClassCastException if the application object is of another type.
        val application = applicationContext as BaseApplication
        // Read once and remembered; it is null when the extras hold nothing under the class name,
        // and the nullable cast lets that through.
        val getController: MapController? = remember { application.extras[MapController::class.java.name] as MapController? }
        // One holder shared by the effect that may start a distance job and the dispose block that
        // cancels it; remember keeps the same holder across recompositions.
        val distanceJob = remember { Ref.ObjectRef<Job?>() }

        // A change of location or selected order cancels the running coroutine and starts a fresh
        // one with the new values.
        LaunchedEffect(myLocation.value, model.selectedOrder.value) {
            ReceiveOrderScreenEffect(context, model, distanceJob, scope, myLocation, distanceState, getController, routeState)
        }
        LaunchedEffect(getController, resultHandler) {
            ReceiveOrderEffect(resultHandler, scaffoldState, errorFlow).invoke(this)
        }
        // The dispose runs when either key changes or the content leaves composition; an empty
        // holder cancels nothing.
        DisposableEffect(getController, audioService) {
            onDispose {
                distanceJob.element?.cancel()
            }
        }

        // Dismissing only sets showDialog to false, which hides the dialog on the next
        // composition.
        LoginDialog(showDialog.value, loginState.element.value, { showDialog.value = false })

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(AppColors.backgroundColor)
                .padding(paddingValues)
        ) {
            // A null order number counts as empty, so nothing below is drawn until the selected
            // order has one.
            if (model.selectedOrder.value.order_num.orEmpty().isEmpty().not()) {
                // 来源 10、11 的订单不能直接接单
                val isSpecialSource = model.selectedOrder.value.receive_source == 10
                    || model.selectedOrder.value.receive_source == 11

                Column {
                    TopAppBarLayout.TopAppBar(
                        title = { ReceiveOrderTitle() },
                        modifier = Modifier
                            .background(Color.White, RectangleShape)
                            .statusBarsPadding()
                            .height(AppDimens().topBarHeight),
                        actions = {
                            ReceiveOrderActions(
                                isSpecialSource,
                                model,
                                scope,
                                onError,
                                context,
                                onLoaded,
                                distanceState,
                                routeState,
                                resultHandler,
                                errorFlow
                            )
                        }
                    )

                    // The corner action is drawn only for orders from sources 10 and 11.
                    if (isSpecialSource) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(end = 4.dp),
                            contentAlignment = Alignment.CenterEnd
                        ) {
                            showCornerAction(stringResource(2131689725)) {
                                onTopActionClick(model, orderBean, context)
                            }
                        }
                    }

                    // The weight makes this scrollable middle part take the height left between
                    // the top bar and the bottom button.
                    Column(
                        modifier = Modifier
                            .padding(horizontal = ThemeDimens.horizontalPadding)
                            .padding(top = ThemeDimens.topPadding)
                            .weight(1f)
                            .verticalScroll(rememberScrollState())
                    ) {
                        // The body reads the constructor's orderBean, not model.selectedOrder, so
                        // both must describe the same order for the screen to be consistent.
                        showOrderSummary(orderBean)

                        //出发时间
                        Text(
                            text = when (orderBean.channel) {
                                // Channels 3 and 4 show a day label, 15 a span from schedule_start
                                // with time_range (0 when extend or time_range is null), and any
                                // other channel a full date and time.
                                3, 4 -> {
                                    DateFormatter.formatDayLabel(context, (orderBean.schedule_start))
                                }
                                15 -> {

                                    DateFormatter.formatTimeSpan(
                                        context,
                                        orderBean.schedule_start,
                                        orderBean.extend?.time_range ?: 0
                                    )
                                }
                                else -> {
                                    DateFormatter.formatDateTime(context, (orderBean.schedule_start))
                                }
                            },
                            style = MaterialTheme.typography.h3,
                            color = MaterialTheme.colors.primary,
                            modifier = Modifier.padding(
                                top = ThemeDimens.itemSpacing,
                                bottom = ThemeDimens.itemBottomSpacing
                            )
                        )
                        //上车地点
                        showLabeledRow(
                            true,
                            orderBean.getAddressStart(),
                        )
                        //下车地点
                        showLabeledRow(
                            false,
                            orderBean.getAddressEnd(),
                        )


                        // The flight block appears only when a flight number is present.
                        if (orderBean.extend?.flightInfo?.flightNumber != null) {
                            showFlightInfo(orderBean)
                        }
                        //备注
                        showTitle(
                            orderBean.remark  )

                        showPriceOrAction(
                            orderBean.driver_fee,
                            orderBean.pay_status
                        )

                        Spacer(modifier = Modifier.weight(1f))

                        //判断权限
                        val SINGLE_PERMISSION = listOf(
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        )

                        // Checked on every composition; all() is true only when each listed
                        // permission is granted, so distances stay hidden without coarse location.
                        val isGranted = SINGLE_PERMISSION.all {
                            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
                        }

                        if (isGranted) {
                            showDistanceInfo(
                                routeState.value, distanceState.value
                            )
                        }
                    }

                    //具体按钮名称意义
                    var local = model.selectedOrder.value.status != 30
                    if (isSpecialSource) {
                        local = false
                    }
                    val preText = if (local) {
                        // With several options and no single mode the label carries the position,
                        // e.g. index 1 of 3 options gives "2/3"; status 31 picks its own string in
                        // both branches.
                        if (model.getOptionCount() != 1 && !model.isSingleMode) {
                            if (model.selectedOrder.value.status == 31) {
                                String.format(
                                    stringResource(2131689832),
                                    "${model.getIndex() + 1}/${model.getOptionCount()}"
                                )
                            } else {
                                String.format(
                                    stringResource(2131689830),
                                    "${model.getIndex() + 1}/${model.getOptionCount()}"
                                )
                            }
                        } else {
                            if (model.selectedOrder.value.status == 31) {
                                String.format(stringResource(2131689831), "")
                            } else {
                                String.format(stringResource(2131689829), "")
                            }
                        }
                    } else {
                        // Here the position is parenthesised and dropped when there is a single
                        // option, e.g. index 0 of 2 gives "(1/2)".
                        if (isSpecialSource) {
                            String.format(
                                stringResource(2131689784),
                                if (model.getOptionCount() == 1) "" else "(${model.getIndex() + 1}/${model.getOptionCount()})"
                            )
                        } else {
                            String.format(
                                stringResource(2131689827),
                                if (model.getOptionCount() == 1) "" else "(${model.getIndex() + 1}/${model.getOptionCount()})"
                            )
                        }
                    }
                    // Each click builds a fresh ReceiveOrderLaunchAction2 with local wrapped in a
                    // BooleanRef and invokes the result straight away.
                    showActionButton(
                        preText,
                        true,
                    ){
                        ReceiveOrderLaunchAction2(
                            Ref.BooleanRef().apply { element = local },
                            scope,
                            model,
                            isSpecialSource,
                            context,
                            onLoaded,
                            distanceState,
                            routeState,
                            resultHandler,
                            errorFlow,
                            audioService
                        )()
                    }
                }
            }
        }
    }
}

/** The top bar's action: 拒绝 while the order waits (status 30), through ReceiveOrderLaunchAction. */
@Composable
fun ReceiveOrderActions(
    isSpecialSource: Boolean,
    model: ReceiveOrderViewModel,
    scope: CoroutineScope,
    onCancel: (String, String) -> Unit,
    context: android.content.Context,
    onLoaded: (List<OrderBean>) -> Unit,
    distanceState: MutableState<DistanceResult2?>,
    routeState: MutableState<DistanceResult2?>,
    resultHandler: DefaultResultHandler,
    errorFlow: DefaultErrorDataFlow
) {
    // The click handler is the value ReceiveOrderLaunchAction returns, built during composition,
    // not on click.
    if (model.selectedOrder.value.status == 30) {
        androidx.compose.material.TextButton(onClick = ReceiveOrderLaunchAction(
            scope, isSpecialSource, onCancel, model, context, onLoaded, distanceState, routeState, resultHandler, errorFlow
        ), content = ComposableSingletons.lambda2)
    }
}

/** Passenger and seats. */
@Composable
fun showOrderSummary(orderBean: OrderBean) {
    // A null name becomes empty and a null count 0, so the line always renders, e.g. " 0人".
    Text("${orderBean.passenger_name.orEmpty()} ${orderBean.num ?: 0}人", style = MaterialTheme.typography.h6)
}

/** The driver's fee (in fen) of the order. */
@Composable
fun showPriceOrAction(driverFee: Int, payStatus: Int) {
    // Fen become yuan with two decimals, e.g. 1250 shows as "12.50".
    Text(
        String.format("%.2f", driverFee / 100.0),
        style = MaterialTheme.typography.h5,
        color = MaterialTheme.colors.primary,
        modifier = Modifier.padding(top = ThemeDimens.itemSpacing)
    )
}

/** From here to the pick-up ([route]) and the trip itself ([distance]), in km, once worked out. */
@Composable
fun showDistanceInfo(route: DistanceResult2?, distance: DistanceResult2?) {
    route?.let {
        // Both values are truncated, e.g. a 2500 m, 430 s route shows 2 km and 7 minutes.
        Text(stringResource(com.garreto.driver.R.string.title_point_arrow, (it.distance / 1000).toInt(), (it.duration / 60).toInt()))
    }
    distance?.let {
        // The trip distance is shown in kilometres with one decimal place.
        Text(stringResource(com.garreto.driver.R.string.module_order_navipath_distance, String.format("%.1f", it.distance / 1000)))
    }
}

/** The receive-order screen's title. */
@Composable
fun ReceiveOrderTitle() {
    Text(stringResource(com.garreto.driver.R.string.module_order_new_order))
}
