package app.order.ui

import androidx.compose.runtime.Composer

internal class ComposableRetryWrapper(
    private val titleRes: Int,
    private val messageRes: Int,
    private val showBack: Boolean,
    private val onBack: () -> Unit,
    private val changed: Int,
    private val defaults: Int
) : (Composer, Int) -> Unit {
    /**
     * The caller's changed value is ignored. The captured changed and defaults are reused on every
     * call.
     */
    override fun invoke(composer: Composer, ignoredChanged: Int) {
        // Recomposes the panel with the captured arguments, forcing the changed bit
        NaviPathPanel.ContentSurface(titleRes, messageRes, showBack, onBack, composer, changed or 1, defaults)
    }
}
