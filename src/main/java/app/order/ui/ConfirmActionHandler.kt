/*
 * Two-flag callback that, only when its second flag is true, re-initialises the permission state
 * under the stored request code with a new RefreshViewModelAction over the UI state.
 */
package app.order.ui

import app.order.state.HomePermissionState
import app.order.state.SchedulePermissionsState

internal class ConfirmActionHandler(private val repository: HomePermissionState,
                                    private val requestCode : Int,
                                    private val uiState: SchedulePermissionsState
) : (Boolean, Boolean) -> Unit {

    override fun invoke(
        booleanValue: Boolean,
        bool: Boolean
    ) {
        if (bool) {
            repository.init(
                this.requestCode,
                RefreshViewModelAction(uiState)
            )
        }
    }
}
