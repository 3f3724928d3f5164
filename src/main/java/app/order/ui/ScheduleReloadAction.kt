/*
 * No-argument callback that calls onConfirm with a null ScheduleListBean and false each time it
 * runs.
 */
package app.order.ui

import com.garreto.localdatabase.order.model.ScheduleListBean

internal class ScheduleReloadAction(
    private val onConfirm: (ScheduleListBean?, Boolean) -> Unit
) : () -> Unit {

    override fun invoke() {
        onConfirm(null, false)
    }
}
