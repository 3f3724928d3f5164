/*
 * Computes one order's route and stores it in the state that was seeded for its order number.
 */
package app.order.state

import com.garreto.localdatabase.order.model.Arrive
import com.garreto.localdatabase.order.model.Depart
import com.garreto.localdatabase.order.model.OrderBean
import map.DistanceResult2
import androidx.compose.runtime.MutableState
import java.util.HashMap

class OrderRouteJob(private val routeFunction: suspend (Depart, Arrive) -> DistanceResult2,
                    private val bean: OrderBean,
                    private val routeCache: HashMap<String, MutableState<DistanceResult2?>>) {

    suspend operator fun invoke() {

        // Throws if extend is null.
        val distanceResult = routeFunction(this.bean.extend!!.location.depart, this.bean.extend!!.location.arrive)
        // If no entry exists for the key, the result is dropped.
        this.routeCache[this.bean.order_num ?: ""]?.value = distanceResult
    }

}
