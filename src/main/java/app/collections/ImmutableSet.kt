/*
 * Set base whose size casts this to SetBuilder and returns its builder.count whatever the mode.
 */
package app.collections

import java.util.AbstractSet
import persistent.SetBuilder

abstract class ImmutableSet<E> :AbstractSet<E>() {
    final override val size: Int
        get() {
            val set = this as SetBuilder<E>
            return when (set.mode) {
                0 -> set.builder.count
                else -> set.builder.count
            }
        }
}
