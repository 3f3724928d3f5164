/*
 * Supplies the dialogs and helpers that the order list screen composes over its list for a tapped
 * or cancelled order. A tapped order opens a sheet that can show its detail, start a cancel, or
 * close. A cancel passes the order's batch number and the order serialized to JSON to the caller's
 * navigation. The loading indicator, sheet and cancel prompt each compose only while their flag is
 * set, and hiding them is left to the caller's callbacks.
 */
package app.order.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.dialog.TwoButtonDialog
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.garreto.driver.R
import com.garreto.localdatabase.order.model.OrderBean
import com.google.gson.Gson

/** While [visible], the Lottie animation [rawRes] (looping) above the text [textRes]. */
@Composable
fun LottieLoading(visible: Boolean, rawRes: Int, textRes: Int) {
    // While hidden nothing is composed, so the animation resource is only loaded once the
    // indicator is first shown.
    if (visible) {
        val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(rawRes))
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // composition.value stays null until the raw resource has been parsed.
            LottieAnimation(composition.value, iterations = LottieConstants.IterateForever, modifier = Modifier.size(80.dp))
            Text(stringResource(textRes))
        }
    }
}

/**
 * The operations on a tapped order: its detail, cancelling it (the cancel route with its batch
 * number and the order as JSON) and closing the sheet.
 */
@Composable
fun OrderOperateSheet(
    show: Boolean,
    orderBean: OrderBean,
    naviLogout: () -> Unit,
    navigationToOrderCancel: (data: String, from: String) -> Unit,
    onDetail: () -> Unit,
    onDismiss: () -> Unit,
    onClose: () -> Unit
) {
    // With show false the dialog leaves composition entirely.
    if (show) {
        // Back or an outside tap calls onDismiss, kept apart from onClose so the caller can treat
        // them differently.
        Dialog(onDismissRequest = onDismiss) {
            Column(Modifier.background(MaterialTheme.colors.surface, MaterialTheme.shapes.medium).padding(20.dp)) {
                OrderInfoCard(orderBean)
                Button(onClick = onDetail, modifier = Modifier.fillMaxWidth().padding(top = 10.dp)) {
                    Text(stringResource(R.string.module_order_detail_go))
                }
                // The cancel button appears only when hasActionButton accepts this order.
                if (hasActionButton(orderBean)) {
                    // The arguments come from the orderBean parameter captured here, so resetting
                    // the caller's order in onClose does not change what is passed on.
                    Button(onClick = {
                        onClose()
                        navigationToOrderCancel(orderBean.batch_num, toJson(orderBean))
                    }, modifier = Modifier.fillMaxWidth()) {
                        Text(stringResource(R.string.module_order_cancel_order))
                    }
                }
                Button(onClick = onClose, modifier = Modifier.fillMaxWidth()) {
                    Text(stringResource(R.string.module_common_close))
                }
            }
        }
    }
}

/** Asks before cancelling an order: confirm runs [onConfirm], the other button [onCancel]. */
@Composable
fun CancelOrderDialog(show: MutableState<Boolean>, onConfirm: () -> Unit, onCancel: () -> Unit) {
    // Neither callback changes show here, so the caller must clear it to hide the dialog.
    TwoButtonDialog(
        visible = show.value,
        title = stringResource(R.string.module_order_cancel_order),
        dismissText = stringResource(R.string.module_common_close),
        confirmText = stringResource(R.string.module_order_cancel_order),
        onDismiss = onCancel,
        onConfirm = onConfirm
    )
}

/** The order as JSON, as the cancel route takes it. */
fun toJson(bean: OrderBean): String = Gson().toJson(bean)
