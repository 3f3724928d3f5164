/*
 * Supplies completed orders to Paging in pages of 20, each requested for the time window from
 * timeRange[0] to timeRange[1]. load starts the request in a coroutine launched on scope with the
 * IO dispatcher and waits for it with join. It then turns the list and flags that coroutine filled
 * into a Page or an Error. Failures go to errorFlow before the Error result is returned.
 */
package app.order.data

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.driver.ui.DefaultResultHandler
import app.order.api.OrderApi
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.infoSucceeded
import com.garreto.localdatabase.order.model.OrderBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CompleteOrdersPagingSource(
    private val orderRepository: OrderApi,
    private val scope: CoroutineScope,
    private val timeRange: LongArray,
    private val errorFlow: DefaultResultHandler
) : PagingSource<Int, OrderBean>() {

    /**
     * Returning null makes every refresh start again from the initial key, which load treats as
     * page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, OrderBean>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, OrderBean> {
        return try {
            // Pages are 1-based and the offset passed to removeOrderItem is (page - 1) * 20, so
            // page 3 asks from offset 40.
            val page = params.key ?: 1

            val data: MutableList<OrderBean> = mutableListOf()

            var error = false
            var completePageNum = 0

            scope.launch(Dispatchers.IO) {
                when (val apiReturn = orderRepository.removeOrderItem(timeRange[0], timeRange[1], (page - 1) * 20)) {
                    is Result.Success -> {
                        if (apiReturn.infoSucceeded) {
                            // A null list counts as 0 orders, which ends paging through the
                            // nextKey check below.
                            completePageNum = apiReturn.data.data?.size ?: 0
                            apiReturn.data.data?.let { data.addAll(it) }
                        } else {
                            error = true
                            errorFlow.handleError(apiReturn)
                        }
                    }

                    is Result.Error -> {
                        error = true
                        errorFlow.handleError(apiReturn)
                    }

                    else -> {
                        error = true
                        errorFlow.handleError(apiReturn)
                    }
                }
            }.join()

            if (error) {
                // The cause has already gone to errorFlow, so this plain Exception only tells
                // Paging that the load failed.
                LoadResult.Error(Exception())
            } else {
                 LoadResult.Page(
                    data = data,
                    prevKey = if (page == 1) null else page - 1,
                    // a full page of 20 orders means there may be another page
                    nextKey = if (completePageNum == 20) page + 1 else null
                )
            }

        } catch (exception: Exception) {
            // Any Exception reaching here is returned as an Error result rather than thrown to
            // Paging.
            LoadResult.Error(exception)
        }
    }
}
