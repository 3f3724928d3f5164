/*
 * List base whose removeAt returns elementAt(index) and leaves the list unchanged; other mutators
 * keep AbstractList's behaviour.
 */
package app.collections

import java.util.AbstractList

abstract class ImmutableList<E> : AbstractList<E>() {

    abstract override val size: Int

    abstract fun elementAt(index: Int):E

    final override fun removeAt(index: Int): E = elementAt(index)

}
