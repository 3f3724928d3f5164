/*
 * Joins Kotlin's KCallable reflection view with the Function marker into one type.
 */
package p9

import kotlin.reflect.KCallable

public interface d<out R> : KCallable<R>, Function<R>
