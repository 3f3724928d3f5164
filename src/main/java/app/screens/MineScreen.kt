/*
 * Builds the "mine" tab screen: a full-size Scaffold with the bottom navigation bar and the
 * profile content above it. It records page statistics, sets a white status bar with dark icons,
 * and passes the privacy and logout navigation callbacks through to ProfileScreen. Bottom bar
 * route changes go to onBottomNavi through a RouteChangeListener2 adapter.
 */
package app.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import app.navigation.BottomNavBar
import app.datepicker.BottomNaviItemBean
import app.driver.ui.DefaultStatisticStartEffect as PageStatEffect
import app.driver.ui.PageStatisticEffect as PageTraceEffect
import person.profile.ui.ProfileScreen

@Composable
fun MineScreen(
                   onBottomNavi: (oldRoute: String?, currentRoute: String?) -> Unit,
                   naviToPrivacy: (privacy: String, filePath: String, title: String) -> Unit, naviLogout: () -> Unit
) {
    PageStatEffect("mine")
    PageTraceEffect("mine")
    val systemUiController = rememberSystemUiController()
    val statusColor = Color.White
    // Keyed on the controller, so the status bar colour is applied once rather than on every
    // recomposition.
    LaunchedEffect(systemUiController) {
        systemUiController.setStatusBarColor(color = statusColor, darkIcons = true)
    }

    Scaffold(modifier = Modifier.fillMaxSize(), bottomBar = {
        BottomNavBar(
            bottomNaviItemBean = BottomNaviItemBean(
                R.string.tab_person,
                R.drawable.ic_contacts, R.drawable.ic_contacts_selected,
                "mine"
            ),
            onRouteChange = remember(onBottomNavi) { RouteChangeListener2(onBottomNavi) }
        )
    }) {

        // The Scaffold's inner padding keeps the profile content clear of the bottom bar.
        Column(modifier = Modifier.padding(it)) {
            ProfileScreen(naviToPrivacy, naviLogout)
        }
    }
}
