/*
 * Fills a lazy list with a title item, then one row per entry in items, then a footer built from
 * onItemChecked and selectedPosition.
 */
package app.order.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import android.content.Context
import com.garreto.localdatabase.order.model.ScheduleListBean

class ScheduleListContent(
    val items: SnapshotStateList<ScheduleListBean>,
    val onItemChecked: (bean: ScheduleListBean?, checked: Boolean) -> Unit,
    val selectedIndex: MutableState<Int>,
    val context: Context,
    val selectedPosition: Int
) : (LazyListScope) -> Unit {
    override fun invoke(p1: LazyListScope) {
        val scope = p1
        scope.item(content = ScheduleSectionTitle)
        scope.items(
            count = items.size,
            itemContent = { index -> with(ScheduleItemContent(items, onItemChecked, selectedIndex, context)) { invoke(index) } }
        )
        scope.item(content = ScheduleListFooter(onItemChecked, selectedPosition))
    }
}
