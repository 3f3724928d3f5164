/*
 * Finds a number for calling about an order and passes it to onPhoneReady in the view model's
 * scope. After syncing the call by batch number, it tries the order's first virtual number, then
 * the virtual number from an order-status request, then the contact mobile.
 */
package app.order.state

import androidx.lifecycle.viewModelScope
import com.garreto.driver.order.ui.stateHolders.ReceiveOrderViewModel
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.infoSucceeded
import com.garreto.localdatabase.order.model.OrderBean
import com.garreto.localdatabase.order.model.VirtualPhone
import kotlinx.coroutines.launch

class OnCallAction(
    private val viewModel: ReceiveOrderViewModel,
    private val orderBean: OrderBean,
    private val onPhoneReady: (String) -> Unit,
) {
    suspend operator fun invoke() {
        viewModel.syncCallAction(orderBean.batch_num)

        // 優先嘗試取得虛擬號碼。
        var mobile =
            orderBean.virtual?.takeIf { it.isNotEmpty() }?.getOrNull(0)?.mobile

        // 沒有虛擬號碼則取得服務狀態後的虛擬號碼。
        if (mobile.isNullOrEmpty()) {
            val result = viewModel.getOrderStatus(orderBean.order_num)
            if (result.infoSucceeded) {
                mobile = (result as Result.Success<BaseResponse<VirtualPhone>>).data.data?.virtual_mobile
            }
        }

        // 號碼為空字串時改用聯絡電話。
        mobile = mobile?.ifEmpty { orderBean.contact_mobile }

        // An empty number was replaced by contact_mobile above, but a null one was not, so when no
        // source gives a number onPhoneReady is never called.
        mobile?.let { viewModel.viewModelScope.launch { onPhoneReady(it) } }
    }
}
