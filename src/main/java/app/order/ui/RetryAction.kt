/*
 * A retry callback that rechecks location permissions, exactly as RefreshAction does.
 */
package app.order.ui

import app.order.state.SchedulePermissionsState

class RetryAction(
    private val viewModel: SchedulePermissionsState
) : () -> Unit {
    override fun invoke() {
        viewModel.checkLocationPermissions()
    }
}
