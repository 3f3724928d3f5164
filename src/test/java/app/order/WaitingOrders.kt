package app.order

import android.content.Context
import com.garreto.localdatabase.Result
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
