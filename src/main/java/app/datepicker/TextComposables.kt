package app.datepicker

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

object TextComposables {
    // The default box of renderCharRow: one character of the text, drawn by renderText.
    val textContent: @Composable (Dp, String, Boolean) -> Unit = { size, text, enabled ->
        renderText(
            size,
            text,
            enabled
        )
    }
}
