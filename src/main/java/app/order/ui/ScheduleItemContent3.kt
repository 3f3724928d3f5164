/*
 * Draws a full-width gray row with rounded corners that shows a plus sign and the schedule-edit
 * string. Tapping anywhere on the row runs a ScheduleReloadAction built from the item-click
 * callback.
 */
package app.order.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.theme2.ThemeDimens
import com.garreto.driver.R
import com.garreto.localdatabase.order.model.ScheduleListBean

class ScheduleItemContent3(
    private val onItemClick: (ScheduleListBean?, Boolean) -> Unit
) {
    @Composable
    operator fun invoke() {
        val modifier = Modifier
            .fillMaxWidth()
            .height(ThemeDimens.dimen58_133)
            .background(Color.Gray, RoundedCornerShape(ThemeDimens.scheduleItemCornerRadius))
        // Remembered and keyed on onItemClick, so the same action object is reused across
        // recompositions and rebuilt only when the callback changes. clickable takes a () -> Unit,
        // which ScheduleReloadAction must satisfy.
        val onClick = remember(onItemClick) { ScheduleReloadAction(onItemClick) }
        Row(
            modifier = modifier.clickable(onClick = onClick),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both texts use the onPrimary colour and h6 style and sit side by side, centred in
            // the row.
            Text(
                text = "+",
                color = MaterialTheme.colors.onPrimary,
                style = MaterialTheme.typography.h6
            )
            Text(
                text = stringResource(R.string.schedule_edit),
                color = MaterialTheme.colors.onPrimary,
                style = MaterialTheme.typography.h6
            )
        }
    }
}
