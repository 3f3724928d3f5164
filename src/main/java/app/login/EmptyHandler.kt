/*
 * Stateless singleton function object; invoking it has no effect.
 */
package app.login

object EmptyHandler: ()->Unit { override fun invoke() {}}
