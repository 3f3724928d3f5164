package app.order.remote

import androidx.compose.ui.platform.d0_2
import com.garreto.cosbase.TempSecrets
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.infoSucceeded
import com.garreto.localdatabase.order.model.AcceptOuterBody
import com.garreto.localdatabase.order.model.AddInBody
import com.garreto.localdatabase.order.model.DriverLineAddressBody
import com.garreto.localdatabase.order.model.LocationBody
import com.garreto.localdatabase.order.model.OrderBean
import com.garreto.localdatabase.order.model.OrderNumBody
import com.garreto.localdatabase.order.model.PlanLocation
import com.garreto.localdatabase.order.model.PlanningBody
import com.garreto.localdatabase.order.model.ScheduleStartBody
import com.garreto.localdatabase.order.model.ScheduleTaskCreateBody
import com.garreto.localdatabase.order.model.ScheduleTaskStatusBody
import com.garreto.localdatabase.order.model.ShiftOutBody
import com.garreto.localdatabase.order.model.VoiceRecordBody
import location.CarLocateApi
import map.LatLng2
import network.ApiClient

/**
 * Each call builds a fresh API object from one of two clients. Accept, reject, arrive, arrive at
 * departure, passenger pickup, call, cancel, start schedule and message warnings use
 * secondaryProvider. Everything else uses primaryProvider.
 */
class OrderRemoteSource(
    private val primaryProvider: ApiClient,
    private val secondaryProvider: ApiClient
) : DriverApiSuspend {
    override suspend fun getScheduleOrderInList(longitude: Long): Result<BaseResponse<List<LineInfoB>>> {
        val api = primaryProvider.create(DriverApi::class.java)
        return d0_2().n0(api.getScheduleOrderInList(longitude))
    }

    override suspend fun getDriverPay(start: String): Result<BaseResponse<DriverPayResp>> {
        val api = primaryProvider.create(DriverApi::class.java)
        return d0_2().n0(api.getDriverPay(start))
    }

    override suspend fun getDriverJoinStatus(): Result<BaseResponse<Boolean>> {
        val api = primaryProvider.create(DriverApi::class.java)
        return d0_2().n0(api.getDriverJoinStatus())
    }

    override suspend fun updateDriverLineAddress(body: DriverLineAddressBody): Result<BaseResponse<DriverLineAddressB>> {
        val api = primaryProvider.create(DriverApi::class.java)
        return d0_2().n0(api.updateDriverLineAddress(body))
    }

    override suspend fun getDocCheckInfo(): Result<BaseResponse<Any>> {
        val api = primaryProvider.create(DriverApi::class.java)
        return d0_2().n0(api.getDocCheckInfo())
    }

    override suspend fun getUncompleteMixOrder(): Result<BaseResponse<Any>> {
        val api = primaryProvider.create(DriverApi::class.java)
        return d0_2().n0(api.getUncompleteMixOrder())
    }

    override suspend fun postGotPassenger(orderNum: String, reportPassenger: Boolean): Result<BaseResponse<Any>> {
        val api = secondaryProvider.create(DriverApi::class.java)
        // The flag goes to the server as an integer: 1 when reportPassenger is true, 0 otherwise.
        return d0_2().n0(api.postGotPassenger(orderNum, if (reportPassenger) 1 else 0))
    }

    override suspend fun getVirtualPhone(id: Long, batchNum: String): Result<BaseResponse<Any>> {
        val api = primaryProvider.create(DriverApi::class.java)
        // This builds a ShiftOutBody from id and batchNum and sends it to the removeScheduleOrder
        // endpoint.
        val body = ShiftOutBody(id, batchNum)
        return d0_2().n0(api.removeScheduleOrder(body))
    }

    override suspend fun getScheduleOrderCheckList(
        start: Long,
        longitude: Double,
        latitude: Double
    ): Result<BaseResponse<List<ScheduleOrderCheckB>?>> {
        val api = primaryProvider.create(DriverApi::class.java)
        // PlanLocation takes latitude first, the reverse of this method's parameter order. The
        // body goes to the planSchedule endpoint.
        val body = PlanningBody(start, PlanLocation(latitude, longitude))
        return d0_2().n0(api.planSchedule(body))
    }

    override suspend fun planSchedule(
        start: Long,
        end: Long,
        page: Int
    ): Result<BaseResponse<List<FlowB>?>> {
        val api = primaryProvider.create(DriverApi::class.java)
        val map = HashMap<String, String>()
        // Query values go out as decimal strings, so a start of 1000 is sent as "1000".
        map["start_time"] = start.toString()
        map["end_time"] = end.toString()
        // page is sent unchanged as offset with a fixed limit of 20. For example, page 2 sends
        // offset=2 and limit=20 to the getDriverFlow endpoint.
        map["offset"] = page.toString()
        map["limit"] = 20.toString()
        return d0_2().n0(api.getDriverFlow(map))
    }

    override suspend fun removeScheduleOrder(orderNum: String): Result<BaseResponse<Any>> {
        val api = primaryProvider.create(DriverApi::class.java)
        val map = HashMap<String, String>()
        // The order number is the only query value, and it goes to the getVirtualPhone endpoint.
        map["order_num"] = orderNum
        return d0_2().n0(api.getVirtualPhone(map))
    }

    override suspend fun getDriverFlow(end: Long, batchNum: String): Result<BaseResponse<Any>> {
        val api = primaryProvider.create(DriverApi::class.java)
        // batchNum becomes the only OrderNumBody of an AddInBody, sent with end to the
        // addScheduleOrder endpoint.
        val body = AddInBody(end, d0_2.p(arrayOf(OrderNumBody(batchNum))))
        return d0_2().n0(api.addScheduleOrder(body))
    }

    override suspend fun getDriverFlowCount(start: Long, end: Long, type: String): Result<BaseResponse<Any>> {
        val api = primaryProvider.create(DriverApi::class.java)
        val map = HashMap<String, String>()
        map["start_time"] = start.toString()
        map["end_time"] = end.toString()
        map["type"] = type
        return d0_2().n0(api.getDriverFlowCount(map))
    }

    /**
     * Fetches the check list for batchNum and strips that batch's orders from it before returning,
     * so callers see only the other orders. A failed result is returned untouched.
     */
    override suspend fun addScheduleOrder(batchNum: String): Result<BaseResponse<Any>> {
        val api = primaryProvider.create(DriverApi::class.java)
        val result = d0_2().n0(api.getScheduleOrderCheckList(batchNum))
        if (result.infoSucceeded) {
            // infoSucceeded is relied on to mean a Result.Success here. Both casts are unchecked,
            // and the data must be a mutable ArrayList because entries are removed in place.
            val response = (result as Result.Success<*>).data as BaseResponse<ArrayList<OrderBean>?>
            val list = response.data
            // A single matching order yields null data. Several orders that all match leave an
            // empty list instead, so callers must handle both.
            if (list != null && list.size == 1 && list[0].batch_num == batchNum) {
                // the only order is the one of this batch: drop the data altogether
                response.data = null
            } else {
                // otherwise remove the orders of this batch from the list
                val iterator = list?.iterator()
                // A null list is left as it is.
                if (iterator != null) {
                    while (iterator.hasNext()) {
                        if (iterator.next().batch_num == batchNum) {
                            iterator.remove()
                        }
                    }
                }
            }
        }
        // The same result object comes back, now holding the edited list. This cast only changes
        // the type parameter and is unchecked.
        return result as Result<BaseResponse<Any>>
    }

    /**
     * This is not a suspend function: the Result is produced before returning, on the caller's
     * thread.
     */
    override fun uploadSignature(): Result<BaseResponse<TempSecrets>> {
        val api = primaryProvider.create(DriverApi::class.java)
        return d0_2().n0(api.uploadSignature())
    }

    override suspend fun getScheduleList(): Result<BaseResponse<List<FlowTOrderB>?>> {
        val api = primaryProvider.create(DriverApi::class.java)
        return d0_2().n0(api.getScheduleList())
    }

    override suspend fun getScheduleTaskLines(body: LocationBody): Result<BaseResponse<List<FlowLines>?>> {
        val api = primaryProvider.create(DriverApi::class.java)
        return d0_2().n0(api.getScheduleTaskLines(body))
    }

    override suspend fun getSquareOrders(): Result<BaseResponse<Square>> {
        val api = primaryProvider.create(DriverApi::class.java)
        return d0_2().n0(api.getSquareOrders())
    }

    override suspend fun getScheduleOtherOrderList(usNum: String): Result<BaseResponse<FlowOtherB>> {
        val api = primaryProvider.create(DriverApi::class.java)
        return d0_2().n0(api.getScheduleOtherOrderList(usNum))
    }

    override suspend fun getFlow(
        cityId: String,
        latLon: LatLng2
    ): Result<BaseResponse<List<CarLocateBean>?>> {
        val api = primaryProvider.create(CarLocateApi::class.java)
        // Coordinates are sent latitude first, then longitude. The request goes through
        // CarLocateApi rather than DriverApi.
        return d0_2().n0(api.getCarLocations(cityId, latLon.latitude, latLon.longitude))
    }

    override suspend fun uploadVoice(body: VoiceRecordBody): Result<BaseResponse<VoiceBean>> {
        val api = primaryProvider.create(DriverApi::class.java)
        return d0_2().n0(api.uploadVoice(body))
    }

    override suspend fun getLineAddress(lineId: String): Result<BaseResponse<DriverLineAddressB>> {
        val api = primaryProvider.create(DriverApi::class.java)
        return d0_2().n0(api.getLineAddress(lineId))
    }

    override suspend fun createScheduleTask(body: ScheduleTaskCreateBody): Result<BaseResponse<ScheduleTaskStatusB>> {
        val api = primaryProvider.create(DriverApi::class.java)
        return d0_2().n0(api.createScheduleTask(body))
    }

    override suspend fun getMessageWarn(): Result<BaseResponse<Any>> {
        val api = secondaryProvider.create(DriverApi::class.java)
        return d0_2().n0(api.getMessageWarn())
    }

    override suspend fun rejectOrder(batchNum: String): Result<BaseResponse<Any>> {
        val api = secondaryProvider.create(DriverApi::class.java)
        return d0_2().n0(api.rejectOrder(batchNum))
    }

    override suspend fun getBeingAcceptOrders(): Result<BaseResponse<Any>> {
        val api = primaryProvider.create(DriverApi::class.java)
        return d0_2().n0(api.getBeingAcceptOrders())
    }

    override suspend fun getScheduleTaskStatus(body: ScheduleTaskStatusBody): Result<BaseResponse<ScheduleTaskStatusB>> {
        val api = primaryProvider.create(DriverApi::class.java)
        return d0_2().n0(api.getScheduleTaskStatus(body))
    }

    override suspend fun updateScheduleTask(body: ScheduleTaskCreateBody): Result<BaseResponse<ScheduleTaskStatusB>> {
        val api = primaryProvider.create(DriverApi::class.java)
        return d0_2().n0(api.updateScheduleTask(body))
    }

    override suspend fun getDriverStatus(): Result<BaseResponse<DriverStatus>> {
        val api = primaryProvider.create(DriverApi::class.java)
        return d0_2().n0(api.getDriverStatus())
    }

    /**
     * orderNum may be null and is passed to the API unchanged.
     */
    override suspend fun arriveDeparture(orderNum: String?): Result<BaseResponse<Any>> {
        val api = secondaryProvider.create(DriverApi::class.java)
        return d0_2().n0(api.arriveDeparture(orderNum))
    }

    override suspend fun acceptOrder(batchNum: String): Result<BaseResponse<Any>> {
        val api = secondaryProvider.create(DriverApi::class.java)
        return d0_2().n0(api.acceptOrder(batchNum))
    }

    override suspend fun getScheduleAddCheck(
        time: Long,
        batchNum: String
    ): Result<BaseResponse<Any>> {
        val api = primaryProvider.create(DriverApi::class.java)
        return d0_2().n0(api.getScheduleAddCheck(time, batchNum))
    }

    override suspend fun callOrder(orderNum: String?): Result<BaseResponse<Any>> {
        val api = secondaryProvider.create(DriverApi::class.java)
        return d0_2().n0(api.callOrder(orderNum))
    }

    override suspend fun acceptOuterOrder(body: AcceptOuterBody): Result<BaseResponse<Any>> {
        val api = primaryProvider.create(DriverApi::class.java)
        return d0_2().n0(api.acceptOuterOrder(body))
    }

    override suspend fun getScheduleTaskDetail(scheduleTaskId: String): Result<BaseResponse<ScheduleTaskDetail>> {
        val api = primaryProvider.create(DriverApi::class.java)
        return d0_2().n0(api.getScheduleTaskDetail(scheduleTaskId))
    }

    /**
     * Both orderNum and reason may be null and are forwarded as they are.
     */
    override suspend fun cancelOrder(orderNum: String?, reason: String?): Result<BaseResponse<Any>> {
        val api = secondaryProvider.create(DriverApi::class.java)
        return d0_2().n0(api.cancelOrder(orderNum, reason))
    }

    override suspend fun arriveOrder(orderNum: String?): Result<BaseResponse<Any>> {
        val api = secondaryProvider.create(DriverApi::class.java)
        return d0_2().n0(api.arriveOrder(orderNum))
    }

    override suspend fun createDriverLineAddress(body: DriverLineAddressBody): Result<BaseResponse<DriverLineAddressB>> {
        val api = primaryProvider.create(DriverApi::class.java)
        return d0_2().n0(api.createDriverLineAddress(body))
    }

    override suspend fun startSchedule(body: ScheduleStartBody): Result<BaseResponse<Any>> {
        val api = secondaryProvider.create(DriverApi::class.java)
        return d0_2().n0(api.startSchedule(body))
    }

    override suspend fun getDelBeingAcceptOrder(orderNum: String): Result<BaseResponse<Any>> {
        val api = primaryProvider.create(DriverApi::class.java)
        return d0_2().n0(api.getDelBeingAcceptOrder(orderNum))
    }

}
