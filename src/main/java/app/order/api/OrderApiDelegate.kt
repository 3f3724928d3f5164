/*
 * Implements OrderApi by forwarding each member to one member of the DriverApiSuspend held in api,
 * passing the arguments in the same order and returning that call's Result as it stands. No member
 * adds checks, retries or error handling, so results and failures come only from DriverApiSuspend.
 * Most forwarding targets have names unlike the interface member they serve, and only the body of
 * each override fixes the pairing. Renaming or reordering on either side must therefore keep each
 * override pointed at the same target.
 */
package app.order.api

import app.order.remote.DriverApiSuspend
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
 * api is a public val, so code holding this delegate can call DriverApiSuspend directly and skip
 * the OrderApi mapping. The delegate keeps no state besides api.
 */
class OrderApiDelegate(val api: DriverApiSuspend) : OrderApi {
    override suspend fun getAllOrders(): Result<BaseResponse<List<OrderBean>>> =
        api.getBeingAcceptOrders()

    override suspend fun getOrdersByKeyword(keyword: String): Result<BaseResponse<List<OrderBean>>> =
        api.getScheduleOtherOrderList(keyword)

    override suspend fun cancelOrder(id: String): Result<BaseResponse<JsonObject>> =
        api.getDriverPay(id)

    /**
     * createScheduleTask and submitScheduleTask accept the same ScheduleTaskCreateBody. The member
     * the caller picks decides whether api.createScheduleTask or api.updateScheduleTask receives
     * it.
     */
    override suspend fun createScheduleTask(body: ScheduleTaskCreateBody): Result<BaseResponse<JsonElement>> =
        api.createScheduleTask(body)

    override suspend fun queryJsonByPair(key: String, value: String): Result<BaseResponse<JsonObject>> =
        api.cancelOrder(key, value)

    override suspend fun queryJsonByKey(key: String): Result<BaseResponse<JsonObject>> =
        api.rejectOrder(key)

    /**
     * The bounds and type pass through unchecked. For example, startTime 200 with endTime 100
     * reaches getDriverFlowCount exactly as given.
     */
    override suspend fun getTotalCount(startTime: Long, endTime: Long, type: String): Result<BaseResponse<TotalCount>> =
        api.getDriverFlowCount(startTime, endTime, type)

    override suspend fun updateTaskStatus(body: ScheduleTaskStatusBody): Result<BaseResponse<TaskStatusBean>> =
        api.getScheduleTaskStatus(body)

    /**
     * queryDriverLineAddress and saveDriverLineAddress share a body and return type but reach
     * updateDriverLineAddress and createDriverLineAddress respectively. Swapping the two calls
     * would still compile.
     */
    override suspend fun queryDriverLineAddress(body: DriverLineAddressBody): Result<BaseResponse<DriverLineAddressBean.DriverLineAddress>> =
        api.updateDriverLineAddress(body)

    /**
     * The nullable payload type passes through, so a null DriverJoinStatus from api reaches the
     * caller unchanged.
     */
    override suspend fun getDriverJoinStatus(): Result<BaseResponse<DriverJoinStatus?>> =
        api.getDriverJoinStatus()

    override suspend fun getDelBeingAccept(id: String): Result<BaseResponse<DelBeingAcceptBean>> =
        api.getDelBeingAcceptOrder(id)

    override suspend fun queryDetail(id: String): Result<BaseResponse<JsonObject>> =
        api.acceptOrder(id)

    override suspend fun queryJsonByName(name: String): Result<BaseResponse<JsonObject>> =
        api.arriveDeparture(name)

    override suspend fun getDriverLineAddressBean(id: String): Result<BaseResponse<DriverLineAddressBean>> =
        api.getLineAddress(id)

    /**
     * Latitude and longitude are not range-checked here. Values outside -90..90 or -180..180 go to
     * getScheduleOrderCheckList as given.
     */
    override suspend fun getInListSchedulePlanning(id: Long, latitude: Double, longitude: Double): Result<BaseResponse<InListSchedulePlanning>> =
        api.getScheduleOrderCheckList(id, latitude, longitude)

    override suspend fun getOrdersById(id: Long): Result<BaseResponse<List<OrderBean>>> =
        api.getScheduleOrderInList(id)

    /**
     * Because this override is not suspend, api.uploadSignature must also be non-suspend for the
     * call to compile. It runs on whichever thread calls getTempSecrets, so keep it off any thread
     * that must not block.
     */
    override fun getTempSecrets(): Result<BaseResponse<TempSecrets>> {
        return api.uploadSignature()
    }
    /**
     * The LatLng2 object is handed on whole, without splitting it into coordinates.
     */
    override suspend fun sendRequestWithCallback(id: String, latLng: LatLng2): Result<BaseResponse<JsonObject>> =
        api.getFlow(id, latLng)

    override suspend fun updateStatusFlag(id: String, flag: Boolean): Result<BaseResponse<JsonObject>> =
        api.postGotPassenger(id, flag)

    override suspend fun getDriverStatus(): Result<BaseResponse<DriverStatusBean>> =
        api.getDriverStatus()

    override suspend fun uploadVoiceRecord(body: VoiceRecordBody): Result<BaseResponse<JsonObject>> =
        api.uploadVoice(body)

    override suspend fun submitScheduleTask(body: ScheduleTaskCreateBody): Result<BaseResponse<JsonElement>> =
        api.updateScheduleTask(body)

    override suspend fun queryTaskLines(body: LocationBody): Result<BaseResponse<List<ScheduleTaskLineBean>>> =
        api.getScheduleTaskLines(body)

    override suspend fun getVirtualPhone(id: String): Result<BaseResponse<VirtualPhone>> =
        api.removeScheduleOrder(id)

    override suspend fun saveDriverLineAddress(body: DriverLineAddressBody): Result<BaseResponse<DriverLineAddressBean.DriverLineAddress>> =
        api.createDriverLineAddress(body)

    override suspend fun queryJsonByPhone(phone: String): Result<BaseResponse<JsonObject>> =
        api.callOrder(phone)

    override suspend fun postOrderAction(id: Long, action: String): Result<BaseResponse<JsonObject>> =
        api.getDriverFlow(id, action)

    override suspend fun acceptOrder(body: AcceptOuterBody): Result<BaseResponse<JsonObject>> =
        api.acceptOuterOrder(body)

    override suspend fun removeItem(id: String): Result<BaseResponse<JsonObject>> =
        api.arriveOrder(id)

    override suspend fun getScheduleList(id: String): Result<BaseResponse<List<ScheduleListBean>>> =
        api.getScheduleTaskDetail(id)

    override suspend fun checkSchedule(id: Long, type: String): Result<BaseResponse<ScheduleCheck>> =
        api.getScheduleAddCheck(id, type)

    /**
     * Of the two members, this one calls api.getVirtualPhone, while the override named
     * getVirtualPhone above calls api.removeScheduleOrder. Keep the two apart when editing.
     */
    override suspend fun updateSchedule(id: Long, type: String): Result<BaseResponse<JsonObject>> =
        api.getVirtualPhone(id, type)

    /**
     * name stays nullable all the way through, so api.addScheduleOrder must accept String? for
     * this to compile. A null name is forwarded, not replaced.
     */
    override suspend fun getOrdersByName(name: String?): Result<BaseResponse<ArrayList<OrderBean>?>> =
        api.addScheduleOrder(name)

    override suspend fun getOrderList(): Result<BaseResponse<List<OrderBean>>> =
        api.getSquareOrders()

    override suspend fun getDriverWarn(): Result<BaseResponse<DriverWarn>> =
        api.getMessageWarn()

    /**
     * As with getDriverJoinStatus, a null OrderMixBean payload is returned untouched.
     */
    override suspend fun getOrderMix(): Result<BaseResponse<OrderMixBean?>> =
        api.getUncompleteMixOrder()

    override suspend fun getDriverDocCheckInfo(): Result<BaseResponse<DriverDocCheckInfo>> =
        api.getDocCheckInfo()

    override suspend fun startSchedule(body: ScheduleStartBody): Result<BaseResponse<JsonObject>> =
        api.startSchedule(body)

    override suspend fun getAllSchedules(): Result<BaseResponse<List<ScheduleListBean>>> =
        api.getScheduleList()

    /**
     * The result of planSchedule is handed back as it stands. The arguments keep their
     * order (orderId, itemId, count), and count is not range-checked here.
     */
    override suspend fun removeOrderItem(orderId: Long, itemId: Long, count: Int): Result<BaseResponse<List<OrderBean>>> {
        return api.planSchedule(orderId, itemId, count)
    }
}
