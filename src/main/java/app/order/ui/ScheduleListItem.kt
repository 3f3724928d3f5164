/*
 * Lazy-list item that lays out a padded column with title, count and phone rows, then an info card
 * for the schedule held in scheduleState, then a fixed spacer. Every value is read from
 * MutableState during composition, so a change to any of these states recomposes the item. Each
 * row gets its own action object, built from the shared scope, context and states.
 */
package app.order.ui

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.garreto.localdatabase.order.model.ScheduleListBean
import kotlinx.coroutines.CoroutineScope
import app.theme2.ThemeDimens

internal class ScheduleListItem(
    private val visibleState: MutableState<Boolean>,
    private val context: Context,
    private val onSelect: (ScheduleListBean, Boolean) -> Unit,
    private val scheduleState: MutableState<ScheduleListBean>,
    private val titleState: MutableState<String>,
    private val scope: CoroutineScope,
    private val countState: MutableState<Int>,
    private val cityState: MutableState<String>,
    private val phoneState: MutableState<String>,
) : @Composable LazyItemScope.() -> Unit {

    @Composable
    override fun invoke(item: LazyItemScope) {
        Column(modifier = Modifier.padding(horizontal = ThemeDimens.horizontalPadding)) {
            ScheduleTitleRow(titleState.value, visibleState, ScheduleTitleAction(scope, context))
            ScheduleCountRow(countState.value, ScheduleCountAction(context, cityState))
            SchedulePhoneRow(phoneState.value, SchedulePhoneAction(scope, context, phoneState))
            val id = scheduleState.value.id
            // Only an id of exactly 0 makes the card non-editable: 0 gives false, while 5 or null
            // give true.
            val editable = id == null || id != 0
            // start_time must be set, because the non-null assertion throws NullPointerException
            // when it is null.
            val startTime: Long = scheduleState.value.start_time!!
            // Joins the two cities with an arrow, so depart_city A and arrive_city B give "A->B".
            val route = "${scheduleState.value.depart_city}->${scheduleState.value.arrive_city}"
            val vacancy = scheduleState.value.vacancy.toString()
            ScheduleInfoCard(
                editable,
                context,
                startTime,
                route,
                vacancy,
                onClick = remember(onSelect, scheduleState) {
                    // remember is keyed on the onSelect function and the state object itself, so
                    // the same action is kept across recompositions, and a change to
                    // scheduleState.value does not rebuild it.
                    ScheduleSelectAction(onSelect, scheduleState)
                },
            )
            Spacer(Modifier.height(ThemeDimens.itemSpacing))
        }
    }
}
