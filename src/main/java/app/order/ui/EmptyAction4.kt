/*
 * A no-op callback: invoking it does nothing and returns Unit.
 */
package app.order.ui

object EmptyAction4 : () -> Unit {
    override fun invoke() {
    }
}
