/*
 * Set base on Kotlin's AbstractCollection that adds Set-contract equality: same size plus
 * containsAll of the other set, and a hash that sums element hashes.
 */
package app.collections

import kotlin.collections.AbstractCollection as ImmutableCollection

abstract class ImmutableSetImpl<E> : ImmutableCollection<E>(), Set<E> {
    final override fun equals(other: Any?): Boolean {
        return if (other === this) {
            true
        } else if (other !is Set<*>) {
            false
        } else if (this.size != other.size) {
            false
        } else {
            this.containsAll(other as Collection<E>)
        }

    }

    final override fun hashCode(): Int {
        var result = 0

        for (element in this) {
            // Null adds 0 and Int overflow wraps, matching java.util.Set's hash rule.
            result += element?.hashCode() ?: 0
        }

        return result
    }
}
