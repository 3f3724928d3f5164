/*
 * Suspend effect that requests the driver line address for the activity's mLineId from its order
 * view model provider and passes the result through handleResult; the response given to the
 * callback is loaded into the activity by DriverAddressLoadTask.
 */
package app.order.ui

import com.garreto.driver.order.ui.DriverAddressActivity
import com.garreto.localdatabase.handleResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DriverAddressInitEffect(private val activity: DriverAddressActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        handleResult(activity.orderViewModelProvider.driverLineAddress(activity.mLineId)) { response ->
            scope.launch(Dispatchers.Main) {
                // Loading is launched in a new coroutine of the caller's scope on
                // Dispatchers.Main.
                DriverAddressLoadTask(response, activity).load()
            }
        }
    }
}
