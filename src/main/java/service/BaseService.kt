package service

import android.app.Service
import com.garreto.driver.order.ListenOrderService
import network.NetworkModule

/**
 * The base of ListenOrderService. It stands where Hilt's generated base of a service would stand:
 * onCreate injects the service's fields before the service's own onCreate runs. There is no Hilt
 * here, so the order API comes from NetworkModule, as the view models get theirs.
 */
abstract class BaseService : Service() {
    override fun onCreate() {
        (this as ListenOrderService).orderRepository = NetworkModule.provideOrderApi(applicationContext)
        super.onCreate()
    }
}
