/*
 * A shared no-argument action whose invocation does nothing.
 */
package app.order.ui

object NoOpAction7 : () -> Unit {
    override fun invoke() {}
}
