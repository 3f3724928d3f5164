package app.order.ui

/**
 * Stateless do-nothing callback; the single object is reused wherever one is needed.
 */
internal object NoOpCallback : () -> Unit {
    override fun invoke() = Unit
}
