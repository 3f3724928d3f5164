/*
 * Wraps a navigation controller in one route listener that screens share.
 */
package app.navigation

import androidx.navigation.NavHostController

class RouteChangeHolder(
    navController: NavHostController
) {
    val routeListener = RouteChangeListener(navController)
}
