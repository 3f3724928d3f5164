/*
 * Handles two broadcast actions. A push refresh carrying an order number plays a sound and, away
 * from the order detail page, clears saved state and relaunches. A departure notice is forwarded
 * to the order navigator. The last order number is kept in memory to drop repeats, so that state
 * lasts only as long as this receiver instance.
 */
package app.navigation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.driver.ui.SavedStateViewModel
import app.order.nav.OrderNavigator
import app.playback.PlayMission
import app.playback.MainApplication as BaseApplication
import app.playback.SimpleAudioService
import androidx.navigation.NavHostController

class OrderBroadcastReceiver(
    private val isLogin: Boolean,
    private val navController: NavHostController,
    private val orderCallbacks: OrderNavigator,
    private val orderStorage: SavedStateViewModel
) : BroadcastReceiver() {
    
    /**
     * Starts as null, so a first push that has no number extra matches it and is ignored.
     */
    private var lastOrderNum: String? = null
    
    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            "BROADCAST_PUSH_REFRESH_NUM" -> {
                val orderNum = intent.getStringExtra("EXTRA_BROADCAST_PUSH_REFRESH_NUM")
                val isSameOrderNum = lastOrderNum == orderNum
                
                // Repeated push with the same number is ignored
                if (isSameOrderNum) return
                
                // Recorded before the login check, so a number received while logged out still
                // suppresses the same number later.
                lastOrderNum = orderNum
                val currentRouteName = navController.currentDestination?.route
                // Null when there is no current destination. The checks below compare against
                // true, so null counts as not being on the detail page.
                val isOnDetailPage = currentRouteName?.contains("orderDetail")
                
                if (orderNum != null && isLogin) {
                    // Requires a non-null context whose application is the base application class,
                    // otherwise this line throws.
                    val application = context!!.applicationContext as BaseApplication
                    // The cast throws if no audio service is registered under this class name.
                    val audioService = application.services[SimpleAudioService::class.java.name] as SimpleAudioService
                    
                    val audioIndex = if (isOnDetailPage == true)
                        PlayMission.detailRefresh
                    else
                        PlayMission.newOrder
                    
                    audioService.play(audioIndex, 0)
                    
                    // Away from the detail page, the "ros" and "ids" entries are cleared first, so
                    // they are null when onLaunch runs.
                    if (isOnDetailPage != true) {
                        orderStorage.savedStateHandle["ros"] = null
                        orderStorage.savedStateHandle["ids"] = null
                        orderCallbacks.onLaunch()
                    }
                }
            }
            
            "BROADCAST_DEPARTURE_ORDER" -> {
                orderCallbacks.departureAction()
            }
        }
    }
}
