/*
 * Composable effect that sets the status bar to the light theme's background color with dark
 * icons.
 */
package app.driver.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.theme.lightColors
import com.google.accompanist.systemuicontroller.SystemUiController

@Composable
fun DefaultStatusBarEffect(systemUiController: SystemUiController) {
    // Runs again only when a different controller instance is passed in.
    LaunchedEffect(systemUiController) {
        // Set status bar color
        systemUiController.setStatusBarColor(
            color = lightColors.background,
            darkIcons = true )
    }
}
