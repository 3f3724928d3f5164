/*
 * Composable wrapper that renders TabSelector with the enabled flag, change callback and dismiss
 * callback it was built with.
 */
package app.order.ui

import androidx.compose.runtime.Composable

/**
 * 以相同参数再次组合 TabSelector。
 */
class BooleanActionContent(
    private val enabled: Boolean,
    private val onChange: (Int) -> Unit,
    private val onDismiss: () -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        TabSelector(enabled, onChange, onDismiss)
    }
}
