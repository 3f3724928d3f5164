package app.order.remote

import com.garreto.cosbase.TempSecrets
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.order.model.AcceptOuterBody
import com.garreto.localdatabase.order.model.DriverLineAddressBody
import com.garreto.localdatabase.order.model.LocationBody
import com.garreto.localdatabase.order.model.ScheduleStartBody
import com.garreto.localdatabase.order.model.ScheduleTaskCreateBody
import com.garreto.localdatabase.order.model.ScheduleTaskStatusBody
import com.garreto.localdatabase.order.model.VoiceRecordBody
import map.LatLng2

/**
 * Counterpart to DriverApi with simpler parameters. For example, postGotPassenger takes a Boolean
 * where DriverApi sends an Int is_advance. Almost every result is Any or Any?, so callers must
 * cast. Only uploadSignature has a concrete type.
 */
interface DriverApiSuspend {

    // 检测账号消息提示
    fun getMessageWarn(): Any?

    /**
     * 新订单
     */
    fun getSquareOrders(): Any?

    fun getDriverStatus(): Any?


    fun getDocCheckInfo(): Any?

    fun getUncompleteMixOrder(): Any?

    //到达启程
    fun arriveDeparture(orderNum: String): Any

    /**
     * 删除待接驾
     */
    fun getDelBeingAcceptOrder(orderNum: String): Any?


    /**
     * 获取待接驾
     */
    fun getBeingAcceptOrders(): Any?


    /**
     * 上车状态
     */
    fun postGotPassenger(orderNum: String, advence: Boolean): Any?


    /**
     * driver flow
     */
    fun getDriverFlow(params: Long, statisticsDate: String): Any?

    /**
     * driver flow Count
     */
    fun getDriverFlowCount(params: Long, statisticsDate: Long, amountType: String): Any?


    /**
     *
     * 排班规划
     */
    fun planSchedule(statisticsDate: Long, status: Long, amountType: Int): Any?


    /**
     *
     * 排班待接单移出
     */
    fun removeScheduleOrder(orderNum: String): Any?


    /**
     *
     * 排班待接单加入
     */
    fun addScheduleOrder(orderNum: String): Any?


    /**
     *
     * 排班拼单订单
     */
    fun getScheduleOtherOrderList(orderNum: String): Any?


    /**
     *
     * 获取排班列表
     */
    fun getScheduleList(): Any?


    /**
     *
     * 获取排班内待接驾列表
     */
    fun getScheduleOrderInList(id: Long): Any?


    /**
     *
     * 排班加单检测
     */
    fun getScheduleAddCheck(scheduleId: Long, orderNum: String): Any?

    //接驾
    fun acceptOrder(orderNum: String): Any?

    /**
     *
     * 排班状态获取
     */
    fun getScheduleTaskStatus(params: ScheduleTaskStatusBody): Any?

    fun uploadSignature(): Result<BaseResponse<TempSecrets>>

    //取消订单
    fun cancelOrder(orderNum: String, reason: String): Any

    //拒绝订单
    fun rejectOrder(orderNum: String): Any

    /**
     * Declared non-null Any, unlike the nullable results around it.
     */
    fun getScheduleTaskDetail(id: String): Any

    /**
     * Nullable result, so callers must handle null before casting.
     */
    fun getDriverJoinStatus(): Any?

    fun getDriverPay(orderNum: String): Any?

    fun getVirtualPhone(orderId: Long, orderNum: String): Any?

    fun callOrder(orderNumb: String): Any

    /**
     * Has no matching endpoint in DriverApi, and it takes an LatLng2 position alongside the order
     * number.
     */
    fun getFlow(orderNumb: String, info: LatLng2): Any

    /**
     *
     * 排班待接单检测
     */
    fun getScheduleOrderCheckList(scheduleId: Long, longitude: Double, latitude: Double): Any?

    //开始排班
    fun startSchedule(body: ScheduleStartBody): Any

    //创建排班
    fun createScheduleTask(body: ScheduleTaskCreateBody): Any

    //更新排班
    fun updateScheduleTask(body: ScheduleTaskCreateBody): Any

    //获取司机排班计划线路列表
    fun getScheduleTaskLines(body: LocationBody): Any

    //接受外部订单
    fun acceptOuterOrder(body: AcceptOuterBody): Any

    //到达
    fun arriveOrder(orderNum: String): Any


    /**
     * Same parameter as DriverApi.getLineAddress, but the result is untyped.
     */
    fun getLineAddress(lineId: String): Any


    /**
     * Same body as the DriverApi method; the caller must cast the returned Any.
     */
    fun updateDriverLineAddress(body: DriverLineAddressBody): Any


    /**
     * Takes the same DriverLineAddressBody as updateDriverLineAddress.
     */
    fun createDriverLineAddress(body: DriverLineAddressBody): Any

    /**
     * Takes the same VoiceRecordBody that DriverApi.uploadVoice sends as its body.
     */
    fun uploadVoice(body: VoiceRecordBody): Any

}
