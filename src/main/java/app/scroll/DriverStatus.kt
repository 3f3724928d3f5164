/*
 * Mutable holder of an adapter, an integer status, optional status info and an active flag.
 */
package app.scroll

import adapters.ItemAdapter
import status.StatusInfo

class DriverStatus {
    var adapter: ItemAdapter<*, *>? = null
    var status: Int = 0
    var info: StatusInfo? = null
    var active: Boolean = false
    fun refresh() {
        throw NullPointerException()
    }
}
