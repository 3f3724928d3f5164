/*
 * Turns each preferences snapshot into a single boolean and passes it downstream.
 */
package app.order.ui

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class MappedFlowCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key reads as false, so an unset preference means not listening.
        val flag = value[OrderPreferenceKeys.isListeningKey] ?: false
        downstream.emit(flag)
    }
}
