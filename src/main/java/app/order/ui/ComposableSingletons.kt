/*
 * Provides fixed composable lambdas for order lists and rows: spacers and dividers between list
 * items, an order card per item, and text or icon labels inside rows. Each one reads theme colors,
 * typography and dimensions at composition time.
 */
package app.order.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.garreto.localdatabase.order.model.OrderBean
import app.theme2.ThemeDimens

// Shared composable lambdas that capture nothing.
object ComposableSingletons {

    /**
     * Vertical gap of dimen10_87, used as a list item.
     */
    val lambda1: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier
                .height(
                    ThemeDimens.dimen10_87,
                )
        )
    }

    val lambda2: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.reject),
            color = MaterialTheme.colors.onSurface,
        )
    }

    /**
     * Draws a divider at 12% onSurface alpha, then the same dimen10_87 gap as lambda1.
     */
    val lambda3: @Composable LazyItemScope.() -> Unit = {
        Divider(
            color = MaterialTheme.colors.onSurface.copy(0.12f),
        )
        Spacer(modifier = Modifier.height(ThemeDimens.dimen10_87))
    }

    /**
     * Expects a non-null order. A null item throws at the !! before any card is drawn, and the
     * card is rendered with false as its second argument.
     */
    val lambda4: @Composable LazyItemScope.(OrderBean?) -> Unit = { orderBean ->
        renderOrderCard(orderBean!!, false)
    }

    /**
     * An icon followed by the active label, with dimen4_1 start padding between them.
     */
    val lambda5: @Composable RowScope.() -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.vic_circles),
            contentDescription = null,
        )
        Text(
            text = stringResource(id = R.string.active),
            modifier = Modifier.padding(start = ThemeDimens.dimen4_1),
            style = MaterialTheme.typography.subtitle2,
        )
    }

    val lambda6: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.txt_cancel),
            fontSize = MaterialTheme.typography.subtitle1.fontSize,
            fontWeight = FontWeight.Medium,
        )
    }
}
