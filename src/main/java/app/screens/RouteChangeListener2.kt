/*
 * Adapter exposing a nullable-argument route callback as a (String, String) -> Unit listener for
 * the bottom bar.
 */
package app.screens

class RouteChangeListener2(private val onRouteChange: (oldRoute: String?, currentRoute: String?) -> Unit) : (String, String) -> Unit {
    override fun invoke(oldRoute: String, currentRoute: String) {
        onRouteChange(oldRoute, currentRoute)
    }
}
