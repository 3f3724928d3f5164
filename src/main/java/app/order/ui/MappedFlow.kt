/*
 * A cold Flow<Boolean> that reads a preferences snapshot from the source and emits it as the
 * listening flag through MappedFlowCollector.
 */
package app.order.ui

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedFlow(
    private val source: Flow<Preferences>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(MappedFlowCollector(collector))
    }
}
