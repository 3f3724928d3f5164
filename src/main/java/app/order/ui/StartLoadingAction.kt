/*
 * Starts the order map load by running InitEmptyMapState in a coroutine and setting the view
 * model's loading flag to true.
 */
package app.order.ui

import androidx.lifecycle.viewModelScope
import app.order.state.InitEmptyMapState
import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import kotlinx.coroutines.launch

class StartLoadingAction(
    private val viewModel: OrderViewModel,
) : () -> Unit {
    override fun invoke() {
        // viewModelScope cancels this coroutine when the view model is cleared.
        viewModel.viewModelScope.launch {
            app.order.state.InitEmptyMapState(viewModel).invoke()
        }
        viewModel.isLoading.value = true
    }
}
