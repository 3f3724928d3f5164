/*
 * Launches a coroutine that reads the first stored location from the data store and publishes it
 * to locationState. When that latitude is nonzero and the selected order has extend data, it
 * starts an IO job that computes the depart-to-arrive distance and the route from the current
 * location to depart. The job is stored in locationFlow so the caller can reach it later. If
 * routeFetcher is null, both results are set to null.
 */
package app.order.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.garreto.driver.order.ui.stateHolders.ReceiveOrderViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import map.DistanceResult2
import map.LatLng2
import map.MapController
import map.MapLocation

internal suspend fun CoroutineScope.ReceiveOrderScreenEffect(
    context: Context,
    viewModel: ReceiveOrderViewModel,
    locationFlow: Ref.ObjectRef<Job?>,
    coroutineScope: CoroutineScope,
    locationState: MutableState<MapLocation>,
    distanceState: MutableState<DistanceResult2?>,
    routeFetcher: MapController?,
    routeState: MutableState<DistanceResult2?>
) {
    launch {
        // Only the first stored location is used; the predicate always matches.
        context.getDataStore().data.first { info ->
            val storedLng = info[OrderPreferenceKeys.poiLngKey]
            val storedLat = info[OrderPreferenceKeys.poiLatKey]
            // Missing keys fall back to 0.0; for example, no saved latitude gives latitude 0.0,
            // which the check below treats as no location.
            locationState.value = MapLocation(storedLat ?: 0.0, storedLng ?: 0.0)
            if (kotlin.math.abs(locationState.value.latitude) > 0.0) {
                val extend = viewModel.selectedOrder.value.extend
                if (extend == null) return@first true
                val depart = LatLng2(extend.location.depart.latitude_2, extend.location.depart.longitude_2)
                val arrive = LatLng2(extend.location.arrive.latitude_2, extend.location.arrive.longitude_2)
                locationFlow.element = coroutineScope.launch(Dispatchers.IO) {
                    val departDistance = routeFetcher?.calcDistance(context, depart, arrive)
                    distanceState.value = departDistance
                    routeState.value = routeFetcher?.calcDistance(context, locationState.value.toLatLng(), depart)
                }
            }
            true
        }
    }
}
