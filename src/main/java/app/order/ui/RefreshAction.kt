/*
 * A callback that rechecks location permissions on the stored state holder when invoked.
 */
package app.order.ui

import app.order.state.SchedulePermissionsState

class RefreshAction(
    private val viewModel: SchedulePermissionsState
) : () -> Unit {
    override fun invoke() {
        viewModel.checkLocationPermissions()
    }
}
