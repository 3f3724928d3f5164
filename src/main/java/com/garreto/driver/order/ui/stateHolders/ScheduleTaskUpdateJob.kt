/*
 * Submits a ScheduleTaskCreateBody through orderApi.submitScheduleTask and puts the Result into
 * the caller's Ref box, with the response payload kept as a raw Gson JsonElement.
 */
package com.garreto.driver.order.ui.stateHolders

import com.google.gson.JsonElement
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.order.model.ScheduleTaskCreateBody
import kotlin.jvm.internal.Ref

internal  class ScheduleTaskUpdateJob(
    val result: Ref.ObjectRef<Result<BaseResponse<JsonElement>>>,
    private val viewModel: OrderViewModel,
    private val body: ScheduleTaskCreateBody
) {
    suspend operator fun invoke() {
        // Callers must read the fields they need out of the JsonElement themselves.
        result.element = viewModel.orderApi.submitScheduleTask(body)
    }
}
