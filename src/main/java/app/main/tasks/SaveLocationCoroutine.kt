/*
 * Saves the name and coordinates of a location fix into the order preferences DataStore within one
 * edit call.
 */
package app.main.tasks

import androidx.datastore.preferences.core.edit
import app.order.ui.OrderPreferenceKeys
import app.order.ui.getDataStore
import com.garreto.driver.main.MainActivity
import map.MapLocation

class SaveLocationCoroutine(
    val activity: MainActivity,
    val locationName: String,
    val location: MapLocation
) {
    suspend fun run() {
        val context = activity.applicationContext
        context.getDataStore().edit {
            // With an empty name the edit writes nothing, so the previously saved name and
            // coordinates stay in place.
            if (locationName.isNotEmpty()) {
                it[OrderPreferenceKeys.poiNameKey] = locationName
                // The three keys are written in the same edit, so the stored name and coordinates
                // come from the same fix.
                it[OrderPreferenceKeys.poiLngKey] = location.longitude
                it[OrderPreferenceKeys.poiLatKey] = location.latitude
            }
        }
    }
}

/** Run by MainActivity on each location fix. */
suspend fun saveLocation(activity: MainActivity, locationName: String, location: MapLocation) = SaveLocationCoroutine(activity, locationName, location).run()
