/*
 * Renders a close icon inside an icon button that forwards each tap to the given onClose callback;
 * the icon sets a null content description.
 */
package app.order.ui

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable

@Composable
internal fun CloseButtonContent(onClose: () -> Unit) {
    IconButton(onClick = onClose) {
        Icon(imageVector = Icons.Default.Close, contentDescription = null)
    }
}
