/*
 * Suspending block that writes to the preferences DataStore. It stores the negation of
 * visibleState under isNoticeShowKey, and the given scope is not used.
 */
package app.order.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope

class OrderSquareCoroutine(
    val context: Context,
    val visibleState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    class OrderSquareCollector(val scope: MutableState<Boolean>)
        : suspend (MutablePreferences) -> Unit {
        // Stores the inverse of the current visibility
        override suspend fun invoke(prefs: MutablePreferences) {
            prefs[OrderPreferenceKeys.isNoticeShowKey] = !scope.value
        }

    }

    /**
     * edit runs OrderSquareCollector as one transaction and suspends until it is saved.
     * visibleState is read when the change runs, not when this object is built.
     */
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        context
            .dataStore
            .edit(OrderSquareCollector(visibleState))
    }
}
