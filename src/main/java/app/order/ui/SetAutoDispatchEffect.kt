/*
 * Writes the enabled flag to the auto-dispatch key of the app's preferences DataStore, switching
 * to Dispatchers.IO for the edit; invoke returns once the edit completes.
 */
package app.order.ui

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetAutoDispatchEffect(private val context: Context, private val enabled: Boolean) {
    suspend fun invoke() {
        withContext(Dispatchers.IO) {
            context.getDataStore().edit { preference ->
                preference[OrderPreferenceKeys.isAutoDispatchKey] = enabled
            }
        }
    }
}
