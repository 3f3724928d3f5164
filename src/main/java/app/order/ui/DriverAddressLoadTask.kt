/*
 * Takes the address list from a loaded response and, when it has entries, shows the first entry's
 * address in the activity and stores that entry's id and a map location built from it.
 */
package app.order.ui

import android.widget.TextView
import com.garreto.driver.order.ui.DriverAddressActivity
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.order.model.DriverLineAddressBean
import map.MapLocation

/**
 * Puts the first address of the loaded line addresses into the activity.
 */
class DriverAddressLoadTask(
    private val response: BaseResponse<DriverLineAddressBean?>,
    private val activity: DriverAddressActivity
) {
    suspend fun load() {
        // A null data object or a null list both become an empty list, so the check below also
        // stops those cases.
        val data = response.data?.list ?: emptyList()
        if (data.isEmpty()) return   // 为空不做处理
        val firstBean = data[0]
        val view: TextView = activity.tvAddressName
        view.text = firstBean.address
        activity.driverId = firstBean.id
        activity.selectedAddress =
            MapLocation(firstBean.lat, firstBean.lng, firstBean.address)
    }
}
