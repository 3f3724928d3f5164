/*
 * Provides a single stateless callback whose invocation has no effect.
 */
package app.order.ui

private object NoOpCallback3 : () -> Unit {
    override fun invoke() = Unit
}
