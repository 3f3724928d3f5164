/*
 * Singleton no-op callback for any parameter typed () -> Unit.
 */
package app.order.ui

internal object EmptyAction2 : () -> Unit {
    override fun invoke() {
    }
}
