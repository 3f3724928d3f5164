/*
 * Renders one schedule row in a lazy list. The instance holds the shared snapshot list, the
 * selection callback, the selectedIndex state and a Context, and its invoke extension runs inside
 * LazyItemScope. Each call reads the bean at the given index and shows its start time, its route
 * and its occupied seat count. A click handler built by SelectScheduleAction receives the index,
 * the callback, the bean and selectedIndex.
 */
package app.order.ui

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import com.garreto.localdatabase.order.model.ScheduleListBean
import app.common.DateFormatter
import app.datepicker.WidthSpacer
import app.theme2.ThemeDimens

class ScheduleItemContent(
    private val scheduleList: SnapshotStateList<ScheduleListBean>,
    private val onBeanSelected: (ScheduleListBean, Boolean) -> Unit,
    private val selectedIndex: MutableState<Int>,
    private val context: Context
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The index must lie within scheduleList's bounds, because list indexing throws when it is
        // out of range.
        val bean = scheduleList[index]
        Row(
            modifier = Modifier
                .padding(bottom = ThemeDimens.itemSpacing)
                .height(ThemeDimens.itemHeight)
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(ThemeDimens.cornerRadius))
                // The row marks itself selected and hands its schedule on with false (not from
                // home): SelectScheduleAction, which the tidied form had written out with a flag
                // of its own.
                .clickable(onClick = SelectScheduleAction(index, onBeanSelected, bean, selectedIndex))
                .padding(end = ThemeDimens.horizontalPadding),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weighted column takes whatever width the row has left, so the trailing image
            // keeps its own size.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(horizontal = ThemeDimens.horizontalPadding)
                    .weight(1f, fill = true),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // A missing start time falls back to 0L, so both date labels are still formatted
                // rather than skipped.
                val startTime = bean.start_time ?: 0L
                // The day label and the date-time are joined with no separator between them.
                Text(
                    text = DateFormatter.formatDayLabel(context, startTime) +
                            DateFormatter.formatDateTime(context, startTime),
                    fontSize = ThemeDimens.titleFontSize,
                    fontWeight = FontWeight.Bold
                )

                WidthSpacer(ThemeDimens.lineSpacing)

                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(painter = painterResource(2131492909), contentDescription = null)

                    // A null city field appears as the text null here, because Kotlin string
                    // templates print null that way.
                    val routeLabel = "${bean.depart_city}->${bean.arrive_city}"
                    Text(
                        text = routeLabel,
                        modifier = Modifier.padding(start = ThemeDimens.iconTextSpacing),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.body1
                    )

                    // A missing count is treated as 0. For example, 4 seats with 1 vacancy shows
                    // 3, and a null seat_num with 2 vacancies shows -2.
                    val seatTotal = bean.seat_num ?: 0
                    val vacant = bean.vacancy ?: 0
                    val seatsOccupied = seatTotal - vacant

                    Text(
                        text = "拼车${seatsOccupied}人",
                        modifier = Modifier.padding(start = ThemeDimens.iconTextSpacing),
                        style = MaterialTheme.typography.body1
                    )
                }
            }

            Image(painter = painterResource(2131492911), contentDescription = null)
        }
    }
}
