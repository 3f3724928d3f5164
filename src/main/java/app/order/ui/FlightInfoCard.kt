/*
 * Provides Compose building blocks for an order screen: a flat bordered text button, a tappable
 * flight-info card for one OrderBean, a row that pushes two groups of slots to opposite edges, and
 * a helper that picks a close-reason key. FlightInfoCard derives its text fields once per bean
 * through buildFlightInfoText. It then draws them as a single styled line over a background image,
 * and a tap hands the same bean back to the caller. SectionColumn puts fixed gaps only between
 * neighbouring slots and a weighted spacer between the two groups.
 */
package app.order.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.dimens.Dimens
import app.theme.Sizes as BorderDimens
import app.theme.ButtonBorderColor
import com.garreto.localdatabase.order.model.FlightStatus
import com.garreto.localdatabase.order.model.OrderBean

/**
 * 文按钮
 *
 * @param text 文本
 * @param width 按钮宽度
 * @param textStyle 文本样式
 * @param onClick 点击事件
 */
@Composable
fun TextButton(
    text: String,
    width: Dp = Dimens.buttonWidth,
    textStyle: TextStyle = MaterialTheme.typography.body1,
    onClick :()->Unit
){
    // Zero elevation and zero content padding keep the button flat, so the text is centered in the
    // full fixed width and height. The border width is read from a new BorderDimens instance.
    Button(
        onClick = onClick,
        modifier = Modifier
            .width(width)
            .height(Dimens.buttonHeight),
        elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
        border = BorderStroke(BorderDimens().width, SolidColor(ButtonBorderColor)),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = MaterialTheme.colors.onPrimary,
            contentColor = MaterialTheme.colors.onBackground
        ),
        contentPadding = PaddingValues(0.dp)
    ) {
        Text(text = text, style = textStyle)
    }
}

/**
 * 航班信息卡
 *
 * @param modifier 修饰符
 * @param bean 订单信息
 * @param onFlightNumber 航班点击事件
 */
@Composable
fun FlightInfoCard(
    modifier: Modifier = Modifier,
    bean: OrderBean,
    onFlightNumber: (OrderBean) -> Unit = {}
) {
    // The context is captured during composition so that the remember block below can hand it to
    // buildFlightInfoText.
    val context = LocalContext.current
    // Rebuilt whenever bean changes; other recompositions reuse this text.
    val fi = remember(bean) {
        buildFlightInfoText(context, bean)
    }
    // The caller's modifier is chained after the card's own fill and padding. Clickable comes
    // last, so the outer padding around the card does not react to taps.
    Box(
        Modifier
            .fillMaxWidth()
            .padding(
                start = Dimens.horizontalPadding,
                top = Dimens.flightCardTopPadding,
                end = Dimens.horizontalPadding
            )
            .then(modifier)
            .clickable { onFlightNumber(bean) },
        contentAlignment = Alignment.CenterStart
    ) {
        // matchParentSize makes the background take the size set by the Row without enlarging the
        // Box, and FillWidth scales the image to that width.
        Image(
            painter = painterResource(2131492874),
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.FillWidth
        )
        // The Row's vertical padding, together with the icon and text, sets the card's height.
        Row(
            Modifier
                .fillMaxWidth()
                .padding(vertical = Dimens.flightCardVerticalPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(2131492899),
                contentDescription = null,
                modifier = Modifier.padding(
                    start = Dimens.flightIconStartPadding,
                    end = Dimens.flightIconEndPadding
                )
            )
            Text(
                text = buildAnnotatedString {
                    // A type_id of 10 or 20 prepends its own string resource, and any other value
                    // adds no prefix before the separating space.
                    when (bean.type_id) {
                        10 -> append(stringResource(2131689779))
                        20 -> append(stringResource(2131689780))
                    }
                    append(" ")
                    append(fi.flightNumber ?: "")
                    append(" ")
                    // The when has no else branch, so it must name every FlightStatus entry. DELAY
                    // takes the error color, while NORMAL, ADVANCE and NONE share the primary
                    // color.
                    withStyle(
                        SpanStyle(
                            color = when (fi.status) {
                                FlightStatus.NORMAL,
                                FlightStatus.ADVANCE,
                                FlightStatus.NONE -> MaterialTheme.colors.primary
                                FlightStatus.DELAY -> MaterialTheme.colors.error
                            }
                        )
                    ) {
                        // A null statusInfo, like a null flightNumber, is appended as an empty
                        // string.
                        append(fi.statusInfo ?: "")
                    }
                    append(" " + fi.arriveInfo)
                },
                color = MaterialTheme.colors.onPrimary,
                fontSize = MaterialTheme.typography.body2.fontSize,
                fontWeight = FontWeight.W600
            )
            // The weighted spacer takes the remaining width, which keeps the icon and text at the
            // start edge.
            Spacer(Modifier.weight(1F))
        }
    }
}

/**
 * 水平的组件列表, 支持左右权重
 * @param modifier 修饰符
 * @param leadingSlots 左侧组件
 * @param trailingSlots 右侧组件
 */
@Composable
fun SectionColumn(
    modifier: Modifier = Modifier,
    leadingSlots: Array<@Composable RowScope.() -> Unit>,
    trailingSlots: Array<@Composable RowScope.() -> Unit>,
) {
    // As in FlightInfoCard, the caller's modifier applies after the section's horizontal and top
    // padding.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(
                start = Dimens.horizontalPadding,
                top = Dimens.sectionTopPadding,
                end = Dimens.horizontalPadding
            )
            .then(modifier)
    ) {
        // A gap follows each slot except the last, so three slots get two gaps. An empty array
        // adds nothing.
        leadingSlots.forEachIndexed { index, composable ->
            composable()
            if(index != leadingSlots.size -1){
                Spacer(modifier = Modifier
                    .width(Dimens.slotSpacing)
                )
            }
        }
        // This weighted spacer pushes the trailing group to the end edge. With both arrays empty,
        // it is the Row's only child.
        Spacer(modifier = Modifier
            .weight(1F)
        )
        trailingSlots.forEachIndexed { index, composable ->
            composable()
            if(index != trailingSlots.size -1){
                Spacer(modifier = Modifier
                    .width(Dimens.slotSpacing)
                )
            }
        }
    }
}

/**
 * A receive_source of 10 or 11 selects the first key, and every other value selects the second.
 */
fun closeReasonKey(orderBean: OrderBean): String =
    if (orderBean.receive_source == 10 || orderBean.receive_source == 11) {
        "autodispatch_driver_close_reason"
    } else {
        "driver_close_order_reason"
    }
