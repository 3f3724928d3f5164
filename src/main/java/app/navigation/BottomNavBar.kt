package app.navigation

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import app.datepicker.BottomNaviItemBean
import app.datepicker.BottomNavigation
import app.theme.UnselectedTabTextColor
import com.garreto.driver.R

/**
 * The two bottom tabs, home and mine. Every screen passes its own item as the selected one; a
 * tap on the other item hands both route names to onRouteChange.
 */
val bottomNaviItems = listOf(
    BottomNaviItemBean(
        R.string.module_main_order,
        R.mipmap.ic_module_home_order_route, R.mipmap.ic_module_home_order_route_selected,
        "home"
    ),
    BottomNaviItemBean(
        R.string.tab_person,
        R.drawable.ic_contacts, R.drawable.ic_contacts_selected,
        "mine"
    )
)

@Composable
fun BottomNavBar(
    bottomNaviItemBean: BottomNaviItemBean,
    onRouteChange: (oldRoute: String, currentRoute: String) -> Unit
) {
    BottomNavigation(
        bottomNavList = bottomNaviItems,
        selectBar = bottomNaviItemBean,
        backgroundColor = MaterialTheme.colors.primary,
        contentColor = UnselectedTabTextColor
    ) { selected, item ->
        // Tapping the tab already shown does nothing.
        if (selected != item) {
            onRouteChange(selected.routeName, item.routeName)
        }
    }
}
