/*
 * Uploads the current location through the config view model and checks the server's reply. When
 * the reply is a success whose info check fails and it carries error code 400103 or is judged
 * forbidden, the saved login token is cleared. Any other outcome, including a failed upload,
 * leaves stored data unchanged.
 */
package app.main.tasks

import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.edit
import app.driver.ui.CommonUiUtils
import app.login.PreferenceKeys
import app.login.getLoginDataStore2
import com.google.gson.JsonObject
import com.garreto.driver.main.MainActivity
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.infoSucceeded
import com.garreto.localdatabase.succeeded
import map.LatLng2

class UploadLocationCoroutine(
    val activity: MainActivity, val locationState: MutableState<LatLng2>
) {

    suspend fun run() {
        val configViewModel = activity.configViewModel.value
        val driverLocationUploadResponseState = configViewModel.uploadLocation("0", locationState.value)

        // The cast on the next line relies on succeeded being true only for a Result.Success.
        if (driverLocationUploadResponseState.succeeded && !driverLocationUploadResponseState.infoSucceeded) {
            val data = (driverLocationUploadResponseState as Result.Success<BaseResponse<JsonObject>>).data
            // Clear the saved token on error code 400103 or a forbidden response
            if (data.errcode == 400103 || CommonUiUtils.isForbiddenResponse(data)) {
                val context = activity.applicationContext
                context.getLoginDataStore2().edit {
                    // The token is overwritten with an empty string rather than removed from the
                    // store.
                    it[PreferenceKeys.TOKEN_KEY] = ""
                }
            }
        }
    }
}

/** Run by MainActivity on each location fix. */
suspend fun uploadLocation(activity: MainActivity, locationState: MutableState<LatLng2>) = UploadLocationCoroutine(activity, locationState).run()
