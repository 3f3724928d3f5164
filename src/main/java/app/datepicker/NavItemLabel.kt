/*
 * Shows a navigation entry's label, resolved from its string resource id nameId.
 */
package app.datepicker

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
fun NavItemLabel(navItem: BottomNaviItemBean) {
    Text(stringResource(navItem.nameId))
}
