/*
 * Queries the repository by actionKey and stores the result in a shared Ref, where the caller can
 * read it once invoke returns; until then element keeps its previous value.
 */
package app.order.state

import com.google.gson.JsonObject
import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import kotlin.jvm.internal.Ref

class SyncCallActionJob(private val resultHolder: Ref.ObjectRef<Result<BaseResponse<JsonObject>>>, private val viewModel: OrderViewModel, private val actionKey: String) {

    suspend operator fun invoke() {
        val result = this.viewModel.orderRepository.queryJsonByPhone(this.actionKey)
        this.resultHolder.element = result
    }

}
