package app.order.ui

import android.content.Context
import androidx.datastore.preferences.core.edit

// clear the schedule permission reject flag in local preferences
class PreferencesLoadEffect(private val context: Context) {
    suspend fun invoke() {
        // Writes false whether or not the key already exists, resetting any earlier rejection.
        context.getDataStore().edit { preference ->
            preference[OrderPreferenceKeys.isSchedulePermissionRejectKey] = false
        }
    }
}
