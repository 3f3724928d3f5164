package datastore

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.dropWhile

/*
 * Delivers the data of the store and its later changes to a collector.
 */
internal class DataCollector<T : Any>(
    private val store: SingleProcessDataStore<T>
) {
    suspend fun collectData(collector: FlowCollector<T>) {
        val curState = store.state.value
        // On first collect, if the value is not data, we send a read message to the actor.
        if (curState !is Data<T>) {
            store.actor.offer(SingleProcessDataStore.Message.Read(curState))
        }

        val currentStateFilter = CurrentStateFilter(curState)
        store.state.dropWhile { currentStateFilter(it) }.collect(MappingCollector(collector))
    }
}
