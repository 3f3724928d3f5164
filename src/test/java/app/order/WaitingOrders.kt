package app.order

import android.content.Context
import com.garreto.localdatabase.Result
import kotlinx.coroutines.runBlocking
import network.NetworkModule

/** Drops, at the backend, every dispatched order waiting for the driver but [keep]. */
fun dropWaitingOrders(context: Context, keep: String? = null) {
    val orders = NetworkModule.provideOrderApi(context)
    runBlocking {
        (orders.getAllOrders() as Result.Success).data.data!!
            .filter { it.order_num != keep }.forEach { orders.queryJsonByKey(it.order_num!!) }
    }
}
