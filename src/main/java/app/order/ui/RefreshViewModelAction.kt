/*
 * A no-argument action that asks the given permissions state holder to re-run its check.
 */
package app.order.ui

import app.order.state.SchedulePermissionsState

class RefreshViewModelAction(private val viewModel: SchedulePermissionsState) : () -> Unit {
    override fun invoke() {
        viewModel.onStateCheck()
    }
}
