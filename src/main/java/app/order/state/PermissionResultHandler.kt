/*
 * Maps a return from the settings screen to onGranted, ignoring the ActivityResult and re-reading
 * notification status; the first argument is always true.
 */
package app.order.state

import androidx.activity.result.ActivityResult

class PermissionResultHandler(
    private val state: NotifyPermissionState,
    private val onGranted: (Boolean, Boolean) -> Unit
) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        onGranted(true, state.pushService.isNotificationEnabled(state.context))
    }
}
