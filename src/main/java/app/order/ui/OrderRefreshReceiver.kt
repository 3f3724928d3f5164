/*
 * Handles a refresh broadcast for an order in the list. It reads the refresh number, then reloads
 * that order with its schedule_id on the IO dispatcher. A false result sends the number to
 * onRefresh, and a true result flags the order for adding.
 */
package app.order.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.driver.ui.DefaultResultHandler
import app.order.state.LoadInListOrderCoroutine
import app.order.state.LoadingCallback
import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.localdatabase.order.model.OrderBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/* 用于列表数据刷新的订单详情广播接收 */
class OrderRefreshReceiver(
    private val viewModel: OrderViewModel,
    private val bean: OrderBean,
    private val errorFlow: DefaultResultHandler,
    private val onRefresh: (String) -> Unit
) : BroadcastReceiver() {
    override fun onReceive(
        context: Context?,
        intent: Intent?
    ) {
        // If the intent or this extra is null, onReceive throws here.
        val refreshNum = intent!!.getStringExtra("EXTRA_BROADCAST_PUSH_REFRESH_NUM")!!
        // 实时刷新订单列表的订单详情数据
        val repository = viewModel.inListStateHolder
        val callback = LoadingCallback(viewModel) {
            if (!it) {
                onRefresh(refreshNum)
            } else {
                // The order may join the schedule: it is offered (the in-list dialog).
                viewModel.setToAddInListOrder(true)
            }
        }
        // The load is launched, not awaited, so onReceive returns before loading finishes.
        repository.scope.launch(Dispatchers.IO) {
            LoadInListOrderCoroutine(repository, errorFlow, refreshNum, bean.schedule_id, callback).run()
        }
    }
}
