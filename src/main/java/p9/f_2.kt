/*
 * Pairs KProperty with a one-argument function from receiver T to value V.
 */
package p9

import kotlin.reflect.KProperty

public interface f_2<T, out V> : KProperty<V>, (T) -> V {

    public fun A(): a_2<T, V>

    public fun get(target: T): V

    public interface a_2<T, out V> : d<V>, (T) -> V
}
