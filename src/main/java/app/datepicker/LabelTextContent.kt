/*
 * Shows the given string as plain Material text with the caller's modifier.
 */
package app.datepicker

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun LabelTextContent(text: String, modifier: Modifier) {
    Text(text = text, modifier = modifier)
}
