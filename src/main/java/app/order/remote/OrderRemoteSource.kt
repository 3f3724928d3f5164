/*
 * Implements DriverApiSuspend as a thin remote layer: each method has one of two ApiClient
 * instances create a service interface, calls one endpoint on it and wraps the outcome with
 * resultOf into a Result of BaseResponse. Nine methods, mostly order actions keyed by an order or
 * batch number, go through secondaryProvider, and the rest use primaryProvider. The class keeps no
 * state beyond the two clients, so its calls need no particular order. Only addScheduleOrder edits
 * the response before returning it, while the others at most reshape their arguments, for example
 * into a body object or a string map.
 */
package app.order.remote

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.garreto.cosbase.TempSecrets
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.common.model.DriverWarn
import com.garreto.localdatabase.infoSucceeded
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
import com.garreto.localdatabase.order.model.OrderNumBody
import com.garreto.localdatabase.order.model.PlanLocation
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
import location.CarLocateApi
import map.LatLng2
import network.ApiClient
import network.resultOf

/**
 * Which client a method uses is fixed inside that method, so moving an endpoint to the other
 * backend means editing the method itself.
 */
class OrderRemoteSource(
    private val primaryProvider: ApiClient,
    private val secondaryProvider: ApiClient
) : DriverApiSuspend {
    /**
     * create is called on every request here and in each method below, and the Long longitude goes
     * to the endpoint unchanged.
     */
    override suspend fun getScheduleOrderInList(longitude: Long): Result<BaseResponse<List<OrderBean>>> {
        val api = primaryProvider.create(DriverApi::class.java)
        return resultOf(api.getScheduleOrderInList(longitude))
    }

    override suspend fun getDriverPay(start: String): Result<BaseResponse<JsonObject>> {
        val api = primaryProvider.create(DriverApi::class.java)
        return resultOf(api.getDriverPay(start))
    }

    override suspend fun getDriverJoinStatus(): Result<BaseResponse<DriverJoinStatus?>> {
        val api = primaryProvider.create(DriverApi::class.java)
        // The cast only widens the payload type to nullable. Generic types are erased at runtime,
        // so the cast is unchecked and cannot fail here.
        return resultOf(api.getDriverJoinStatus()) as Result<BaseResponse<DriverJoinStatus?>>
    }

    override suspend fun updateDriverLineAddress(body: DriverLineAddressBody): Result<BaseResponse<DriverLineAddressBean.DriverLineAddress>> {
        val api = primaryProvider.create(DriverApi::class.java)
        return resultOf(api.updateDriverLineAddress(body))
    }

    override suspend fun getDocCheckInfo(): Result<BaseResponse<DriverDocCheckInfo>> {
        val api = primaryProvider.create(DriverApi::class.java)
        return resultOf(api.getDocCheckInfo())
    }

    override suspend fun getUncompleteMixOrder(): Result<BaseResponse<OrderMixBean?>> {
        val api = primaryProvider.create(DriverApi::class.java)
        // This is the same unchecked nullability cast as in getDriverJoinStatus, so callers must
        // handle a null mix order.
        return resultOf(api.getUncompleteMixOrder()) as Result<BaseResponse<OrderMixBean?>>
    }

    override suspend fun postGotPassenger(orderNum: String, reportPassenger: Boolean): Result<BaseResponse<JsonObject>> {
        val api = secondaryProvider.create(DriverApi::class.java)
        // The Boolean is sent as an integer flag: true becomes 1 and false becomes 0.
        return resultOf(api.postGotPassenger(orderNum, if (reportPassenger) 1 else 0))
    }

    /**
     * Packs id and batchNum into a ShiftOutBody, sends it to the service's removeScheduleOrder
     * endpoint and returns its JsonObject payload.
     */
    override suspend fun getVirtualPhone(id: Long, batchNum: String): Result<BaseResponse<JsonObject>> {
        val api = primaryProvider.create(DriverApi::class.java)
        val body = ShiftOutBody(id, batchNum)
        return resultOf(api.removeScheduleOrder(body))
    }

    override suspend fun getScheduleOrderCheckList(
        start: Long,
        longitude: Double,
        latitude: Double
    ): Result<BaseResponse<InListSchedulePlanning>> {
        val api = primaryProvider.create(DriverApi::class.java)
        // The parameters arrive as longitude then latitude, but PlanLocation is built with
        // latitude first. The resulting body goes to the planSchedule endpoint.
        val body = PlanningBody(start, PlanLocation(latitude, longitude))
        return resultOf(api.planSchedule(body))
    }

    /**
     * Builds a string query map for the getDriverFlow endpoint from a time window and a page.
     */
    override suspend fun planSchedule(
        start: Long,
        end: Long,
        page: Int
    ): Result<BaseResponse<List<OrderBean>>> {
        val api = primaryProvider.create(DriverApi::class.java)
        val map = HashMap<String, String>()
        map["start_time"] = start.toString()
        map["end_time"] = end.toString()
        // page is written to offset unchanged and limit is fixed at 20, so page 3 sends offset "3"
        // and limit "20". Both times become decimal strings.
        map["offset"] = page.toString()
        map["limit"] = 20.toString()
        return resultOf(api.getDriverFlow(map))
    }

    /**
     * Sends orderNum under the key order_num to the service's getVirtualPhone endpoint and returns
     * its VirtualPhone payload.
     */
    override suspend fun removeScheduleOrder(orderNum: String): Result<BaseResponse<VirtualPhone>> {
        val api = primaryProvider.create(DriverApi::class.java)
        val map = HashMap<String, String>()
        map["order_num"] = orderNum
        return resultOf(api.getVirtualPhone(map))
    }

    override suspend fun getDriverFlow(end: Long, batchNum: String): Result<BaseResponse<JsonObject>> {
        val api = primaryProvider.create(DriverApi::class.java)
        // Wraps batchNum in a one-element mutable list of OrderNumBody, pairs it with end, and
        // posts the body to the addScheduleOrder endpoint.
        val body = AddInBody(end, mutableListOf(OrderNumBody(batchNum)))
        return resultOf(api.addScheduleOrder(body))
    }

    override suspend fun getDriverFlowCount(start: Long, end: Long, type: String): Result<BaseResponse<TotalCount>> {
        val api = primaryProvider.create(DriverApi::class.java)
        // Uses the same start_time and end_time strings as planSchedule, plus a type key, and
        // sends no paging keys.
        val map = HashMap<String, String>()
        map["start_time"] = start.toString()
        map["end_time"] = end.toString()
        map["type"] = type
        return resultOf(api.getDriverFlowCount(map))
    }

    /**
     * Fetches the getScheduleOrderCheckList endpoint for batchNum, then strips that batch's own
     * orders from the returned list. The response object is edited in place and the same Result is
     * returned.
     */
    override suspend fun addScheduleOrder(batchNum: String?): Result<BaseResponse<ArrayList<OrderBean>?>> {
        val api = primaryProvider.create(DriverApi::class.java)
        val result = resultOf(api.getScheduleOrderCheckList(batchNum))
        // Only a result for which infoSucceeded holds is edited, and other results come back
        // untouched. The next line requires such a result to be a Result.Success, or the cast
        // throws.
        if (result.infoSucceeded) {
            // This cast is unchecked because the payload type is erased. A list of some other
            // element type would fail only when an element is read as OrderBean.
            val response = (result as Result.Success<*>).data as BaseResponse<ArrayList<OrderBean>?>
            val list = response.data
            // With batches named A and B: a list holding just one A makes data null, [A, B, A]
            // becomes [B], and [A, A] becomes an empty list rather than null. An empty or null
            // list is left as it is. A null batchNum matches orders whose batch_num is null.
            if (list != null && list.size == 1 && list[0].batch_num == batchNum) {
                // the only order is the one of this batch: drop the data altogether
                response.data = null
            } else {
                // otherwise remove the orders of this batch from the list
                val iterator = list?.iterator()
                if (iterator != null) {
                    while (iterator.hasNext()) {
                        if (iterator.next().batch_num == batchNum) {
                            // Removing through the iterator lets the list shrink during the walk
                            // without a ConcurrentModificationException. This needs a mutable
                            // list, which ArrayList is.
                            iterator.remove()
                        }
                    }
                }
            }
        }
        // The cast only restores the declared generic type of the original Result, which now
        // carries the filtered data whenever the filter ran.
        return result as Result<BaseResponse<ArrayList<OrderBean>?>>
    }

    /**
     * This is the only member not declared suspend, so it can be called outside a coroutine. It
     * returns the TempSecrets payload of the uploadSignature endpoint.
     */
    override fun uploadSignature(): Result<BaseResponse<TempSecrets>> {
        val api = primaryProvider.create(DriverApi::class.java)
        return resultOf(api.uploadSignature())
    }

    override suspend fun getScheduleList(): Result<BaseResponse<List<ScheduleListBean>>> {
        val api = primaryProvider.create(DriverApi::class.java)
        return resultOf(api.getScheduleList())
    }

    override suspend fun getScheduleTaskLines(body: LocationBody): Result<BaseResponse<List<ScheduleTaskLineBean>>> {
        val api = primaryProvider.create(DriverApi::class.java)
        return resultOf(api.getScheduleTaskLines(body))
    }

    override suspend fun getSquareOrders(): Result<BaseResponse<List<OrderBean>>> {
        val api = primaryProvider.create(DriverApi::class.java)
        return resultOf(api.getSquareOrders())
    }

    override suspend fun getScheduleOtherOrderList(usNum: String): Result<BaseResponse<List<OrderBean>>> {
        val api = primaryProvider.create(DriverApi::class.java)
        return resultOf(api.getScheduleOtherOrderList(usNum))
    }

    override suspend fun getFlow(
        cityId: String,
        latLon: LatLng2
    ): Result<BaseResponse<JsonObject>> {
        // This is the only call that uses CarLocateApi instead of DriverApi. cityId goes with the
        // latitude and longitude of latLon as three separate arguments, latitude first.
        val api = primaryProvider.create(CarLocateApi::class.java)
        return resultOf(api.getCarLocations(cityId, latLon.latitude, latLon.longitude))
    }

    override suspend fun uploadVoice(body: VoiceRecordBody): Result<BaseResponse<JsonObject>> {
        val api = primaryProvider.create(DriverApi::class.java)
        return resultOf(api.uploadVoice(body))
    }

    override suspend fun getLineAddress(lineId: String): Result<BaseResponse<DriverLineAddressBean>> {
        val api = primaryProvider.create(DriverApi::class.java)
        return resultOf(api.getLineAddress(lineId))
    }

    override suspend fun createScheduleTask(body: ScheduleTaskCreateBody): Result<BaseResponse<JsonElement>> {
        val api = primaryProvider.create(DriverApi::class.java)
        return resultOf(api.createScheduleTask(body))
    }

    override suspend fun getMessageWarn(): Result<BaseResponse<DriverWarn>> {
        // This getter uses secondaryProvider like the order actions, while every other read here
        // uses primaryProvider.
        val api = secondaryProvider.create(DriverApi::class.java)
        return resultOf(api.getMessageWarn())
    }

    override suspend fun rejectOrder(batchNum: String): Result<BaseResponse<JsonObject>> {
        // Rejection, like acceptOrder further down, sends only batchNum through the secondary
        // client.
        val api = secondaryProvider.create(DriverApi::class.java)
        return resultOf(api.rejectOrder(batchNum))
    }

    override suspend fun getBeingAcceptOrders(): Result<BaseResponse<List<OrderBean>>> {
        val api = primaryProvider.create(DriverApi::class.java)
        return resultOf(api.getBeingAcceptOrders())
    }

    override suspend fun getScheduleTaskStatus(body: ScheduleTaskStatusBody): Result<BaseResponse<TaskStatusBean>> {
        val api = primaryProvider.create(DriverApi::class.java)
        return resultOf(api.getScheduleTaskStatus(body))
    }

    /**
     * Takes the same ScheduleTaskCreateBody as createScheduleTask and differs only in the endpoint
     * called. Both return the raw JsonElement payload.
     */
    override suspend fun updateScheduleTask(body: ScheduleTaskCreateBody): Result<BaseResponse<JsonElement>> {
        val api = primaryProvider.create(DriverApi::class.java)
        return resultOf(api.updateScheduleTask(body))
    }

    override suspend fun getDriverStatus(): Result<BaseResponse<DriverStatusBean>> {
        val api = primaryProvider.create(DriverApi::class.java)
        return resultOf(api.getDriverStatus())
    }

    /**
     * orderNum is passed to the API unchanged.
     */
    override suspend fun arriveDeparture(orderNum: String): Result<BaseResponse<JsonObject>> {
        val api = secondaryProvider.create(DriverApi::class.java)
        return resultOf(api.arriveDeparture(orderNum))
    }

    override suspend fun acceptOrder(batchNum: String): Result<BaseResponse<JsonObject>> {
        val api = secondaryProvider.create(DriverApi::class.java)
        return resultOf(api.acceptOrder(batchNum))
    }

    override suspend fun getScheduleAddCheck(
        time: Long,
        batchNum: String
    ): Result<BaseResponse<ScheduleCheck>> {
        val api = primaryProvider.create(DriverApi::class.java)
        // time and batchNum are passed as two separate arguments rather than as a body.
        return resultOf(api.getScheduleAddCheck(time, batchNum))
    }

    override suspend fun callOrder(orderNum: String): Result<BaseResponse<JsonObject>> {
        val api = secondaryProvider.create(DriverApi::class.java)
        return resultOf(api.callOrder(orderNum))
    }

    override suspend fun acceptOuterOrder(body: AcceptOuterBody): Result<BaseResponse<JsonObject>> {
        // Unlike acceptOrder, which sends only a batch number through the secondary client, this
        // sends a full AcceptOuterBody through the primary one.
        val api = primaryProvider.create(DriverApi::class.java)
        return resultOf(api.acceptOuterOrder(body))
    }

    /**
     * Returns a list of ScheduleListBean, the same payload type as getScheduleList, for the given
     * scheduleTaskId.
     */
    override suspend fun getScheduleTaskDetail(scheduleTaskId: String): Result<BaseResponse<List<ScheduleListBean>>> {
        val api = primaryProvider.create(DriverApi::class.java)
        return resultOf(api.getScheduleTaskDetail(scheduleTaskId))
    }

    /**
     * Both orderNum and reason are forwarded as they are.
     */
    override suspend fun cancelOrder(orderNum: String, reason: String): Result<BaseResponse<JsonObject>> {
        val api = secondaryProvider.create(DriverApi::class.java)
        return resultOf(api.cancelOrder(orderNum, reason))
    }

    override suspend fun arriveOrder(orderNum: String): Result<BaseResponse<JsonObject>> {
        val api = secondaryProvider.create(DriverApi::class.java)
        return resultOf(api.arriveOrder(orderNum))
    }

    override suspend fun createDriverLineAddress(body: DriverLineAddressBody): Result<BaseResponse<DriverLineAddressBean.DriverLineAddress>> {
        val api = primaryProvider.create(DriverApi::class.java)
        return resultOf(api.createDriverLineAddress(body))
    }

    override suspend fun startSchedule(body: ScheduleStartBody): Result<BaseResponse<JsonObject>> {
        // Starting a schedule goes through secondaryProvider, while task creation, update and
        // status queries use primaryProvider.
        val api = secondaryProvider.create(DriverApi::class.java)
        return resultOf(api.startSchedule(body))
    }

    /**
     * Looks up by orderNum through the primary client and returns a DelBeingAcceptBean payload.
     */
    override suspend fun getDelBeingAcceptOrder(orderNum: String): Result<BaseResponse<DelBeingAcceptBean>> {
        val api = primaryProvider.create(DriverApi::class.java)
        return resultOf(api.getDelBeingAcceptOrder(orderNum))
    }

}
