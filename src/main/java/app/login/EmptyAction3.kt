/*
 * Singleton no-op function object; calling it does nothing.
 */
package app.login

object EmptyAction3 : ()->Unit {
    override fun invoke() { }
}
