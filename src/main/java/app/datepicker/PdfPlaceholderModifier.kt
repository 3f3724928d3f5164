package app.datepicker

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

val Modifier.PdfPlaceholderModifier
    get() = composed {
        // The 40 by 40 dp box applies only while RefreshIndicator.IndicatorLocal is on.
        if (RefreshIndicator.IndicatorLocal.current) MinSizeModifier(DpSize(40.dp, 40.dp))
        else Modifier
    }
