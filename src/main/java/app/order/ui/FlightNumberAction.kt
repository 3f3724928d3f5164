/*
 * Passes the order's flight number to a callback when invoked, following the optional chain from
 * extend to flight info to number.
 */
package app.order.ui

import com.garreto.localdatabase.order.model.Extend
import com.garreto.localdatabase.order.model.FlightInfo
import com.garreto.localdatabase.order.model.OrderBean

class FlightNumberAction(
    val onFlightNumber: (String) -> Unit,
    val order: OrderBean
) : () -> Unit {
    override fun invoke() {
        val extend: Extend? = order.extend
        val flightInfo: FlightInfo? = extend?.flightInfo
        // A missing extend, flight info or number yields an empty string, so the callback still
        // runs.
        val flightNumber: String = flightInfo?.flightNumber ?: ""
        onFlightNumber(flightNumber)
    }
}
