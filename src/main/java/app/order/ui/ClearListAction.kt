/*
 * A no-argument callback whose only effect is asking the schedule permission state to check
 * location permissions.
 */
package app.order.ui

import app.order.state.SchedulePermissionsState

internal class ClearListAction(
    private val schedulePermissions: SchedulePermissionsState
) : () -> Unit {
    override fun invoke() {
        schedulePermissions.checkLocationPermissions()
    }
}
