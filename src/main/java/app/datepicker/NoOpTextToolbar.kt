/*
 * Implements TextToolbar with empty methods and a fixed status.
 */
package app.datepicker

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.TextToolbar
import androidx.compose.ui.platform.TextToolbarStatus

/**
 * A [TextToolbar] that shows nothing and always reports itself hidden.
 */
object NoOpTextToolbar : TextToolbar {
    /**
     * The menu callbacks are dropped unused, so no copy, paste, cut or select-all action can start
     * from this toolbar.
     */
    override fun showMenu(
        rect: Rect,
        onCopyRequested: (() -> Unit)?,
        onPasteRequested: (() -> Unit)?,
        onCutRequested: (() -> Unit)?,
        onSelectAllRequested: (() -> Unit)?,
    ) {
    }

    override fun hide() = Unit

    override val status: TextToolbarStatus
        get() = TextToolbarStatus.Hidden
}
