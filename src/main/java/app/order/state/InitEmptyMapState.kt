/*
 * Sets the order view model's map status to NaviState.EMPTY each time invoke runs.
 */
package app.order.state

import app.location.NaviState
import com.garreto.driver.order.ui.stateHolders.OrderViewModel

internal class InitEmptyMapState(
    private val viewModel: OrderViewModel,
) {
    fun invoke() {
        viewModel.mapStateHolder.mutableMapStatus.value = NaviState.EMPTY
    }
}
