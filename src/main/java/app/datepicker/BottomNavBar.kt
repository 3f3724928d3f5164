/*
 * Draws a Material bottom bar with one item per entry of bottomNavList, marking the entry equal to
 * selectBar as selected. Each item's click goes through an OnSelectAction that hands the caller
 * both the current selection and the tapped entry.
 */
package app.datepicker

import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun BottomNavigation(
    bottomNavList: List<BottomNaviItemBean>,
    selectBar: BottomNaviItemBean,
    backgroundColor: Color = Color.Unspecified,
    contentColor: Color = Color.Unspecified,
    modifier: Modifier = Modifier,
    onClick: (BottomNaviItemBean, BottomNaviItemBean) -> Unit,
) {
    BottomNavigation(modifier = modifier, backgroundColor = MaterialTheme.colors.surface) {
        bottomNavList.forEach {
            BottomNavigationItem(
                selected = (selectBar == it),
                onClick = remember(onClick, selectBar, it) { OnSelectAction(onClick, selectBar, it) },
                icon = { NavItemIcon(selectBar, it) },
                label = {
                    NavItemLabel(it)
                },
                selectedContentColor = backgroundColor,
                unselectedContentColor = contentColor,
            )
        }
    }
}
