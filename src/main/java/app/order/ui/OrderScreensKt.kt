/*
 * Renders one order as a card in a list, with an optional status banner, first-order image, order
 * summary, details, flight card and caller-supplied rows stacked top to bottom inside a
 * ConstraintLayout. The outer Column supplies the spacing, surface background, optional highlight
 * border and optional tap handling. Tapping the flight card sets local state that opens a confirm
 * dialog, and confirming sends a WeChat mini program launch request through WxApiHolder.
 */
package app.order.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import app.theme.ColorPalette
import app.theme.Sizes as BorderDefaults
import app.theme2.ThemeDimens
import app.dialog.TwoButtonDialog as ConfirmDialog
import wechat.WxManager as WxApiHolder
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import map.DistanceResult2
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.garreto.localdatabase.order.model.OrderBean
import com.garreto.localdatabase.order.model.ScheduleStatus

@Composable
fun OrderCard(
    distance: DistanceResult2? = null,
    orderBean: OrderBean,
    highlighted: Boolean = false,
    topMessage: TopMessageOptions = ContentDefaults.defaultTopMessage,
    contentShow: ContentShowOptions = ContentDefaults.defaultContentShow,
    onClick: (() -> Unit)? = null,
    topContent: Array<@Composable RowScope.() -> Unit> = emptyArray(),
    bottomContent: Array<@Composable RowScope.() -> Unit> = emptyArray(),
) {
    // Controls whether the dialog is shown: the flight card's callback sets it, and either dialog
    // button clears it.
    var isClicked by remember { mutableStateOf(false) }
    // The click handler is attached only when onClick is supplied. A null indication means no
    // ripple, and the interaction source is remembered so it survives recomposition.
    val clickModifier = if (onClick != null) {
        Modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null
        ) { onClick() }
    } else {
        Modifier
    }
    // The border uses the same small shape as the background so the outline follows the card's
    // corners.
    val highlightModifier = if (highlighted) {
        Modifier.border(BorderDefaults().width, ColorPalette.primaryColor, MaterialTheme.shapes.small)
    } else {
        Modifier
    }
    // Order matters here: the first two paddings come before the background, so they act as
    // spacing outside the card. Border and click come after it and cover the whole card, and the
    // last padding adds space inside the tappable area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = ThemeDimens.dimen10_3)
            .padding(bottom = ThemeDimens.cardSpacing)
            .background(MaterialTheme.colors.surface, MaterialTheme.shapes.small)
            .then(highlightModifier)
            .then(clickModifier)
            .padding(bottom = ThemeDimens.cardContentBottom)
    ) {
        // The banner appears only for the four in-progress statuses, and only when
        // topMessage.inListMarkShow is true. For example, PASSENGER_TOOK with the flag false shows
        // no banner.
        val isShow = orderBean.scheduleStatus in arrayOf(
            ScheduleStatus.NOT_STARTED,
            ScheduleStatus.GO_TAKE_PASSENGER,
            ScheduleStatus.ARRIVE_START_POINT,
            ScheduleStatus.PASSENGER_TOOK
        ) && topMessage.inListMarkShow

        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            // Each child is constrained only at its top, which stacks them vertically. The anchors
            // change depending on which optional children are present.
            val (statusRef, firstOrderRef, itemRef, spareRef, infoRef, flightRef, sectionRef) = createRefs()

            if (isShow) {
                Row(
                    Modifier
                        .fillMaxWidth()
                        .constrainAs(statusRef) {
                            top.linkTo(parent.top)
                        }
                ) {
                    Box {
                        Image(
                            painter = painterResource(
                                id = when (orderBean.scheduleStatus) {
                                    // Icon and text make a two-way choice: PASSENGER_TOOK gets one
                                    // pair, and the other three shown statuses share the other
                                    // pair.
                                    ScheduleStatus.PASSENGER_TOOK -> R.drawable.ride_btn_car_s
                                    else -> R.drawable.ride_btn_planecar_s
                                }
                            ),
                            contentDescription = null,
                            modifier = Modifier.matchParentSize(),
                            contentScale = ContentScale.FillBounds
                        )
                        Text(
                            text = when (orderBean.scheduleStatus) {
                                ScheduleStatus.PASSENGER_TOOK -> stringResource(R.string.姐送完乘客后在此点击按钮)
                                else -> stringResource(R.string.姐出发去机场接乘客在此点击按钮)
                            },
                            modifier = Modifier
                                .padding(vertical = ThemeDimens.statusTextVertical)
                                .padding(start = ThemeDimens.statusTextStart, end = ThemeDimens.statusTextEnd),
                            color = MaterialTheme.colors.primary,
                            style = MaterialTheme.typography.body1
                        )
                    }
                    // The pay tip takes the row's remaining width through weight(1f) and is
                    // right-aligned next to the banner box.
                    if (orderBean.shouldShowPayTip()) {
                        // The amount is derived by dividing the fee by 100 and formatting it to
                        // two decimals. For example, total_fee 12345 gives "¥123.45", and a null
                        // fee gives "¥0.00". That string is then substituted into the payTip
                        // format string.
                        val payTip = stringResource(R.string.请提示乘客需向其支付路远现金)
                        // total_fee is stored in cents
                        val amount = "¥" + String.format("%.2f", (orderBean.total_fee?.toFloat() ?: 0f) / 100)
                        Text(
                            text = String.format(payTip, amount),
                            modifier = Modifier
                                .weight(1f)
                                .padding(horizontal = ThemeDimens.contentHorizontal, vertical = ThemeDimens.payTipVertical),
                            color = MaterialTheme.colors.error,
                            textAlign = TextAlign.End,
                            style = MaterialTheme.typography.body2
                        )
                    }
                }
            }
            // The image is shown only when is_first() returns exactly 1.
            if (orderBean.is_first() == 1) {
                Image(
                    painter = painterResource(id = R.drawable.ic_first_order),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .constrainAs(firstOrderRef) {
                            // This image and OrderItem link to the same anchor, so they share a
                            // top edge. OrderItem is declared later and is laid out from that same
                            // point.
                            top.linkTo(if (isShow) statusRef.bottom else parent.top)
                        },
                    contentScale = ContentScale.FillWidth
                )
            }
            // OrderItem anchors below the banner when it is shown, otherwise at the top of the
            // card.
            OrderItem(
                Modifier.constrainAs(itemRef) {
                    top.linkTo(if (isShow) statusRef.bottom else parent.top)
                },
                orderBean,
                PaddingValues(
                    start = ThemeDimens.contentHorizontal,
                    top = ThemeDimens.sectionTop,
                    end = ThemeDimens.contentHorizontal
                )
            )
            OrderDetailContent(
                Modifier.constrainAs(infoRef) {
                    top.linkTo(itemRef.bottom)
                },
                orderBean,
                PaddingValues(horizontal = ThemeDimens.contentHorizontal),
                distance,
                contentShow
            )
            // The flight card is composed only when the nested flight number is non-null. Any null
            // along extend or flightInfo also hides it.
            val hasFlightNumber = orderBean.extend?.flightInfo?.flightNumber != null
            if (hasFlightNumber) {
                FlightInfoCard(
                    Modifier.constrainAs(flightRef) {
                        top.linkTo(infoRef.bottom)
                    },
                    orderBean
                ) {
                    // Tapping the flight card opens the confirm dialog rather than acting
                    // directly.
                    isClicked = true
                }
            }
            SectionColumn(
                Modifier.constrainAs(sectionRef) {
                    // The section links to flightRef only when the flight card was composed,
                    // because flightRef carries no constraints otherwise.
                    top.linkTo(if (hasFlightNumber) flightRef.bottom else infoRef.bottom)
                },
                topContent,
                bottomContent
            )
        }
    }
    // The dialog sits outside the Column and is composed on every pass, with its visibility driven
    // by isClicked. Confirm clears the flag before launching, so the dialog closes either way.
    ConfirmDialog(
        isClicked,
        stringResource(R.string.flight_dialog_title),
        confirmText = stringResource(R.string.flight_dialog_confirm),
        dismissText = stringResource(R.string.flight_dialog_cancel),
        onDismiss = {
            isClicked = false
        },
        onConfirm = {
            isClicked = false
            startMiniProgram()
        }
    )
}

/**
 * Builds a mini program launch request and sends it through the holder's api. The safe call skips
 * sending when api is null, and no result is returned to the card.
 */
private fun startMiniProgram() {
    val req = WXLaunchMiniProgram.Req()
    req.userName = "gh_000000000000"
    req.path = ""
    req.miniprogramType = 0
    WxApiHolder.instance.value.api?.sendReq(req)
}
