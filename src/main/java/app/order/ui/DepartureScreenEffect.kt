/*
 * Suspend wrapper that runs the stored callback once per invoke call.
 */
package app.order.ui

class DepartureScreenEffect(private val callback: () -> Unit) {
    suspend fun invoke() {
        callback()
    }
}
