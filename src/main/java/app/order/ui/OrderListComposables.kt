/*
 * Defines ready-made composable slot lambdas for the order list screen. Each one resolves its text
 * or drawable from resources at composition time, so it follows the current locale and theme.
 */
package app.order.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

internal val emptyTextLambda: @Composable() () -> Unit = {
    Text(
        text = stringResource(id = R.string.msg_no_orders),
        color = MaterialTheme.colors.onBackground
    )
}

/**
 * A null contentDescription makes accessibility services treat the icon as decorative.
 */
internal val loadingIconLambda: @Composable() () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.fab_loading_icon),
        contentDescription = null,
        tint = MaterialTheme.colors.onBackground
    )
}

/**
 * The RowScope receiver lets these labels be passed directly as button content.
 */
internal val retryButtonLambda: @Composable() RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.action_retry_connect))
}

internal val cancelButtonLambda: @Composable() RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.action_cancel))
}
