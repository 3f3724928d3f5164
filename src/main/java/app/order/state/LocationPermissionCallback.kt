package app.order.state

import androidx.activity.result.ActivityResultCallback

/**
 * The answer to the location permission request of the uncompleted page: all granted runs
 * [onGranted]; otherwise the state is checked again, which raises its prompts.
 */
class LocationPermissionCallback(
    private val onGranted: () -> Unit,
    private val state: SchedulePermissionsState
) : ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {
        if (result.isNotEmpty() && result.values.all { it }) {
            state.allPermissionsGranted.value = true
            onGranted()
        } else {
            state.checkLocationPermissions()
        }
    }
}
