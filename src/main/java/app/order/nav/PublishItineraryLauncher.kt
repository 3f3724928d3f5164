/*
 * Starts PublishItineraryActivity from the Activity behind OrderNavigator's NavController. It
 * passes the schedule, which may be null, as "data" and the flag as "isFromHome".
 */
package app.order.nav

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.garreto.driver.order.ui.PublishItineraryActivity
import com.garreto.localdatabase.order.model.ScheduleListBean
import kotlin.jvm.internal.Lambda

class PublishItineraryLauncher : Lambda<Unit>, Function2<ScheduleListBean?, Boolean, Unit> {
    constructor(navigator: OrderNavigator) : super(2) {
        this.navigator = navigator
    }

    public override fun invoke(it: ScheduleListBean?, isFromHome: Boolean) {
        val context: Context = navigator.navController.context
        // The cast throws ClassCastException if the NavController's context is not itself an
        // Activity instance.
        val activity = context as Activity
        val intent = Intent(activity, PublishItineraryActivity::class.java)
        intent.putExtra("data", it)
        intent.putExtra("isFromHome", isFromHome)
        activity.startActivity(intent)
    }

    private final var navigator: OrderNavigator
}
