package app.playback

import android.app.Application

class MainApplication : Application() {
    val extras = HashMap<String, Any>()
    /**
     * If this stays null, stopping the last activity notifies nobody.
     */
    var foregroundCallback: ForegroundCallback? = null
    lateinit var lifecycleCallback: ActivityLifecycleTracker
    /**
     * ActivityLifecycleTracker raises this on each activity start and lowers it on each stop, so 0
     * means no activity is started.
     */
    var activityCount: Int = 0
        set(value) {
            field = value
        }

    override fun onCreate() {
        super.onCreate()
        lifecycleCallback = ActivityLifecycleTracker(this)
        registerActivityLifecycleCallbacks(lifecycleCallback)
    }

    override fun onTerminate() {
        unregisterActivityLifecycleCallbacks(lifecycleCallback)
        super.onTerminate()
    }

    fun getExtra(key: String): Any? {
        return extras[key]
    }

    //    activityCount为0 是用户从这个app切换到别的app或者别的activity, activityCount大于0,
    //说明用户大多数时候还是停留在这个app
    val isBackground: Boolean get() = activityCount == 0

    interface ForegroundCallback {
        fun onBackground()
    }
}
