/*
 * Loads the square order list with a single getOrderList call and hands it to Paging as one page.
 * The call runs in a coroutine launched on scope with the IO dispatcher, and load reads the list
 * and error flag only after join returns. Because nextKey is null, Paging asks for nothing after
 * the first page.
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

/**
 * 没有分页逻辑
 */
class SquareOrdersPagingSource(
    private val orderRepository: OrderApi,
    private val scope: CoroutineScope,
    private val errorFlow: DefaultResultHandler
) : PagingSource<Int, OrderBean>() {

    override fun getRefreshKey(state: PagingState<Int, OrderBean>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, OrderBean> =  try {
        // A missing key means page 1, which gives a null prevKey below.
        val page = params.key ?: 1

        val data: MutableList<OrderBean> = mutableListOf()

        var error = false

        scope.launch(Dispatchers.IO) {

            when (val apiReturn = orderRepository.getOrderList()) {
                is Result.Success -> {
                    if (apiReturn.infoSucceeded) {
                        // Only a Success whose info check passes fills the list; the !! expects a
                        // non-null list in that case.
                        data.addAll(apiReturn.data.data!!)
                    } else {
                        error = true
                        errorFlow.handleError(apiReturn)
                    }
                }

                is Result.Error -> {
                    // The list is emptied on a failed request, and the error flag then selects the
                    // Error result.
                    data.clear()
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
            // The cause has already gone to errorFlow, so this plain Exception only marks the
            // failure for Paging.
            LoadResult.Error(Exception())
        } else {
             // The whole list is returned as one page, whatever key was requested.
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
