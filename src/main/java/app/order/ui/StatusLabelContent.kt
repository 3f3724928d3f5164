/*
 * Shows one centered label taken from a string resource id array. The overline style marks the
 * entry whose status equals the selected strategy; others use body2.
 */
package app.order.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import map.DrivingStrategy
import app.resources.resourceString

@Composable
private fun StatusLabelContent(
    items: Array<Int>,
    index: Int,
    statusValue: DrivingStrategy,
    selectedValue: DrivingStrategy
) {
    Box(contentAlignment = Alignment.Center) {
        // index must lie within items, or the array lookup throws.
        Text(
            text = items[index].resourceString(),
            style = if (statusValue != selectedValue) MaterialTheme.typography.body2 else MaterialTheme.typography.overline
        )
    }
}
