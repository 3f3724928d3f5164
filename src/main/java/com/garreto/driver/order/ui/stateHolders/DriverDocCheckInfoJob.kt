/*
 * Calls orderApi.getDriverDocCheckInfo() through the view model and writes the Result into the Ref
 * box that the caller passed in, for reading after invoke returns.
 */
package com.garreto.driver.order.ui.stateHolders

import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.order.model.DriverDocCheckInfo
import kotlin.jvm.internal.Ref

internal class DriverDocCheckInfoJob(
    val result: Ref.ObjectRef<Result<BaseResponse<DriverDocCheckInfo>>>,
    private val viewModel: OrderViewModel
) {
    suspend operator fun invoke() {
        result.element = viewModel.orderApi.getDriverDocCheckInfo()
    }
}
