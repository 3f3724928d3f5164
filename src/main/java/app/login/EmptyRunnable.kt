/*
 * Singleton no-op function object, passable wherever a ()->Unit is expected.
 */
package app.login

object EmptyRunnable: ()->Unit {override fun invoke() { }}
