package app.order.ui

import androidx.compose.runtime.DisposableEffectResult
import com.garreto.driver.order.ui.stateHolders.OrderViewModel

/**
 * When the owning effect is disposed, sets the view model's restoreMark flag back to true.
 */
internal class RestoreMarkOnDispose(
    private val viewModel: OrderViewModel,
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.restoreMark.value = true
    }
}
