/*
 * Adapts a DataStoreException by rethrowing it, so adapt never returns.
 */
package throwing

import datastore.CallAdapter
import datastore.DataStoreException

class ThrowingCallAdapter<T> : CallAdapter<T> {
    override fun adapt(exception: DataStoreException): T {
        throw exception
    }
}
