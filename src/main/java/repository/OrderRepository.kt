package repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import app.order.api.OrderApi
import com.google.gson.JsonElement
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.order.model.OrderBean
import com.garreto.localdatabase.order.model.ScheduleListBean
import com.garreto.localdatabase.order.model.ScheduleTaskCreateBody
import com.garreto.localdatabase.order.model.ScheduleTaskStatusBody
import com.garreto.localdatabase.order.model.TaskStatusBean
import com.garreto.localdatabase.order.model.VirtualPhone
import com.garreto.localdatabase.person.model.PersonBean
import network.ApiClient
import network.resultOf
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The order calls under the names the view models use: every OrderApi member, plus the names
 * below, which reach the same endpoints (their payloads typed as nullable where the callers expect
 * it), and the order and person details.
 */
@Suppress("UNCHECKED_CAST")
class OrderRepository(
    private val orderApi: OrderApi,
    private val client: ApiClient
) : OrderApi by orderApi {
    /** Work that outlives the screen that starts it (the square's grab). */
    val scope = CoroutineScope(SupervisorJob())


    suspend fun getVirtualMobile(orderNum: String): Result<BaseResponse<VirtualPhone?>> =
        getVirtualPhone(orderNum) as Result<BaseResponse<VirtualPhone?>>

    suspend fun getOrderStatus(orderNum: String): Result<BaseResponse<VirtualPhone>> =
        getVirtualPhone(orderNum)

    // order_num or batch_num
    suspend fun queryOrderByNo(orderNo: String): Result<BaseResponse<OrderBean?>> =
        resultOf(client.create(DetailApi::class.java).getOrderDetail(orderNo))

    suspend fun getOrderInfo(orderNum: String): Result<BaseResponse<OrderBean?>> =
        queryOrderByNo(orderNum)

    suspend fun getPersonDetail(): Result<BaseResponse<PersonBean>> =
        resultOf(client.create(DetailApi::class.java).getPersonDetail())

    suspend fun scheduleTaskCreate(body: ScheduleTaskCreateBody): Result<BaseResponse<JsonElement?>> =
        createScheduleTask(body) as Result<BaseResponse<JsonElement?>>

    suspend fun getScheduleList(): Result<BaseResponse<List<ScheduleListBean>?>> =
        getAllSchedules() as Result<BaseResponse<List<ScheduleListBean>?>>

    suspend fun getScheduleTaskStatus(body: ScheduleTaskStatusBody): Result<BaseResponse<TaskStatusBean?>> =
        updateTaskStatus(body) as Result<BaseResponse<TaskStatusBean?>>

    interface DetailApi {
        // 订单详情
        @GET("api/driver/order/detail")
        fun getOrderDetail(@Query("order_num") orderNum: String): Call<BaseResponse<OrderBean?>>

        // 司机信息
        @GET("api/driver/person/detail")
        fun getPersonDetail(): Call<BaseResponse<PersonBean>>
    }
}
