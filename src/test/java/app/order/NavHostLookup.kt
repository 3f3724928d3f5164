/*
 * Finds the activity's NavHostController by reflection. It reads LifecycleRegistry's private
 * observerMap, takes the first observer whose class name starts with the NavController prefix, and
 * returns that observer's field of type NavController.
 */
package app.order

import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleRegistry
import androidx.navigation.NavController
import androidx.navigation.NavHostController

/** The NavHost's controller of [activity], found as the observer it registers on the activity's lifecycle. */
fun hostNavController(activity: ComponentActivity): NavHostController {
    val field = LifecycleRegistry::class.java.getDeclaredField("observerMap")
    field.isAccessible = true
    // Only the map's keys, the observers themselves, are kept.
    val observer = (field.get(activity.lifecycle) as Iterable<*>).map { (it as Map.Entry<*, *>).key!! }
        .first { it.javaClass.name.startsWith("androidx.navigation.NavController") }
    val owner = observer.javaClass.declaredFields.first { it.type == NavController::class.java }
    owner.isAccessible = true
    return owner.get(observer) as NavHostController
}
