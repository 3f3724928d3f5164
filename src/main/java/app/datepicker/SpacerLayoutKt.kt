/*
 * Provides spacer helpers for fixed horizontal gaps and weighted gaps inside Column or Row scopes.
 */
package app.datepicker

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * These three helpers all render a Spacer and differ only in the modifier they pass.
 */
@Composable
fun WidthSpacer(width: Dp) = Spacer(
    modifier = Modifier.width(width)
)

@Composable
fun ColumnPadding(
    scope: ColumnScope,
    padding: Float
) = Spacer(
    modifier = with(scope) {
        // With fill set to false, the spacer may take less than its weighted share, and padding
        // must be positive or weight throws.
        Modifier.weight(padding, false)
    }
)

@Composable
fun RowPadding(
    scope: RowScope,
    padding: Float
) = Spacer(
    modifier = with(scope) {
        Modifier.weight(padding, false)
    }
)
