/*
 * Wraps the main navigation host in the app theme and hands it the current login flag.
 */
package app.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.navigation.MainNavHost
import app.theme.AppTheme

@Composable
fun LoginGate(isLogin: MutableState<Boolean>) {
    AppTheme(false) {
        // Reading isLogin.value here recomposes the gate whenever the flag changes, so MainNavHost
        // always gets the latest value.
        MainNavHost(isLogin.value)
    }
}
