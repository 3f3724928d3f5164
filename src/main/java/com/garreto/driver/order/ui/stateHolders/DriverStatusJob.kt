/*
 * Reads the value from orderApi.getDriverStatus and writes the Result into the Ref box; unlike the
 * internal jobs in this package, this class is public.
 */
package com.garreto.driver.order.ui.stateHolders

import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.order.model.DriverStatusBean
import kotlin.jvm.internal.Ref

class DriverStatusJob(
    val result: Ref.ObjectRef<Result<BaseResponse<DriverStatusBean>>>,
    private val viewModel: OrderViewModel
) {
    suspend operator fun invoke() {
        result.element = viewModel.orderApi.getDriverStatus()
    }
}
