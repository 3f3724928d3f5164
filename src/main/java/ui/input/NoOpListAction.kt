/*
 * Shared callback that accepts any list and does nothing with it.
 */
package ui.input

object NoOpListAction : (List<Any>) -> Unit {
    override fun invoke(item: List<Any>) {}
}
