package login.navigation

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

/**
 * A string argument of the entry's route, or "" when it is absent.
 */
fun NavBackStackEntry.getNavString(key: String): String = arguments?.getString(key) ?: ""

/**
 * Navigates to route; with popUpTo given, the back stack is popped up to that route first
 * (inclusive pops that route too).
 */
fun NavController.navigateTo(route: String, popUpTo: String? = null, inclusive: Boolean = false) {
    navigate(route) {
        if (popUpTo != null) {
            popUpTo(popUpTo) { this.inclusive = inclusive }
        }
    }
}
