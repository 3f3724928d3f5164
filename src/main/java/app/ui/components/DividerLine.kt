package app.ui.components

import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.theme.DividerColor

/** A horizontal divider [thickness] dp thick. */
@Composable
fun DividerLine(thickness: Float) {
    Divider(color = DividerColor, thickness = thickness.dp)
}
