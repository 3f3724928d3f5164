/*
 * Composables for an order card: a fee label, a tag badge, an action bar that picks its buttons
 * from the order's state, and a confirm dialog. OrderActionBar reads an OrderBean, picks button
 * slots from its scheduleStatus and flags, and passes them as arrays to OrderCard. DriverFeeBlock
 * keeps its own remembered flag, which decides whether ConfirmDialog is shown.
 */
package app.order.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.dialog.DialogActionButton
import map.DistanceResult2 as OrderHost
import app.theme.AppTheme
import app.theme2.ThemeColors
import app.theme2.ThemeDimens
import com.garreto.localdatabase.order.model.OrderBean
import com.garreto.localdatabase.order.model.ScheduleStatus

/**
 * Shows the driver fee when it is positive; otherwise it shows a tappable icon that opens the
 * confirm dialog.
 */
@Composable
fun DriverFeeBlock(
    modifier: Modifier = Modifier,
    orderBean: OrderBean
) {
    // Remembered across recompositions. The icon's click sets it to true, and the dialog's dismiss
    // callback sets it back to false.
    var showConfirm by remember { mutableStateOf(false) }
    // Composed on every pass, whichever branch runs below; whether it is shown depends only on the
    // flag.
    ConfirmDialog(showConfirm) { showConfirm = false }
    // A zero or negative fee takes the else branch.
    if (orderBean.driver_fee > 0) {
        val value = orderBean.driver_fee
        // The fee is divided by 100 and shown with two decimals, so a driver_fee of 1250 is shown
        // as "¥12.50".
        val fee = String.format("%.2f", value.toFloat() / 100)
        Text(
            text = "¥$fee",
            modifier = modifier,
            color = MaterialTheme.colors.secondary,
            fontSize = MaterialTheme.typography.subtitle1.fontSize,
            textAlign = TextAlign.End,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    } else {
        // No fee: tapping the icon opens the confirm dialog
        Spacer(modifier)
        // The Spacer takes the caller's modifier, while the icon uses only a clickable modifier of
        // its own.
        Image(
            painterResource(R.mipmap.clickable),
            contentDescription = null,
            modifier = Modifier.clickable { showConfirm = true }
        )
    }
}
/**
 * A null tag, or any value other than 1, emits nothing.
 */
@Composable
fun GradientTagBox(tag: Int?) {
    if (tag == null) {
        return
    }
    if (tag == 1) {
        // The padding comes before the background in the chain, so the gradient is drawn inside it
        // and leaves an empty gap at the end.
        Row(
            modifier = Modifier
                .padding(end = ThemeDimens.dimen10_97)
                .background(
                    Brush.horizontalGradient(
                        listOf(
                            ThemeColors.primaryBlue,
                            ThemeColors.primaryDarkBlue
                        )
                    ),
                    MaterialTheme.shapes.medium
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painterResource(R.mipmap.rentalcar20x20),
                contentDescription = null,
                modifier = Modifier.padding(start = ThemeDimens.dimen4_98)
            )
            Text(
                stringResource(R.string.order_area_rent),
                modifier = Modifier.padding(horizontal = ThemeDimens.dimen4_98),
                color = MaterialTheme.colors.onPrimary,
                fontSize = MaterialTheme.typography.body2.fontSize,
                fontWeight = MaterialTheme.typography.body2.fontWeight,
            )
        }
    }
}
/**
 * Builds two lists of button slots from the order's state and hands them to OrderCard, which lays
 * them out.
 */
@Composable
fun OrderActionBar(
    host: OrderHost? = null,
    orderBean: OrderBean,
    selected: Boolean,
    onTakePassenger: () -> Unit,
    onArrive: () -> Unit,
    onShiftOut: () -> Unit,
    onPhoneClick: () -> Unit,
    onCancelClick: () -> Unit
) {
    // Each slot is a composable lambda with a RowScope receiver, so it can only be called from
    // inside a row scope.
    val takePassengerBtn: @Composable RowScope.() -> Unit = {
        showTextButton(
            stringResource(R.string.pick_passenger),
            onTakePassenger
        )
    }
    val arriveBtn: @Composable RowScope.() -> Unit = {
        showTextButton(
            stringResource(R.string.arrived_departure_place),
            onArrive
        )
    }
    val shiftOutBtn: @Composable RowScope.() -> Unit = {
        TextButton(
            stringResource(R.string.cancel_item),
            onClick = onShiftOut
        )
    }
    val phoneBtn: @Composable RowScope.() -> Unit = {
        OrderPainterButton(
            painterResource(R.mipmap.phone),
            MaterialTheme.shapes.small,
            onClick = onPhoneClick
        )
    }
    val cancelBtn: @Composable RowScope.() -> Unit = {
        OrderPainterButton(
            painterResource(R.mipmap.quit),
            MaterialTheme.shapes.small,
            onClick = onCancelClick
        )
    }

    val leftActions = ArrayList<@Composable RowScope.() -> Unit>()
    // Both GO_TAKE_PASSENGER and ARRIVE_START_POINT show the pick-up button, and PASSENGER_TOOK
    // shows the arrive button. Any other status adds no status button.
    if (arrayOf(
            ScheduleStatus.GO_TAKE_PASSENGER,
            ScheduleStatus.ARRIVE_START_POINT
        ).contains(orderBean.scheduleStatus)
    ) {
        leftActions.add(takePassengerBtn)
    } else if (orderBean.scheduleStatus == ScheduleStatus.PASSENGER_TOOK) {
        leftActions.add(arriveBtn)
    }
    // is_remove is compared with true, so null counts as false. The button is added only while the
    // card is not selected.
    if (orderBean.is_remove == true && !selected) {
        leftActions.add(shiftOutBtn)
    }
    // The phone button is always on the right. The cancel button follows it only when
    // hasActionButton returns true.
    val rightActions = ArrayList<@Composable RowScope.() -> Unit>()
    rightActions.add(phoneBtn)
    if (hasActionButton(orderBean)) {
        rightActions.add(cancelBtn)
    }
    // The arrays keep the order in which the slots were added, so a status button comes before the
    // shift-out button.
    OrderCard(
        host,
        orderBean,
        topMessage = TopMessageOptions(true),
        topContent = leftActions.toTypedArray(),
        bottomContent = rightActions.toTypedArray()
    )
}
/**
 * Forwards the visibility flag and the dismiss callback to DialogActionButton, with the confirm
 * label read from string resources.
 */
@Composable
fun ConfirmDialog(showConfirm: Boolean, onDismiss: () -> Unit) {
    DialogActionButton(
        showConfirm,
        -1,
        2131689806,
        2131689804,
        stringResource(R.string.confirm),
        onDismiss
    )
}
