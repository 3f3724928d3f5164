/*
 * Acts as a suspend (Long) -> Unit callback that sends the current map position, tagged with the
 * first order's schedule_id, when location uploading is enabled, and hands the API's return value
 * to the error flow.
 */
package com.garreto.driver.order.ui.stateHolders

import app.driver.ui.DefaultErrorDataFlow
import com.garreto.localdatabase.order.model.OrderBean
import kotlin.math.abs

internal class StartLocationUploadingJob(
    private val viewModel: OrderViewModel,
    private val errorFlow: DefaultErrorDataFlow
) : suspend (Long) -> Unit {
    // Uploads the current location for the first order's schedule and passes the result on.
    override suspend fun invoke(remaining: Long) {
        val currentLocation = viewModel.mapStateHolder.currentLocation.value.toLatLng()
        // A disabled uploading flag skips the upload, and so does a latitude of exactly 0.
        if (viewModel.locationUploadingEnabled.value && abs(currentLocation.latitude) > 0) {
            // A null orders value or an empty list also ends the call without sending a request.
            val orders: List<OrderBean> = viewModel.scheduleHolder.orders.value ?: return
            if (orders.isEmpty())
                return
            // Only orders[0] is used: with three orders, only the first order's schedule_id is
            // sent.
            viewModel.orderApi.sendRequestWithCallback(
                orders[0].schedule_id.toString(),
                currentLocation
            )
                .also { errorFlow.handleError(it) }
        }
    }
}
