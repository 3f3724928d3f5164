package app.datepicker

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * Content slots for buttons.
 */
object ButtonSlots {
    /** Label of the primary button. */
    val primaryButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.label_accept), color = MaterialTheme.colors.onBackground)
    }

    /** Label of the secondary button. */
    val secondaryButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.label_reject))
    }
}
