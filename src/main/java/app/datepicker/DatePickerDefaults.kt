package app.datepicker

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

/** The measures of the date range picker's sheet and wheels. */
object DatePickerDefaults {
    val contentPadding = PaddingValues(horizontal = 20.dp, vertical = 15.dp)
    val defaultItemHeightDp = 160.dp
    val separatorPadding = 10.dp
    val separatorWidth = 10.dp
    val separatorHeight = 1.dp
    val itemPadding = 8.dp
    val itemTextHeight = 24.dp
}
