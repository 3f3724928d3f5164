/*
 * Loads the coordinates under poiLatKey and poiLngKey from the activity's DataStore into its
 * latitude and longitude fields.
 */
package app.order.ui

import com.garreto.driver.order.ui.PublishItineraryActivity
import kotlinx.coroutines.flow.first
import app.order.ui.OrderPreferenceKeys.poiLatKey
import app.order.ui.OrderPreferenceKeys.poiLngKey

class PublishItineraryInitCoroutine(private val activity: PublishItineraryActivity) {
    suspend operator fun invoke() {
        // first() suspends until the store emits once, and a missing key gives 0.0.
        activity.latitude = activity.getDataStore().data.first()[poiLatKey] ?: 0.0
        activity.longitude = activity.getDataStore().data.first()[poiLngKey] ?: 0.0
    }
}
