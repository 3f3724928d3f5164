/*
 * Holds composable lambdas built from string and drawable resources: two titles, a button label,
 * two done icons tinted with the theme's onBackground color, and two icon-and-text button contents
 * for a RowScope. In the RowScope contents the text is padded from the icon by
 * ThemeDimens.dimen8_12, and the icon gets Color.Unspecified so it keeps its own colors.
 */
package app.order.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.R
import app.theme2.ThemeDimens

object ReceiveOrderComposables2 {
    val titleContent: @Composable () -> Unit = {
        Text(text = stringResource(R.string.title_order_receiving_device_preparing), color = MaterialTheme.colors.onBackground)
    }
    /**
     * A null contentDescription marks the icon as decorative, so accessibility services skip it.
     */
    val iconContent: @Composable () -> Unit = {
        Icon(
            contentDescription = null,
            painter = painterResource(R.drawable.ic_received_order_done),
            tint = MaterialTheme.colors.onBackground
        )
    }
    val buttonLabelContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.btn_see_my_order))
    }
    val subtitleContent: @Composable () -> Unit = {
        Text(text = stringResource(R.string.title_order_binding_device_preparing), color = MaterialTheme.colors.onBackground)
    }
    /**
     * Same resource, tint and description as iconContent.
     */
    val bannerContent: @Composable () -> Unit = {
        Icon(
            contentDescription = null,
            painter = painterResource(R.drawable.ic_received_order_done),
            tint = MaterialTheme.colors.onBackground
        )
    }

    val actionButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_voice),
            contentDescription = null,
            tint = Color.Unspecified
        )
        Text(
            modifier = Modifier.padding(start = ThemeDimens.dimen8_12),
            text = stringResource(R.string.btn_address_play)
        )
    }

    /**
     * The label follows the system font scale from LocalConfiguration. With a scale above 1f, for
     * example 1.3, it shows the normal-size label. At exactly 1f or below, it shows the
     * elder-friendly label. The check recomposes when the configuration changes.
     */
    val fontScaleButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_user_setting),
            contentDescription = null,
            tint = Color.Unspecified
        )
        Text(
            modifier = Modifier.padding(start = ThemeDimens.dimen8_12),
            text = if (LocalConfiguration.current.fontScale > 1f) stringResource(R.string.btn_font_size_mode_normal) else stringResource(
                R.string.btn_font_size_mode_elder_friendly
            )
        )
    }
}
