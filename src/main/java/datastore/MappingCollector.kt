package datastore

import kotlinx.coroutines.flow.FlowCollector

/*
 * Flow operators get materialized through a series of wrapper collectors that delegate to other
 * collectors, performing their operation before calling the latter. This allows processing data
 * without allocating immediate buffers.
 *
 * We have a wrapper collector that takes a collector function, in this case a producer that collects
 * from the StateFlow of DataStore. We map states into just the data and handle errors accordingly.
 */
@Suppress("UNCHECKED_CAST")
internal class MappingCollector<T : Any>(
    private val delegate: FlowCollector<T>
) : FlowCollector<State<T>> {
    override suspend fun emit(value: State<T>) {
        when (value) {
            is Data<T> -> delegate.emit(value.value)
            is Exception -> throw value.readException
            is WriteException -> throw value.writeException
            is UnsetState -> // Won't happen, if we have UnsetState here it's a bug in DataStore
                throw IllegalStateException(
                    "This is a bug in DataStore. Please file a bug at: " +
                        "https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                )
        }
    }
}
