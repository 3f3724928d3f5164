/*
 * Declares a suspend-based driver service, in which each method returns the server's BaseResponse
 * wrapped in the project's Result type. Parameter lists and payload types do not always match the
 * Call-based DriverApi. For example, planSchedule takes three numbers and yields a list of
 * OrderBean, while DriverApi.planSchedule posts a PlanningBody and yields InListSchedulePlanning.
 * Other methods take plain ids, order numbers or coordinates where DriverApi takes a map or a
 * body. All methods except uploadSignature must be called from a coroutine or another suspend
 * function.
 */
package app.order.remote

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
 * Counterpart to DriverApi with simpler parameters. For example, postGotPassenger takes a Boolean
 * where DriverApi sends an Int is_advance. Every result wraps the BaseResponse in a Result; only
 * uploadSignature is not suspend.
 */
interface DriverApiSuspend {

    // 检测账号消息提示
    suspend fun getMessageWarn(): Result<BaseResponse<DriverWarn>>

    /**
     * 新订单
     */
    suspend fun getSquareOrders(): Result<BaseResponse<List<OrderBean>>>

    /**
     * The DriverStatusBean type argument is non-null here, unlike the nullable payloads declared
     * for getUncompleteMixOrder and getDriverJoinStatus.
     */
    suspend fun getDriverStatus(): Result<BaseResponse<DriverStatusBean>>


    /**
     * No parameters, just like DriverApi.getDocCheckInfo, and the payload type is the same
     * DriverDocCheckInfo.
     */
    suspend fun getDocCheckInfo(): Result<BaseResponse<DriverDocCheckInfo>>

    /**
     * The payload type is nullable, so callers must handle a BaseResponse that carries no
     * OrderMixBean, a case the DriverApi version's type does not declare.
     */
    suspend fun getUncompleteMixOrder(): Result<BaseResponse<OrderMixBean?>>

    //到达启程
    suspend fun arriveDeparture(orderNum: String): Result<BaseResponse<JsonObject>>

    /**
     * 删除待接驾
     */
    suspend fun getDelBeingAcceptOrder(orderNum: String): Result<BaseResponse<DelBeingAcceptBean>>


    /**
     * 获取待接驾
     */
    suspend fun getBeingAcceptOrders(): Result<BaseResponse<List<OrderBean>>>


    /**
     * 上车状态
     */
    suspend fun postGotPassenger(orderNum: String, advence: Boolean): Result<BaseResponse<JsonObject>>


    /**
     * driver flow
     */
    suspend fun getDriverFlow(params: Long, statisticsDate: String): Result<BaseResponse<JsonObject>>

    /**
     * driver flow Count
     */
    suspend fun getDriverFlowCount(params: Long, statisticsDate: Long, amountType: String): Result<BaseResponse<TotalCount>>


    /**
     *
     * 排班规划
     */
    suspend fun planSchedule(statisticsDate: Long, status: Long, amountType: Int): Result<BaseResponse<List<OrderBean>>>


    /**
     *
     * 排班待接单移出
     */
    suspend fun removeScheduleOrder(orderNum: String): Result<BaseResponse<VirtualPhone>>


    /**
     *
     * 排班待接单加入
     */
    suspend fun addScheduleOrder(orderNum: String?): Result<BaseResponse<ArrayList<OrderBean>?>>


    /**
     *
     * 排班拼单订单
     */
    suspend fun getScheduleOtherOrderList(orderNum: String): Result<BaseResponse<List<OrderBean>>>


    /**
     *
     * 获取排班列表
     */
    suspend fun getScheduleList(): Result<BaseResponse<List<ScheduleListBean>>>


    /**
     *
     * 获取排班内待接驾列表
     */
    suspend fun getScheduleOrderInList(id: Long): Result<BaseResponse<List<OrderBean>>>


    /**
     *
     * 排班加单检测
     */
    suspend fun getScheduleAddCheck(scheduleId: Long, orderNum: String): Result<BaseResponse<ScheduleCheck>>

    //接驾
    suspend fun acceptOrder(orderNum: String): Result<BaseResponse<JsonObject>>

    /**
     *
     * 排班状态获取
     */
    suspend fun getScheduleTaskStatus(params: ScheduleTaskStatusBody): Result<BaseResponse<TaskStatusBean>>

    /**
     * Not declared suspend, so ordinary non-coroutine code can call it, and the calling thread
     * waits until the Result is returned.
     */
    fun uploadSignature(): Result<BaseResponse<TempSecrets>>

    //取消订单
    suspend fun cancelOrder(orderNum: String, reason: String): Result<BaseResponse<JsonObject>>

    //拒绝订单
    suspend fun rejectOrder(orderNum: String): Result<BaseResponse<JsonObject>>

    /**
     * The schedule task with this id, as a list.
     */
    suspend fun getScheduleTaskDetail(id: String): Result<BaseResponse<List<ScheduleListBean>>>

    /**
     * The payload may be null.
     */
    suspend fun getDriverJoinStatus(): Result<BaseResponse<DriverJoinStatus?>>

    /**
     * Takes the order number alone, matching the single order_num query of DriverApi.getDriverPay.
     */
    suspend fun getDriverPay(orderNum: String): Result<BaseResponse<JsonObject>>

    /**
     * Takes the order id and order number as separate arguments where DriverApi takes a query map.
     * The payload is a raw JsonObject, not VirtualPhone.
     */
    suspend fun getVirtualPhone(orderId: Long, orderNum: String): Result<BaseResponse<JsonObject>>

    /**
     * The parameter is spelled orderNumb, so calls that use named arguments must use that exact
     * spelling.
     */
    suspend fun callOrder(orderNumb: String): Result<BaseResponse<JsonObject>>

    /**
     * Has no matching endpoint in DriverApi (it goes through CarLocateApi), and it takes an LatLng2
     * position alongside the order number.
     */
    suspend fun getFlow(orderNumb: String, info: LatLng2): Result<BaseResponse<JsonObject>>

    /**
     *
     * 排班待接单检测
     */
    suspend fun getScheduleOrderCheckList(scheduleId: Long, longitude: Double, latitude: Double): Result<BaseResponse<InListSchedulePlanning>>

    //开始排班
    suspend fun startSchedule(body: ScheduleStartBody): Result<BaseResponse<JsonObject>>

    //创建排班
    suspend fun createScheduleTask(body: ScheduleTaskCreateBody): Result<BaseResponse<JsonElement>>

    //更新排班
    suspend fun updateScheduleTask(body: ScheduleTaskCreateBody): Result<BaseResponse<JsonElement>>

    //获取司机排班计划线路列表
    suspend fun getScheduleTaskLines(body: LocationBody): Result<BaseResponse<List<ScheduleTaskLineBean>>>

    //接受外部订单
    suspend fun acceptOuterOrder(body: AcceptOuterBody): Result<BaseResponse<JsonObject>>

    //到达
    suspend fun arriveOrder(orderNum: String): Result<BaseResponse<JsonObject>>


    /**
     * Same parameter as DriverApi.getLineAddress.
     */
    suspend fun getLineAddress(lineId: String): Result<BaseResponse<DriverLineAddressBean>>


    /**
     * Same body as the DriverApi method.
     */
    suspend fun updateDriverLineAddress(body: DriverLineAddressBody): Result<BaseResponse<DriverLineAddressBean.DriverLineAddress>>


    /**
     * Takes the same DriverLineAddressBody as updateDriverLineAddress and yields the same
     * DriverLineAddress payload type.
     */
    suspend fun createDriverLineAddress(body: DriverLineAddressBody): Result<BaseResponse<DriverLineAddressBean.DriverLineAddress>>

    /**
     * Takes the same VoiceRecordBody as DriverApi.uploadVoice, and the reply payload stays an
     * untyped JsonObject.
     */
    suspend fun uploadVoice(body: VoiceRecordBody): Result<BaseResponse<JsonObject>>

}
