/*
 * Sets locationText to a refreshing message, waits 400 ms, then replaces it with the value stored
 * under poiNameKey, or an empty string when that key is absent.
 */
package app.order.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.garreto.driver.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

class RefreshLocationCoroutine(
    val context: Context,
    val locationText: MutableState<String>
) {
    /** CallPhoneLaunchAction's call. */
    suspend operator fun invoke() = run()

    suspend fun run() {
        locationText.value = context.getString(R.string.order_refresh_location)
        delay(400)
        val flow = context.dataStore.data
        // Only the first stored value is taken
        flow.first { prefs ->
            locationText.value = prefs[OrderPreferenceKeys.poiNameKey] ?: ""
            // Returning true ends the collection after one emission.
            true
        }
    }
}
