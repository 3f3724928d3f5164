/*
 * Declares the driver-side HTTP endpoints as a Retrofit interface, covering order actions, order
 * lists, schedules, line addresses, driver status and uploads. Each method only builds a Call, and
 * no request goes out until the caller executes or enqueues it; a Call runs once, so a retry needs
 * a clone. Every response is wrapped in BaseResponse, and payloads typed JsonObject or JsonElement
 * are left for the caller to read field by field. Paths are relative, resolve against the base URL
 * of the Retrofit instance that creates the interface, and mix api/ and v2/ prefixes. Order
 * actions send order_num as a form field, while schedule, voice and outer-accept calls post a body
 * serialized by the registered converter.
 */
package app.order.remote

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.garreto.cosbase.TempSecrets
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.common.model.DriverWarn
import com.garreto.localdatabase.order.model.AcceptOuterBody
import com.garreto.localdatabase.order.model.AddInBody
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
import com.garreto.localdatabase.order.model.PlanningBody
import com.garreto.localdatabase.order.model.ScheduleCheck
import com.garreto.localdatabase.order.model.ScheduleListBean
import com.garreto.localdatabase.order.model.ScheduleStartBody
import com.garreto.localdatabase.order.model.ScheduleTaskCreateBody
import com.garreto.localdatabase.order.model.ScheduleTaskLineBean
import com.garreto.localdatabase.order.model.ScheduleTaskStatusBody
import com.garreto.localdatabase.order.model.ShiftOutBody
import com.garreto.localdatabase.order.model.TaskStatusBean
import com.garreto.localdatabase.order.model.TotalCount
import com.garreto.localdatabase.order.model.VirtualPhone
import com.garreto.localdatabase.order.model.VoiceRecordBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface DriverApi {

    // 检测账号消息提示
    @GET("api/driver/account/message-warn")
    fun getMessageWarn(): Call<BaseResponse<DriverWarn>>

    /**
     * 新订单
     */
    @GET("api/driver/order/square")
    fun getSquareOrders(): Call<BaseResponse<List<OrderBean>>>


    /**
     * Takes the same kind of query map as getDriverFlow, but returns a TotalCount summary in place
     * of the order list. Each map entry becomes one query parameter.
     */
    @GET("api/driver/driver/flow/cat")
    fun getDriverFlowCount(@QueryMap params: Map<String, String>): Call<BaseResponse<TotalCount>>


    /**
     * The map's entries are appended as query parameters in iteration order, so the caller decides
     * which filters are sent.
     */
    @GET("api/driver/driver/flow")
    fun getDriverFlow(@QueryMap params: Map<String, String>): Call<BaseResponse<List<OrderBean>>>


    /**
     *
     * 最新车主地址
     */
    @GET("v2/driver/line/address")
    fun getLineAddress(@Query("line_id") lineId: String): Call<BaseResponse<DriverLineAddressBean>>

    //更新车主地址
    @POST("v2/driver/line/address/update")
    fun updateDriverLineAddress(@Body body: DriverLineAddressBody): Call<BaseResponse<DriverLineAddressBean.DriverLineAddress>>

    //创建车主地址
    @POST("v2/driver/line/address/create")
    fun createDriverLineAddress(@Body body: DriverLineAddressBody): Call<BaseResponse<DriverLineAddressBean.DriverLineAddress>>

    /**
     * 司机状态
     */
    @GET("api/driver/status")
    fun getDriverStatus(): Call<BaseResponse<DriverStatusBean>>


    /**
     * Form-encoded, so order_num travels in the request body as order_num=<value>, not in the URL.
     */
    @FormUrlEncoded
    @POST("api/driver/order/reject")
    fun rejectOrder(@Field("order_num") orderNum: String): Call<BaseResponse<JsonObject>>


    /**
     * Same single order_num form field as the other order actions; the server's reply is handed
     * back as an untyped JsonObject.
     */
    @FormUrlEncoded
    @POST("api/driver/order/arrive/departure")
    fun arriveDeparture(@Field("order_num") orderNum: String): Call<BaseResponse<JsonObject>>


    /**
     * 司机说明书
     */
    @GET("api/driver/doc/checkInfo")
    fun getDocCheckInfo(): Call<BaseResponse<DriverDocCheckInfo>>


    /**
     * 删除待接驾
     */
    @GET("api/driver/order/delBeingAccept")
    fun getDelBeingAcceptOrder(@Query("order_num") orderNum: String): Call<BaseResponse<DelBeingAcceptBean>>


    /**
     * 获取待接驾
     */
    @GET("api/driver/order/beingAccept")
    fun getBeingAcceptOrders(): Call<BaseResponse<List<OrderBean>>>

    /**
     * 司机加盟状态
     */
    @GET("api/driver/driver/join/status")
    fun getDriverJoinStatus(): Call<BaseResponse<DriverJoinStatus>>


    /**
     * 获取当前是否订单
     */
    @GET("api/driver/order/uncompleteMix")
    fun getUncompleteMixOrder(): Call<BaseResponse<OrderMixBean>>


    /**
     * 获取虚拟手机号
     */
    @GET("api/driver/order/virtualmobile")
    fun getVirtualPhone(@QueryMap params: Map<String, String>): Call<BaseResponse<VirtualPhone>>

    /**
     * A GET, so order_num goes into the query string rather than a form body.
     */
    @GET("api/driver/order/driverPay")
    fun getDriverPay(@Query("order_num") orderNum: String): Call<BaseResponse<JsonObject>>


    /**
     * Same form-encoded order_num contract as acceptOrder and rejectOrder.
     */
    @FormUrlEncoded
    @POST("api/driver/order/call")
    fun callOrder(@Field("order_num") orderNum: String): Call<BaseResponse<JsonObject>>

    /**
     * 接受
     *
     */
    @FormUrlEncoded
    @POST("api/driver/order/accept")
    fun acceptOrder(@Field("order_num") orderNum: String): Call<BaseResponse<JsonObject>>


    /**
     * Sends two form fields, and reason is required by the signature. An empty string is still
     * sent as reason= with no value.
     */
    @FormUrlEncoded
    @POST("api/driver/order/cancel")
    fun cancelOrder(@Field("order_num") orderNum: String, @Field("reason") reason: String): Call<BaseResponse<JsonObject>>

    /**
     * 上车
     *
     */
    @FormUrlEncoded
    @POST("api/driver/order/gotPassenger")
    fun postGotPassenger(@Field("order_num") orderNum: String, @Field("is_advance") advence: Int): Call<BaseResponse<JsonObject>>


    /**
     * 到达
     */
    @FormUrlEncoded
    @POST("api/driver/order/arrive")
    fun arriveOrder(@Field("order_num") orderNum: String): Call<BaseResponse<JsonObject>>


    @POST("api/driver/schedule/start")
    fun startSchedule(@Body body: ScheduleStartBody): Call<BaseResponse<JsonObject>>

    /**
     * A GET with no parameters whose payload is deserialized into TempSecrets.
     */
    @GET("api/upload/signature")
    fun uploadSignature(): Call<BaseResponse<TempSecrets>>

    /**
     * Posts the serialized VoiceRecordBody as the request body and returns the reply as a raw
     * JsonObject.
     */
    @POST("api/driver/voice/upload")
    fun uploadVoice(@Body body: VoiceRecordBody): Call<BaseResponse<JsonObject>>

    /**
     * Takes an AcceptOuterBody as a serialized body, whereas acceptOrder sends a single order_num
     * form field.
     */
    @POST("api/driver/order/accept/outer")
    fun acceptOuterOrder(@Body body: AcceptOuterBody): Call<BaseResponse<JsonObject>>


    /**
     *
     * 获取排班列表
     */
    @GET("v2/driver/schedule/list")
    fun getScheduleList(): Call<BaseResponse<List<ScheduleListBean>>>


    /**
     *
     * 获取排班详情列表
     */
    @GET("v2/driver/schedule/task/detail")
    fun getScheduleTaskDetail(@Query("id") id: String): Call<BaseResponse<List<ScheduleListBean>>>


    /**
     *
     * 获取排班内待接驾列表
     */
    @GET("api/driver/schedule/order/inlist")
    fun getScheduleOrderInList(@Query("schedule_id") id: Long): Call<BaseResponse<List<OrderBean>>>

    /**
     *
     * 排班状态获取
     */
    @POST("v2/driver/schedule/task/status")
    fun getScheduleTaskStatus(@Body body: ScheduleTaskStatusBody): Call<BaseResponse<TaskStatusBean>>


    /**
     *
     * 排班规划
     */
    @POST("api/driver/schedule/planning")
    fun planSchedule(@Body body: PlanningBody): Call<BaseResponse<InListSchedulePlanning>>


    /**
     *
     * 排班待接单检测
     */
    @GET("api/driver/schedule/order/checklist")
    fun getScheduleOrderCheckList(@Query("order_num") orderNum: String?): Call<BaseResponse<ArrayList<OrderBean>>>


    /**
     *
     * 排班待接单移出
     */
    @POST("api/driver/schedule/order/remove")
    fun removeScheduleOrder(@Body body: ShiftOutBody): Call<BaseResponse<JsonObject>>


    /**
     *
     * 排班加单检测
     */
    @GET("api/driver/schedule/order/addcheck")
    fun getScheduleAddCheck(@Query("schedule_id") scheduleId: Long, @Query("order_num") orderNum: String): Call<BaseResponse<ScheduleCheck>>


    /**
     *
     * 排班待接单加入
     */
    @POST("api/driver/schedule/order/add")
    fun addScheduleOrder(@Body body: AddInBody): Call<BaseResponse<JsonObject>>


    /**
     *
     * 排班拼单订单
     */
    @GET("api/driver/schedule/order/otherlist")
    fun getScheduleOtherOrderList(@Query("order_num") orderNum: String): Call<BaseResponse<List<OrderBean>>>


    /**
     * 创建排班
     */
    @POST("v2/driver/schedule/task/create")
    fun createScheduleTask(@Body params: ScheduleTaskCreateBody): Call<BaseResponse<JsonElement>>


    /**
     * 更新排班
     */
    @POST("v2/driver/schedule/task/update")
    fun updateScheduleTask(@Body params: ScheduleTaskCreateBody): Call<BaseResponse<JsonElement>>


    /**
     * 获取司机排班计划线路列表
     */
    @POST("api/driver/schedule/task/lines")
    fun getScheduleTaskLines(@Body params: LocationBody): Call<BaseResponse<List<ScheduleTaskLineBean>>>

}
