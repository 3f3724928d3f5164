/*
 * Queries task lines for a LocationBody through orderApi.queryTaskLines and saves the list-typed
 * Result into the caller's Ref box.
 */
package com.garreto.driver.order.ui.stateHolders

import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.order.model.LocationBody
import com.garreto.localdatabase.order.model.ScheduleTaskLineBean
import kotlin.jvm.internal.Ref

class ScheduleTaskLinesJob (
    val result: Ref.ObjectRef<Result<BaseResponse<List<ScheduleTaskLineBean>>>>,
    private val viewModel: OrderViewModel,
    private val body: LocationBody,
) {
    suspend operator fun invoke() {
        // The body is fixed at construction, so querying with a new location needs a new job
        // instance.
        result.element = viewModel.orderApi.queryTaskLines(body)
    }
}
