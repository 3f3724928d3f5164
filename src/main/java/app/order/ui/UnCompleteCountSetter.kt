/*
 * Runs UnCompleteCountCollector on Dispatchers.IO so the preferences write happens off the
 * caller's thread; the caller suspends until the write finishes and then resumes on its own
 * dispatcher.
 */
package app.order.ui

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UnCompleteCountSetter(
    private val context: Context,
    private val unCompleteCount: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            UnCompleteCountCollector(
                context = context,
                unCompleteCount = unCompleteCount,
            ).invoke(scope = this)
        }
    }
}
