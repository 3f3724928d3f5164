/*
 * Fetches a list of schedule entries for scheduleId through orderApi.getScheduleList and stores
 * the Result in the caller's Ref box.
 */
package com.garreto.driver.order.ui.stateHolders

import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.order.model.ScheduleListBean
import kotlin.jvm.internal.Ref

class ScheduleTaskDetailJob (
    val result: Ref.ObjectRef<Result<BaseResponse<List<ScheduleListBean>>>>,
    private val viewModel: OrderViewModel,
    private val scheduleId: String,
){
    suspend operator fun invoke() {
        // The box holds the whole List, so one call yields every entry the API returns for that
        // id.
        result.element = viewModel.orderApi.getScheduleList(scheduleId)
    }
}
