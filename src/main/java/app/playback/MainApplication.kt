package app.playback

import android.app.Application

/**
 * The app's base: the one class that the code also names BaseApplication (com.garreto.common,
 * common, app.main.tasks, app.playback). Its services are kept in extras, keyed by class name.
 */
open class MainApplication : Application() {
    val extras = HashMap<String, Any>()
    /** The same map as extras, under the name Application and its callers use. */
    val services: HashMap<String, Any> get() = extras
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

    fun getService(key: String): Any? = services[key]

    //    activityCount为0 是用户从这个app切换到别的app或者别的activity, activityCount大于0,
    //说明用户大多数时候还是停留在这个app
    @get:JvmName("isInBackground")
    val isBackground: Boolean get() = activityCount == 0

    fun isBackground(): Boolean = isBackground

    interface ForegroundCallback {
        fun onBackground()
    }
}
