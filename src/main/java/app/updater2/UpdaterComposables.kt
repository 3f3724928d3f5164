/*
 * Holds fixed Compose lambdas for the updater screen: two row-scoped labels typed to fit button
 * content slots and one renderer that turns snackbar data into a Snackbar. None holds state; each
 * reads strings and theme values when composed.
 */
package app.updater2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.theme.ColorPalette
import app.dimens.Dimens as Spacing

object UpdaterComposables {

    /**
     * Confirm label with default Text styling, so it takes the surrounding content color.
     */
    val buttonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.update_confirm_btn_txt),
        )
    }

    /**
     * Full width with centered text, so the negative label sits mid-row, in secondary color below
     * the top padding.
     */
    val textButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.negative_text),
            modifier = Modifier.fillMaxWidth().padding(top = Spacing.topPadding),
            color = ColorPalette.secondaryText,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1,
        )
    }

    /**
     * Shows the given data with the theme's surface color as the content color.
     */
    val dataContent: @Composable (data: SnackbarData) -> Unit = { data ->
        Snackbar(
            data,
            contentColor = MaterialTheme.colors.surface,
        )
    }
}
