/*
 * Composables that build order rows and an order detail block. OrderItemWithPhone and
 * OrderItemWithShiftOut pass arrays of RowScope composable lambdas into OrderCard's top and bottom
 * slots. ActionIconButton draws the tinted, outlined icon button used in those slots.
 * OrderDetailContent stacks the start and end addresses, an optional image, an optional distance
 * and duration line, and the remark. No state is held here: everything comes from parameters and
 * click callbacks.
 */
package app.order.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import map.DistanceResult2
import app.theme.Sizes as AppDimens
import app.theme.AppTheme
import app.theme.lightColors
import app.theme2.ThemeDimens
import com.garreto.localdatabase.order.model.OrderBean
import java.util.ArrayList

@Composable
fun ActionIconButton(painter: Painter, shape: Shape, onActionClick: () -> Unit) {
    // Background and border share the caller's shape, so the fill and the outline follow the same
    // corners; the fill is the primary color at 10% alpha.
    val modifier = Modifier
        .background(MaterialTheme.colors.primary.copy(alpha = 0.1f), shape)
        .border(AppDimens().borderWidth, MaterialTheme.colors.primary, shape)
    IconButton(
        onClick = onActionClick,
        modifier = modifier.size(ThemeDimens.iconButtonSize)
    ) {
        // With a null contentDescription, accessibility services get no label for this icon.
        Icon(painter = painter, contentDescription = null, tint = MaterialTheme.colors.primary)
    }
}

@Composable
fun OrderTitle(modifier: Modifier = Modifier, orderBean: OrderBean?) {
    // maxLines = 1 with the default overflow cuts long titles off at one line. orderTitleText
    // receives the possibly null bean unchanged.
    Text(
        text = orderTitleText(orderBean),
        modifier = modifier,
        color = MaterialTheme.colors.secondary,
        fontWeight = FontWeight.SemiBold,
        maxLines = 1
    )
}

@Composable
fun OrderItemWithPhone(
    distanceResult: DistanceResult2? = null,
    orderBean: OrderBean,
    onPhoneClick: () -> Unit
) {
    // Only the bottom slot is filled, so this row shows a single action button.
    OrderCard(
        distanceResult,
        orderBean,
        bottomContent = arrayOf<@Composable RowScope.() -> Unit>({
            ActionIconButton(
                painterResource(2131492908),
                MaterialTheme.shapes.small,
                onActionClick = onPhoneClick
            )
        })
    )
}

@Composable
fun OrderItemWithShiftOut(
    distanceResult: DistanceResult2? = null,
    orderBean: OrderBean,
    onShiftOut: () -> Unit,
    onPhoneClick: () -> Unit,
    onCancelClick: () -> Unit
) {
    // These lambdas are only descriptions; they render when OrderCard invokes them inside its Row.
    val phoneAction: @Composable RowScope.() -> Unit = {
        ActionIconButton(
            painterResource(2131492908),
            MaterialTheme.shapes.small,
            onActionClick = onPhoneClick
        )
    }
    val cancelAction: @Composable RowScope.() -> Unit = {
        ActionIconButton(
            painterResource(2131492906),
            MaterialTheme.shapes.small,
            onActionClick = onCancelClick
        )
    }
    // List order is button order: the phone action is always first, and the cancel action follows
    // it only when hasActionButton is true.
    val endActions = ArrayList<@Composable RowScope.() -> Unit>()
    endActions.add(phoneAction)
    // the cancel action is offered only when the order can still be cancelled
    if (hasActionButton(orderBean)) {
        endActions.add(cancelAction)
    }
    OrderCard(
        distanceResult,
        orderBean,
        topContent = arrayOf<@Composable RowScope.() -> Unit>({
            TextButton(stringResource(2131689852), onClick = onShiftOut)
        }),
        bottomContent = endActions.toTypedArray()
    )
}

@Composable
fun OrderDetailContent(
    modifier: Modifier = Modifier,
    orderBean: OrderBean,
    paddingValues: PaddingValues,
    distanceResult: DistanceResult2? = null,
    //打车距离
    contentShowOptions: ContentShowOptions = ContentShowOptions(),
    onStartClick: (() -> Unit)? = null,
    onEndClick: (() -> Unit)? = null
) {
    // Padding with paddingValues comes before background, so it forms an outer margin outside the
    // shaped background. The later padding (no bottom) sits inside it. The caller's modifier is
    // chained last, so it applies innermost.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(paddingValues)
            .background(MaterialTheme.colors.background, MaterialTheme.shapes.small)
            .padding(
                start = ThemeDimens.dimen20_16,
                top = ThemeDimens.dimen20_16,
                end = ThemeDimens.dimen20_16
            )
            .then(modifier)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the address column all width left after the optional image.
            Column(modifier = Modifier.weight(1f)) {
                // The flag distinguishes the start row (true) from the end row (false); a null
                // onDoubleClick is passed through as is.
                showLabeledRow(
                    flag = true,
                    value = orderBean.getAddressStart(),
                    onDoubleClick = onStartClick
                )
                showLabeledRow(
                    flag = false,
                    value = orderBean.getAddressEnd(),
                    onDoubleClick = onEndClick
                )
            }
            // distanceShow controls only this image; the text below is switched separately by
            // pointArrowShow.
            if (contentShowOptions.distanceShow) {
                Image(painter = painterResource(2131492904), contentDescription = null)
            }
        }
        if (contentShowOptions.pointArrowShow) {
            // Both values are truncated to Int and then integer-divided, so a distance of 12500f
            // gives 12 and a duration of 1790f gives 29. A null distanceResult gives 0 and 0.
            Text(
                text = String.format(
                    stringResource(R.string.title_point_arrow),
                    ((distanceResult?.distance) ?: 0f).toInt() / 1000,
                    ((distanceResult?.duration) ?: 0f).toInt() / 60
                ),
                modifier = Modifier.padding(bottom = ThemeDimens.dimen100_20),
                color = lightColors.onPrimary,
                fontSize = MaterialTheme.typography.body2.fontSize
            )
        }

        // The remark is rendered last, below the addresses and the optional distance text.
        showTitle(orderBean.remark)
    }
}
