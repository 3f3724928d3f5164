/*
 * Singleton no-argument callback whose invoke does nothing at all.
 */
package app.order.ui

object EmptyAction3 : Function0<Unit> {

    override fun invoke() {
    }
}
