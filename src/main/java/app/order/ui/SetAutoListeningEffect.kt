/*
 * Writes the auto-listening flag to the preferences DataStore on the IO dispatcher, suspending
 * until the edit completes.
 */
package app.order.ui

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SetAutoListeningEffect(context: Context, enabled: Boolean) {
    withContext(Dispatchers.IO) {
        context.getDataStore().edit { prefs ->
            prefs[OrderPreferenceKeys.isListeningKey] = enabled
        }
    }
}
