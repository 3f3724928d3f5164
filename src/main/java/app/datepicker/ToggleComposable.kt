package app.datepicker

import androidx.compose.runtime.Composable
import e0.w3_2
import e0.y3_2

@Composable
fun ToggleComposable(
    enabled: Boolean,
    checked: Boolean,
    interactionSource: v.l_2,
    colors: w3_2,
    textStyle: x0.j0_2,
    changed: Int,
    changed2: Int
) {
    // Only the first five arguments reach y3_2.a.a; changed and changed2 stay here.
    y3_2.a.a(enabled, checked, interactionSource, colors, textStyle)
}
