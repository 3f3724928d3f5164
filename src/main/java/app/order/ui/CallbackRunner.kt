/*
 * Wraps a no-argument callback as a function object that simply calls it.
 */
package app.order.ui

private class CallbackRunner(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
