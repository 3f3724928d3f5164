/*
 * Draws a drawable resource as an icon with its own colors, hidden from accessibility services.
 */
package app.datepicker

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

@Composable
fun StyledTextComposable(labelRes: Int) = Icon(
    painter = painterResource(
        labelRes
    ),
    contentDescription = null,
    tint = Color.Unspecified
)
