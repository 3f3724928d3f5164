/*
 * Writes unCompleteCount into the store from context.getDataStore() through DataStore edit, which
 * applies UnCompleteCountWriter as one transaction and suspends until the change is saved.
 */
package app.order.ui

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope

internal class UnCompleteCountCollector(
    private val context: Context,
    private val unCompleteCount: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        context.getDataStore().edit(
            transform = UnCompleteCountWriter(
                unCompleteCount = unCompleteCount,
            ),
        )
    }
}
