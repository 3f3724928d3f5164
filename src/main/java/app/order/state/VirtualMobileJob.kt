/*
 * Fetches a virtual phone for phoneKey through the order API and stores the result in the caller's
 * ObjectRef. A null key is sent as an empty string.
 */
package app.order.state

import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.order.model.VirtualPhone
import kotlin.jvm.internal.Ref

suspend fun VirtualMobileJob(
    result: Ref.ObjectRef<Result<BaseResponse<VirtualPhone>>>,
    viewModel: OrderViewModel,
    phoneKey: String?
) {
    result.element = viewModel.orderApi.getVirtualPhone(phoneKey ?: "")
}
