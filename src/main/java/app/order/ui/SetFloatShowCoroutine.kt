/*
 * Writes the show flag into the DataStore under isShowListeningKey after switching to the IO
 * dispatcher. The outer class only changes the dispatcher. The inner class opens an edit
 * transaction, and the innermost class sets the one key on the mutable preferences.
 */
package app.order.ui

import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetFloatShowCoroutine(
    val context: Context,
    val show: Boolean
) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            SetFloatShowInnerCoroutine(context, show).run()
        }
    }

    class SetFloatShowInnerCoroutine(
        val context: Context,
        val show: Boolean
    ) {
        suspend fun run() {
            // edit suspends until the change is written; a failed write throws to the caller of
            // run.
            context.getDataStore().edit { prefs ->
                SetFloatShowStore(show).apply(prefs)
            }
        }

        class SetFloatShowStore(val value: Boolean) {
            fun apply(prefs: MutablePreferences) {
                prefs.set(OrderPreferenceKeys.isShowListeningKey, value)
            }
        }
    }
}
