/*
 * Loads unfinished orders through one getOrderMix call. Besides returning them to Paging as a
 * single page, it pushes derived data to the caller's callbacks. A successful response holds a
 * schedule list and an order list. The total count is each schedule's driver_order entries plus
 * the plain orders. The callbacks run inside the coroutine launched on scope with the IO
 * dispatcher, which load awaits with join before building its result.
 */
package app.order.data

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.driver.ui.DefaultResultHandler
import app.order.api.OrderApi
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.infoSucceeded
import com.garreto.localdatabase.order.model.OrderBean
import com.garreto.localdatabase.order.model.OrderMixBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UnCompleteOrdersPagingSource(
    private val onOrderListData: (orders: List<OrderBean>) -> Unit,
    private val orderRepository: OrderApi,
    private val scope: CoroutineScope,
    private val errorFlow: DefaultResultHandler,
    private val onOrderScheduleData: (scheduleList: List<OrderMixBean.Schedule>) -> Unit,
    private val onCountData: (Int) -> Unit,
    private val onScheduling: (OrderBean) -> Unit
) : PagingSource<Int, OrderBean>() {

    override fun getRefreshKey(state: PagingState<Int, OrderBean>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, OrderBean> {
        return try {
            // A missing key means page 1, which gives a null prevKey below.
            val page = params.key ?: 1

            val data: MutableList<OrderBean> = mutableListOf()

            var error = false
            var count = 0

            scope.launch(Dispatchers.IO) {
                when (val apiReturn = orderRepository.getOrderMix()) {
                    is Result.Success -> {
                        if (apiReturn.infoSucceeded) {
                            // Missing schedule or order lists become empty lists, so the counting
                            // and callbacks below still run.
                            val scheduleList = apiReturn.data.data?.schedule ?: emptyList()
                            val orderList = apiReturn.data.data?.order ?: emptyList()

                            scheduleList.forEach {
                                // Example: two schedules with 3 and 2 driver orders plus 4 plain
                                // orders give a count of 9, and a null driver_order adds 0.
                                count += it.driver_order?.size ?: 0
                            }

                            count += orderList.size

                            // Callers receive the count first, then the schedules, then the
                            // orders, all on the IO dispatcher rather than the main thread.
                            onCountData(count)

                            onOrderScheduleData(scheduleList)
                            onOrderListData(orderList)
                            // Only the plain orders become Paging items, and the schedules reach
                            // the caller through onOrderScheduleData alone.
                            data.addAll(orderList)

                        } else {
                            // A failed info check does not call onCountData, unlike the two
                            // branches below, so the caller keeps its last count.
                            error = true
                            errorFlow.handleError(apiReturn)
                        }
                    }

                    is Result.Error -> {
                        error = true
                        // The caller's count is reset to 0 before the error is reported.
                        onCountData(0)
                        errorFlow.handleError(apiReturn)
                    }

                    else -> {
                        error = true
                        onCountData(0)
                        errorFlow.handleError(apiReturn)
                    }
                }

            }.join()

            if (error) {
                LoadResult.Error(Exception())
            } else {
                // Everything arrives in one page, so nextKey is null and Paging asks for nothing
                // more.
                LoadResult.Page(
                    data = data,
                    prevKey = if (page == 1) null else page - 1,
                    nextKey = null
                )
            }


        } catch (exception: Exception) {
            LoadResult.Error(exception)
        }
    }
}
