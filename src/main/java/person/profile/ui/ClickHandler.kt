/*
 * Wraps a callback as a function object, so invoking the object runs the callback.
 */
package person.profile.ui

class ClickHandler(val callback: () -> Unit) : () -> Unit {
    override fun invoke() = callback()
}
