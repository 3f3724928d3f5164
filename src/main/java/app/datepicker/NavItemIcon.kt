package app.datepicker

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

/**
 * The selected item shows selectImgId; an unspecified tint keeps the drawable's own colours.
 */
@Composable
fun NavItemIcon(selectBar: BottomNaviItemBean, it: BottomNaviItemBean) {
    Icon(
        painter = painterResource(if (selectBar == it) it.selectImgId else it.imgId),
        contentDescription = null,
        tint = Color.Unspecified
    )
}
