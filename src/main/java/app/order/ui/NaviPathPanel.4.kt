package app.order.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.garreto.localdatabase.order.model.OrderBean
import com.garreto.localdatabase.order.model.ScheduleStatus

/**
 * 行程状态标签组件
 */
@Composable
fun StatusLabel(
    scheduleStatus: ScheduleStatus,
    orderBean: OrderBean,
    modifier: Modifier = Modifier
) {
    // Only these three statuses produce text; any other status renders an empty Text.
    val text = when (scheduleStatus) {
        ScheduleStatus.GO_TAKE_PASSENGER -> {
            buildAnnotatedString {
                append(stringResource(2131689762))
                withStyle(style = SpanStyle(color = MaterialTheme.colors.primary)) {
                    // The start address is shown in the primary colour between the two resource
                    // strings.
                    append(orderBean.addressStart)
                }
                append(stringResource(2131689766))
            }
        }

        ScheduleStatus.ARRIVE_START_POINT -> {
            buildAnnotatedString {
                append(stringResource(2131689761))
                withStyle(style = SpanStyle(color = MaterialTheme.colors.primary)) {
                    append(orderBean.addressStart)
                }
                append(stringResource(2131689767))
            }
        }

        ScheduleStatus.PASSENGER_TOOK -> {
            buildAnnotatedString {
                append(stringResource(2131689762))
                withStyle(style = SpanStyle(color = MaterialTheme.colors.primary)) {
                    // After pickup the highlighted address switches to the destination.
                    append(orderBean.addressEnd)
                }
                append(stringResource(2131689765))
            }
        }

        else ->
            buildAnnotatedString { }
    }
    // Long addresses are cut off after two lines.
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
    // enabled only picks colours here and is not passed to Button, so onClick still fires when it
    // is false. When enabled, the background is activeColor at 15% alpha; otherwise it is
    // transparent.
    val bgColor = if (enabled) activeColor.copy(alpha = 0.15f) else Color.Transparent
    val contentColor = if (enabled) activeColor else inactiveColor

    // Zero elevation in every state, no border and zero padding, so only the tint marks the
    // button.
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
