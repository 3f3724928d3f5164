package app.order.ui

import com.garreto.driver.order.ui.DriverAddressActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import results.onResponse

class DriverAddressInitEffect(private val activity: DriverAddressActivity) {
    suspend fun invoke(scope: CoroutineScope) {
        // The load task takes the activity, so it is launched on Dispatchers.Main inside the
        // caller's scope.
        DriverAddressActivity.orderViewModelOf(activity).loadDriverAddresses(activity.lineIdText.value).onResponse { response ->
            scope.launch(Dispatchers.Main) {
                DriverAddressLoadTask(response, activity).invoke()
            }
        }
    }
}
