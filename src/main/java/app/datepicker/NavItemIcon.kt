/*
 * Shows the selected image id for the selected entry and the normal image id otherwise.
 */
package app.datepicker

import androidx.compose.runtime.Composable

@Composable
fun NavItemIcon(selectBar: BottomNaviItemBean, it: BottomNaviItemBean) {
    StyledTextComposable(if (selectBar == it) it.selectImgId else it.imgId)
}
