/*
 * Looks up one address by addressId through orderApi.getDriverLineAddressBean and places the
 * Result in the caller's Ref box.
 */
package com.garreto.driver.order.ui.stateHolders

import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.order.model.DriverLineAddressBean
import kotlin.jvm.internal.Ref

internal class DriverLineAddressJob(
    val result: Ref.ObjectRef<Result<BaseResponse<DriverLineAddressBean>>>,
    private val viewModel: OrderViewModel,
    val addressId: String
) {
    suspend operator fun invoke() {
        // The box is written only after the API call resumes, so readers must wait for invoke to
        // complete.
        result.element = viewModel.orderApi.getDriverLineAddressBean(addressId)
    }
}
