/*
 * Produces the store's file and records its absolute path in the shared activeFiles set before
 * returning it. If the path is already recorded, check throws IllegalStateException, so a second
 * producer for the same file fails.
 */
package datastore

import java.io.File

internal class ActiveFileRegistrar<T : Any>(
    private val store: SingleProcessDataStore<T>
) : () -> File {
    override fun invoke(): File {
        val file = store.produceFile()
        val absolutePath = file.absolutePath
        // The shared lock makes the membership test and the add one atomic step, so two callers
        // cannot both pass the check.
        synchronized(SingleProcessDataStore.lock) {
            val activeFiles = SingleProcessDataStore.activeFiles
            check(absolutePath !in activeFiles) {
                "There are multiple DataStores active for the same file: $file. You should either " +
                    "maintain your DataStore as a singleton or confirm that there is no two " +
                    "DataStore's active on the same file (by confirming that the scope is " +
                    "cancelled)."
            }
            activeFiles.add(absolutePath)
        }

        return file
    }
}
