/*
 * Fetches a virtual phone for an order's mobile number from the view model's repository and stores
 * the result in the caller's shared ObjectRef, where the caller can read it once this returns.
 */
package app.order.state

import com.garreto.driver.order.ui.stateHolders.ReceiveOrderViewModel
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.order.model.VirtualPhone
import kotlin.jvm.internal.Ref

suspend fun virtualMobileJobCoroutine(
    virtualPhone: Ref.ObjectRef<Result<BaseResponse<VirtualPhone>>?>,
    viewModel: ReceiveOrderViewModel,
    orderMobile: String?
) {
    // A null mobile number is sent as an empty string.
    virtualPhone.element = viewModel.orderRepository.getVirtualPhone(
        orderMobile ?: ""
    )
}
