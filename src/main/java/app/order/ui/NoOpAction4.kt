/*
 * Singleton zero-argument function whose invoke does nothing at all.
 */
package app.order.ui

object NoOpAction4 : Function0<kotlin.Unit> {
    override fun invoke() {
    }
}
