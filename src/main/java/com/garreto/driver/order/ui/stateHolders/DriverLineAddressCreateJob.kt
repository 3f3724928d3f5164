/*
 * Sends a DriverLineAddressBody to orderApi.saveDriverLineAddress and stores the returned Result
 * in the caller's Ref box.
 */
package com.garreto.driver.order.ui.stateHolders

import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.order.model.DriverLineAddressBean
import com.garreto.localdatabase.order.model.DriverLineAddressBody
import kotlin.jvm.internal.Ref

internal class DriverLineAddressCreateJob(
    val result: Ref.ObjectRef<Result<BaseResponse<DriverLineAddressBean.DriverLineAddress>>>,
    private val viewModel: OrderViewModel,
    private val body: DriverLineAddressBody
) {
    /**
     * Each call overwrites result.element, so a value left there by an earlier call is replaced.
     */
    suspend operator fun invoke() {
        result.element = viewModel.orderApi.saveDriverLineAddress(body)
    }
}
