/*
 * Renders order cards in Compose. renderRobOrder and renderOrderCard build the same card: an outer
 * Column applies the outer margins, the surface background, an optional outline and a bottom inner
 * padding around a column that holds OrderItem and then OrderDetailContent. The rob variant
 * differs only in its margin and padding dimensions, and it adds a full-width button under the
 * details that invokes robClick. renderOrderActions lays out no card of its own; it assembles
 * button slots from the order's state and hands them, with the order and the optional
 * DistanceResult2, to OrderCard.
 */
package app.order.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.garreto.localdatabase.order.model.OrderBean
import map.DistanceResult2
import app.theme.Sizes as CardBorder
import app.theme.ColorPalette
import app.theme2.ThemeDimens

@Composable
internal fun renderRobOrder(
    orderBean: OrderBean,
    orderList: Boolean,
    shadow: Boolean = false,
    top: Boolean = true,
    robClick: () -> Unit
) {
    // This horizontal padding is shared by OrderItem, OrderDetailContent and the button; with top
    // = false it is 0.dp, so the content reaches the card's horizontal edges.
    val padding = remember { if (top) ThemeDimens.dimen10_93 else 0.dp }
    // shadow 为 true 时加描边
    val border = if (shadow) Modifier.border(CardBorder().width, ColorPalette.cardBorder, MaterialTheme.shapes.small) else Modifier
    // Modifier order matters here: the two padding calls before background are outer margins left
    // uncoloured, the outline is drawn over the background in the same small shape, and the last
    // padding lies inside the coloured area below the content.
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = ThemeDimens.cardHorizontalMargin, vertical = 0.dp)
        .padding(bottom = ThemeDimens.robCardBottomMargin)
        .background(MaterialTheme.colors.surface, MaterialTheme.shapes.small)
        .then(border)
        .padding(bottom = ThemeDimens.robCardInnerPadding)
    ) {
        Column {
            OrderItem(
                orderBean = orderBean,
                paddingValues = PaddingValues(start = padding, top = ThemeDimens.robCardInnerPadding, end = padding),
                showPay = orderList
            )
            OrderDetailContent(
                orderBean = orderBean,
                paddingValues = PaddingValues(horizontal = padding)
            )
            // The label comes from OrderComposables.secondaryLabelContent, so it is fixed here and
            // only the click action varies per caller.
            Button(
                onClick = robClick,
                modifier = Modifier
                    .padding(horizontal = padding)
                    .padding(top = ThemeDimens.dimen8_39)
                    .fillMaxWidth(),
                content = OrderComposables.secondaryLabelContent
            )
        }
    }
}

// 渲染订单信息
@Composable
internal fun renderOrderCard(
    orderBean: OrderBean,
    orderList: Boolean,
    shadow: Boolean = false,
    top: Boolean = true,
){
    val padding = remember { if (top) ThemeDimens.dimen10_93 else 0.dp }
    // shadow 为 true 时加描边
    val border = if (shadow) Modifier.border(CardBorder().width, ColorPalette.cardBorder, MaterialTheme.shapes.small) else Modifier
    // This is the same modifier chain as renderRobOrder, but it uses the card margin and padding
    // dimensions instead of the rob ones and has no trailing button.
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = ThemeDimens.cardHorizontalMargin, vertical = 0.dp)
        .padding(bottom = ThemeDimens.cardBottomMargin)
        .background(MaterialTheme.colors.surface, MaterialTheme.shapes.small)
        .then(border)
        .padding(bottom = ThemeDimens.cardBottomPadding)){
        Column {
            OrderItem(
                orderBean = orderBean,
                paddingValues = PaddingValues(start = padding, top = ThemeDimens.cardContentTopPadding, end = padding),
                showPay = orderList
            )
            OrderDetailContent(
                orderBean = orderBean,
                paddingValues = PaddingValues(horizontal = padding)
            )
        }
    }
}

// 渲染订单按钮
@Composable
internal fun renderOrderActions(
    orderCann: DistanceResult2? = null,
    orderBean: OrderBean,
    inListClick: () -> Unit,
    onPhoneClick: () -> Unit,
    onCancelClick: () -> Unit
) {
    // Slots are built in display order, and the phone button is always the first entry.
    val rightSlots = buildList<@Composable RowScope.() -> Unit> {
        add {
            OrderPainterButton(
                painterResource(com.driver.order.resource.R.drawable.app_top),
                shape = MaterialTheme.shapes.small,
                onClick = onPhoneClick
            )
        }
        // The cancel button is added only when hasActionButton accepts the order, so the list
        // holds either one or two entries.
        if (hasActionButton(orderBean)) {
            add {
                OrderPainterButton(
                    painterResource(com.driver.order.resource.R.drawable.app_cancel),
                    shape = MaterialTheme.shapes.small,
                    onClick = onCancelClick
                )
            }
        }
    }
    // A null schedule_check, or an is_same that is false or null, yields an empty array, so the
    // schedule button appears only when is_same is exactly true.
    val leftSlots: Array<@Composable RowScope.() -> Unit> = if (orderBean.schedule_check?.is_same == true) {
        arrayOf({
            Button(
                onClick = inListClick,
                modifier = Modifier.width(ThemeDimens.scheduleButtonWidth).height(ThemeDimens.scheduleButtonHeight),
                contentPadding = PaddingValues(0.dp),
                content = { Text(stringResource(R.string.module_order_add_in_list)) }
            )
        })
    } else arrayOf()
    // highlighted is always true here; leftSlots feed topContent, and rightSlots, converted to an
    // array, feed bottomContent.
    OrderCard(
        orderCann,
        orderBean = orderBean,
        highlighted = true,
        topContent = leftSlots,
        bottomContent = rightSlots.toTypedArray()
    )
}
