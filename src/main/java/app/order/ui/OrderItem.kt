/*
 * Renders an order's summary and its buttons with Compose. OrderItem reads one OrderBean and lays
 * out the schedule text, title, driver fee, pay status and tag labels, picking a one-row or
 * two-row layout from the font scale. OrderButtons builds lists of composable lambdas (a call
 * button, an optional cancel button and a start button) and hands them as arrays to OrderCard as
 * top and bottom content. Neither function keeps state beyond the remembered font-scale check.
 */
package app.order.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.garreto.localdatabase.order.model.OrderBean
import map.DistanceResult2 as OrderListState
import app.theme2.ThemeDimens

// Order summary: schedule line, title, fee, pay status and the tag row.
// With an enlarged font scale the title and fee move to a row of their own.
@Composable
fun OrderItem(
    modifier: Modifier = Modifier,
    orderBean: OrderBean,
    paddingValues: PaddingValues,
    showPay: Boolean = true,
    showDetail: Boolean = true,
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // remember has no key, so this is computed once when the item enters composition and is not
    // rechecked while it stays composed; a scale of 1.15 gives true, 1.0 gives false.
    val largeFont = remember {
        configuration.fontScale > 1
    }
    // A null extend gives false, so the status icon is only shown when is_driver_rob is exactly 1.
    val isSecOrder = orderBean.extend?.is_driver_rob == 1
    // The padding comes first in the chain, so the caller's modifier applies inside it.
    Column(modifier = Modifier.padding(paddingValues).then(modifier)) {
        Row(modifier = Modifier.fillMaxWidth()) {
            if (isSecOrder) {
                Image(
                    painter = painterResource(R.drawable.bg_sec_order_status_tip),
                    contentDescription = null,
                    modifier = Modifier.padding(end = 5.dp).size(ThemeDimens.secOrderIconSize)
                )
            }
            Text(
                text = buildScheduleText(context, orderBean),
                fontWeight = FontWeight.SemiBold,
                maxLines = 1
            )
            // At normal font scale the title and fee share the schedule row, and the fee's weight
            // takes all remaining width.
            if (!largeFont) {
                OrderTitle(Modifier.padding(start = ThemeDimens.titleStartPadding), orderBean)
                DriverFeeBlock(
                    Modifier.weight(1f, true), orderBean
                )
            }
        }
        // At large font scale the title and fee get their own row, and pay status moves here,
        // pushed to the right edge by weight plus wrapContentWidth(End).
        if (largeFont) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                OrderTitle(orderBean = orderBean)
                DriverFeeBlock(
                    Modifier.padding(start = ThemeDimens.dimen10_93), orderBean
                )
                if (showPay) {
                    payStatus(
                        Modifier.weight(1f, true)
                            .wrapContentWidth(Alignment.End)
                            .padding(start = ThemeDimens.dimen10_93),
                        showDetail,
                        orderBean
                    )
                }
            }
        }
        // With showPay false, both the tag row and the pay status disappear in either layout.
        if (showPay) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(
                    top = ThemeDimens.tagRowTopPadding,
                    bottom = ThemeDimens.tagRowBottomPadding
                )
            ) {
                // The labels take the width left over, which keeps the normal-font pay status at
                // the row's end.
                Row(modifier = Modifier.weight(1f, true)) {
                    FirstOrderTag(orderBean.is_first)
                    // The null check is what makes the !! on the next line hold.
                    if (orderBean.extend != null) {
                        StatusLabel(orderBean.extend!!.channel_name, orderBean.channel)
                    }
                    if (orderBean.car_model_cat != null) {
                        StatusLabel(orderBean.car_model_cat?.name, orderBean.channel)
                    }
                    // Channels 2, 1 and 14 never show the client's phone number.
                    if (!arrayOf(2, 1, 14).contains(orderBean.channel)) {
                        if (!orderBean.client_show_mobile.isNullOrBlank()) {
                            StatusLabel(orderBean.client_show_mobile, orderBean.channel)
                        }
                    }
                    // The passenger name is passed with channel -1 rather than the order's
                    // channel. Channel 1 therefore shows neither the phone nor the name.
                    if (orderBean.channel == 2 || orderBean.channel == 14) {
                        StatusLabel(orderBean.passenger_name, -1)
                    }
                }
                // At large font scale pay status was already placed in the second row, so it is
                // skipped here to avoid showing it twice.
                if (!largeFont) {
                    payStatus(Modifier, showDetail, orderBean)
                }
            }
        }
    }
}

@Composable
fun OrderButtons(
    listState: OrderListState? = null,
    orderBean: OrderBean,
    onItemClick: () -> Unit,
    onTakePassenger: () -> Unit,
    onPhoneClick: () -> Unit,
    onCancelClick: () -> Unit,
) {
    // The call button is always first; with the cancel button the list has two entries, otherwise
    // one.
    val cancelButton = buildList<@Composable RowScope.() -> Unit> {
        add {
            OrderPainterButton(
                painter = painterResource(R.drawable.common_call_pass),
                shape = MaterialTheme.shapes.small,
                onClick = onPhoneClick
            )
        }
        if (hasActionButton(orderBean)) {
            add {
                OrderPainterButton(
                    painter = painterResource(R.drawable.common_cancel_order),
                    shape = MaterialTheme.shapes.small,
                    onClick = onCancelClick
                )
            }
        }
    }
    val isEnterInWaitPay = orderBean.isEnterInWaitPay
    // While waiting for payment the action button is disabled and does nothing.
    val ignoreClick: () -> Unit = {}
    // This list always holds exactly one button, kept as a list so it matches how OrderCard takes
    // content.
    val actionButton = buildList<@Composable RowScope.() -> Unit> {
        add {
            // The button is enabled only when not waiting for payment and isOrderCanStart is true;
            // waiting false with isOrderCanStart false still gives a disabled button.
            Button(
                onClick = if (isEnterInWaitPay) ignoreClick else onTakePassenger,
                modifier = Modifier.width(ThemeDimens.actionButtonWidth).height(ThemeDimens.actionButtonHeight),
                enabled = !isEnterInWaitPay && orderBean.isOrderCanStart,
                contentPadding = PaddingValues(0.dp)
            ) {
                // The label content is chosen by the same wait-for-payment flag that disables the
                // button.
                with(ButtonLabelContent(isEnterInWaitPay)) { Content() }
            }
        }
    }
    // Both lambda lists become arrays for OrderCard, with the call and cancel buttons on top and
    // the start button below.
    OrderCard(
        listState,
        orderBean = orderBean,
        contentShow = ContentShowOptions(true, true),
        onClick = onItemClick,
        topContent = cancelButton.toTypedArray(),
        bottomContent = actionButton.toTypedArray()
    )
}
