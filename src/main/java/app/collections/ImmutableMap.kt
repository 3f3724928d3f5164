/*
 * Map base whose members all cast this to MapBuilder, directly or through entries, and read its
 * count, so a subclass that is not a MapBuilder throws ClassCastException; entries and keys are
 * MapView2 views and values is a MapValuesView over the same builder.
 */
package app.collections

import persistent.MapBuilder
import persistent.MapValuesView
import persistent.MapView2

abstract class ImmutableMap<K, V> : Map<K, V> {
    /**
     * Scans every entry in turn, so the cost grows with the map's size.
     */
    final override fun containsValue(value: V): Boolean = entries.any { it.value == value }

    // The view's second argument selects entries (0) or keys (1).
    @Suppress("UNCHECKED_CAST")
    final override val entries: Set<Map.Entry<K, V>>
        get() = MapView2(this as MapBuilder<K, V>, 0) as Set<Map.Entry<K, V>>


    @Suppress("UNCHECKED_CAST")
    final override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Map<*, *>) return false
        val map = this as MapBuilder<K, V>
        if (map.count != other.size) return false

        val iter = other.entries.iterator()
        while (iter.hasNext()) {
            val o = iter.next()
            val key = o.key as K
            val value = o.value
            val ownValue = map[key]
            if (value != ownValue) return false
            // A null value counts only if the key exists: with other {a=null} and this {b=1},
            // map[a] is null like the value, but a is missing, so equals is false.
            if (ownValue == null && !map.containsKey(key)) return false
        }

        return true
    }

    final override fun hashCode(): Int = entries.hashCode()

    final override fun isEmpty(): Boolean = (this as MapBuilder<K, V>).count == 0

    @Suppress("UNCHECKED_CAST")
    final override val keys: Set<K>
        get() = MapView2(this as MapBuilder<K, V>, 1) as Set<K>

    final override val size: Int
        get() = (this as MapBuilder<K, V>).count

    final override val values: Collection<V>
        get() = MapValuesView(this as MapBuilder<K, V>)

    /**
     * Self-references print as (this Map) so that a map holding itself does not recurse forever in
     * toString.
     */
    final override fun toString(): String = entries.joinToString(", ", "{", "}") {
        val s = if (it.key === this) "(this Map)" else it.key.toString()
        val value = if (it.value === this) "(this Map)" else it.value.toString()
        "$s=$value"
    }


}
