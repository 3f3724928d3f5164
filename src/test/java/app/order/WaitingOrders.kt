package app.order

import android.content.Context
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.order.model.OrderBean
import kotlinx.coroutines.runBlocking
import network.NetworkModule

/** Drops, at the backend, every dispatched order waiting for the driver but those of [keep]. */
fun dropWaitingOrders(context: Context, vararg keep: String) {
    val orders = NetworkModule.provideOrderApi(context)
    runBlocking {
        (orders.getAllOrders() as Result.Success).data.data!!
            .filter { it.order_num !in keep }.forEach { orders.queryJsonByKey(it.order_num!!) }
    }
}

/** The order [num] (order or batch number) as the backend has it now. */
fun backendOrder(context: Context, num: String): OrderBean = runBlocking {
    val detail = NetworkModule.provideOrderRepository(context).queryOrderByNo(num)
    (detail as Result.Success<BaseResponse<OrderBean?>>).data.data!!
}
