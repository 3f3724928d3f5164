/*
 * Counts started activities on the shared MainApplication and notifies its foreground callback
 * when that count falls to zero. The other lifecycle events only log the current count. The count
 * lives on the application object, which also registers this tracker.
 */
package app.playback

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log

class ActivityLifecycleTracker(val app: MainApplication) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Log.e("xmycactivityCount", "-----onActivityCreated=${app.activityCount}")
    }

    override fun onActivityDestroyed(activity: Activity) {
        Log.e("xmycactivityCount", "-------onActivityDestroyed=${app.activityCount}")
    }

    override fun onActivityPaused(activity: Activity) {
        Log.e("xmycactivityCount", "-------onActivityPaused=${app.activityCount}")
    }

    override fun onActivityResumed(activity: Activity) {
        Log.e("xmycactivityCount", "-------onActivityResumed=${app.activityCount}")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        Log.e("xmycactivityCount", "-------onActivitySaveInstanceState=${app.activityCount}")
    }


    override fun onActivityStarted(activity: Activity) {
        // Start and stop events pair up: two visible activities give 2, and stopping both returns
        // the count to 0.
        app.activityCount++
        Log.e("xmycactivityCount", "-------onActivityStarted=${app.activityCount}")
    }

    override fun onActivityStopped(activity: Activity) {
        app.activityCount--
        Log.e("xmycactivityCount", "-------onActivityStopped=${app.activityCount}")
//        当应用被切换到后台时，回调onBackground()
        if (app.foregroundCallback != null && app.activityCount == 0) {
            app.foregroundCallback?.onBackground()
        }
    }
}
