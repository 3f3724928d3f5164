package app.order.ui

import androidx.compose.runtime.Composable

class OrderScreenContent2(
    private val label: String,
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // The label and click handler are passed to showTextButton unchanged.
        showTextButton(label, onClick)
    }
}
