package app.datepicker

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope

/**
 * Having no content, the actions Row takes no width.
 */
object EmptyIconSlot {
    /** Empty slot. Default for TopAppBar's "actions" arg.*/
    val emptyIconSlot: @Composable RowScope.() -> Unit = {}
}
