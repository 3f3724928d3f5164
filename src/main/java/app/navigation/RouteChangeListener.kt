/*
 * Navigates to the new route and pops up to the old one inclusively, replacing it on the back
 * stack. A null route throws.
 */
package app.navigation

import androidx.navigation.NavHostController

class RouteChangeListener(
    private val navController: NavHostController
) : Function2<String?, String?, Unit> {
    override fun invoke(oldRoute: String?, currentRoute: String?) {
        navController.navigate(currentRoute!!) {
            popUpTo(oldRoute!!) {
                inclusive = true
            }
        }
    }
}
