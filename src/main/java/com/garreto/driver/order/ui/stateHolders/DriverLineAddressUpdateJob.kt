/*
 * Passes a DriverLineAddressBody to orderApi.queryDriverLineAddress and keeps the Result, typed as
 * a single DriverLineAddress, in the caller's Ref box.
 */
package com.garreto.driver.order.ui.stateHolders

import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.order.model.DriverLineAddressBean
import com.garreto.localdatabase.order.model.DriverLineAddressBody
import kotlin.jvm.internal.Ref

internal class DriverLineAddressUpdateJob(
    val result: Ref.ObjectRef<Result<BaseResponse<DriverLineAddressBean.DriverLineAddress>>>,
    private val viewModel: OrderViewModel,
    private val body: DriverLineAddressBody
) {
    /**
     * The job keeps no state beyond its constructor arguments, so calling it again repeats the
     * same request with the same body.
     */
    suspend operator fun invoke() {
        result.element = viewModel.orderApi.queryDriverLineAddress(body)
    }
}
