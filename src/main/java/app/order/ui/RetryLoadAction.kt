package app.order.ui

import app.order.state.SchedulePermissionsState

class RetryLoadAction(private val viewModel: SchedulePermissionsState) : () -> Unit {
    override fun invoke() {
        // Wraps the location permission check (retry) as a () -> Unit for click handlers.
        viewModel.checkLocationPermissions()
    }
}
