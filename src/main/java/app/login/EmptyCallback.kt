/*
 * Singleton zero-argument function object whose invoke does nothing, passed as a placeholder
 * callback.
 */
package app.login

object EmptyCallback: ()->Unit {
    override fun invoke() {}
}
