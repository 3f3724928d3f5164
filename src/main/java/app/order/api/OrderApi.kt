/*
 * Declares a contract of remote calls, each returning a Result that wraps a BaseResponse whose
 * payload is a model bean, a list of beans, or a raw Gson JsonObject or JsonElement.
 * OrderApiDelegate implements it by forwarding each member to a DriverApiSuspend, so the delegate
 * decides which backend call answers each member. Every member except getTempSecrets is a suspend
 * function and must be called from a coroutine or another suspend function.
 */
package app.order.api

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.garreto.cosbase.TempSecrets
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.common.model.DriverWarn
import com.garreto.localdatabase.order.model.AcceptOuterBody
import com.garreto.localdatabase.order.model.DelBeingAcceptBean
import com.garreto.localdatabase.order.model.DriverDocCheckInfo
import com.garreto.localdatabase.order.model.DriverJoinStatus
import com.garreto.localdatabase.order.model.DriverLineAddressBean
import com.garreto.localdatabase.order.model.DriverLineAddressBody
import com.garreto.localdatabase.order.model.DriverStatusBean
import com.garreto.localdatabase.order.model.InListSchedulePlanning
import com.garreto.localdatabase.order.model.LocationBody
import com.garreto.localdatabase.order.model.OrderBean
import com.garreto.localdatabase.order.model.OrderMixBean
import com.garreto.localdatabase.order.model.ScheduleCheck
import com.garreto.localdatabase.order.model.ScheduleListBean
import com.garreto.localdatabase.order.model.ScheduleStartBody
import com.garreto.localdatabase.order.model.ScheduleTaskCreateBody
import com.garreto.localdatabase.order.model.ScheduleTaskLineBean
import com.garreto.localdatabase.order.model.ScheduleTaskStatusBody
import com.garreto.localdatabase.order.model.TaskStatusBean
import com.garreto.localdatabase.order.model.TotalCount
import com.garreto.localdatabase.order.model.VirtualPhone
import com.garreto.localdatabase.order.model.VoiceRecordBody
import map.LatLng2

/**
 * Identifiers are String in some members and Long in others, so a caller holding one form must
 * convert it first. Members such as queryJsonByPair(key, value) take two Strings, so swapped
 * arguments still compile.
 */
interface OrderApi {
    suspend fun getAllOrders(): Result<BaseResponse<List<OrderBean>>>
    suspend fun cancelOrder(id: String): Result<BaseResponse<JsonObject>>
    /**
     * The payload is a JsonElement rather than a JsonObject, so it may be an array, a primitive or
     * JsonNull. Check isJsonObject before calling asJsonObject, which throws IllegalStateException
     * on anything else.
     */
    suspend fun createScheduleTask(body: ScheduleTaskCreateBody): Result<BaseResponse<JsonElement>>
    suspend fun queryJsonByPair(key: String, value: String): Result<BaseResponse<JsonObject>>
    suspend fun queryJsonByKey(key: String): Result<BaseResponse<JsonObject>>
    /**
     * startTime and endTime are plain Longs, and nothing here requires startTime <= endTime, so an
     * inverted range is not caught on this side.
     */
    suspend fun getTotalCount(startTime: Long, endTime: Long, type: String): Result<BaseResponse<TotalCount>>
    suspend fun updateTaskStatus(body: ScheduleTaskStatusBody): Result<BaseResponse<TaskStatusBean>>
    suspend fun queryDriverLineAddress(body: DriverLineAddressBody): Result<BaseResponse<DriverLineAddressBean.DriverLineAddress>>
    /**
     * The payload type is nullable, so a successful response can still carry no DriverJoinStatus,
     * and callers must null-check it.
     */
    suspend fun getDriverJoinStatus(): Result<BaseResponse<DriverJoinStatus?>>
    suspend fun getDelBeingAccept(id: String): Result<BaseResponse<DelBeingAcceptBean>>
    suspend fun queryDetail(id: String): Result<BaseResponse<JsonObject>>
    suspend fun queryJsonByName(name: String): Result<BaseResponse<JsonObject>>
    suspend fun getDriverLineAddressBean(id: String): Result<BaseResponse<DriverLineAddressBean>>
    /**
     * Position comes as two separate Doubles here, while sendRequestWithCallback takes a LatLng2.
     * Swapped latitude and longitude still compile, since both are Double.
     */
    suspend fun getInListSchedulePlanning(id: Long, latitude: Double, longitude: Double): Result<BaseResponse<InListSchedulePlanning>>
    suspend fun getOrdersById(id: Long): Result<BaseResponse<List<OrderBean>>>
    /**
     * This is the only member without suspend, so plain code can call it, and an implementation
     * must produce its Result without suspending.
     */
    fun getTempSecrets(): Result<BaseResponse<TempSecrets>>
    suspend fun sendRequestWithCallback(id: String, latLng: LatLng2): Result<BaseResponse<JsonObject>>
    suspend fun updateStatusFlag(id: String, flag: Boolean): Result<BaseResponse<JsonObject>>
    suspend fun getDriverStatus(): Result<BaseResponse<DriverStatusBean>>
    suspend fun uploadVoiceRecord(body: VoiceRecordBody): Result<BaseResponse<JsonObject>>
    /**
     * It takes the same body type as createScheduleTask, so the member chosen, not the body,
     * decides which call is made.
     */
    suspend fun submitScheduleTask(body: ScheduleTaskCreateBody): Result<BaseResponse<JsonElement>>
    suspend fun queryTaskLines(body: LocationBody): Result<BaseResponse<List<ScheduleTaskLineBean>>>
    suspend fun getVirtualPhone(id: String): Result<BaseResponse<VirtualPhone>>
    suspend fun saveDriverLineAddress(body: DriverLineAddressBody): Result<BaseResponse<DriverLineAddressBean.DriverLineAddress>>
    suspend fun queryJsonByPhone(phone: String): Result<BaseResponse<JsonObject>>
    suspend fun postOrderAction(id: Long, action: String): Result<BaseResponse<JsonObject>>
    suspend fun acceptOrder(body: AcceptOuterBody): Result<BaseResponse<JsonObject>>
    suspend fun removeItem(id: String): Result<BaseResponse<JsonObject>>
    suspend fun getScheduleList(id: String): Result<BaseResponse<List<ScheduleListBean>>>
    suspend fun checkSchedule(id: Long, type: String): Result<BaseResponse<ScheduleCheck>>
    suspend fun updateSchedule(id: Long, type: String): Result<BaseResponse<JsonObject>>
    /**
     * Both the argument and the list payload may be null, and the payload is a mutable ArrayList
     * rather than a read-only List.
     */
    suspend fun getOrdersByName(name: String?): Result<BaseResponse<ArrayList<OrderBean>?>>
    suspend fun getOrderList(): Result<BaseResponse<List<OrderBean>>>
    suspend fun getDriverWarn(): Result<BaseResponse<DriverWarn>>
    suspend fun getOrderMix(): Result<BaseResponse<OrderMixBean?>>
    suspend fun getDriverDocCheckInfo(): Result<BaseResponse<DriverDocCheckInfo>>
    suspend fun getOrdersByKeyword(keyword: String): Result<BaseResponse<List<OrderBean>>>
    suspend fun startSchedule(body: ScheduleStartBody): Result<BaseResponse<JsonObject>>
    suspend fun getAllSchedules(): Result<BaseResponse<List<ScheduleListBean>>>
    /**
     * The completed orders between the two times (epoch seconds), 20 from the item offset count.
     */
    suspend fun removeOrderItem(orderId: Long, itemId: Long, count: Int): Result<BaseResponse<List<OrderBean>>>
}
