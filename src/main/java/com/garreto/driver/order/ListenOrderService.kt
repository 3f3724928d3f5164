/*
 * Keeps a floating overlay icon on screen that shows whether order listening is on and, while the
 * app is in the background, how many orders are waiting. onStartCommand builds the overlay once,
 * registers a local broadcast receiver and starts a MainScope that copies DataStore preferences
 * into isOnDuty, isReceiving and autoDispatch, redrawing the icon through setImg on each change.
 * Broadcasts and the start and stop methods change autoDispatch, play a start or stop sound and
 * reload orders through loadOrders, which stores the list and count and then calls setImg.
 * onDestroy removes the overlay, receiver, notifications and scope.
 */
package com.garreto.driver.order

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PixelFormat
import android.os.Build
import android.os.IBinder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.datastore.preferences.core.edit
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import audio.AudioConstants
import app.playback.MainApplication as BaseApplication
import app.playback.SimpleAudioService
import com.garreto.driver.R
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.handleResult
import com.garreto.localdatabase.infoSucceeded
import com.garreto.localdatabase.order.model.OrderBean
import com.garreto.localdatabase.order.model.ScheduleTaskStatusBody
import app.order.ui.OrderPreferenceKeys
import app.order.ui.getDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import app.order.api.OrderApi
import service.BaseService
import service.FloatingTouchListener
import service.Notifier
import service.StopResultCallback
import service.ToggleResultCallback

@SuppressLint("ClickableViewAccessibility")
class ListenOrderService : BaseService() {
    private var windowManager: WindowManager? = null
    private var floatingView: ViewGroup? = null
    private var animator: ValueAnimator? = null
    private var receiver: BroadcastReceiver? = null
    /**
     * Stays null until the first non-null start command creates a MainScope, so any scope?.launch
     * call made before that, including from setImg, does nothing.
     */
    var scope: CoroutineScope? = null
    private var countText: TextView? = null
    /**
     * Size of the last successfully loaded list, or 0 when the response carried null data.
     */
    private var orderCount = 0

    // 当前刷新订单数量的协程任务
    private var refreshJob: Job? = null
    /**
     * Overwritten from isListeningKey on every DataStore emission, so a direct assignment holds
     * only until the next preference change.
     */
    var autoDispatch = false
    var isReceiving = false
    var isOnDuty = false
    private var orders: List<OrderBean>? = null
    /**
     * Must be assigned before loadOrders, startListening or stopListening runs, or reading it
     * throws UninitializedPropertyAccessException.
     */
    lateinit var orderRepository: OrderApi
    val notifier: Notifier by lazy { Notifier(this) }


    override fun onCreate() {
        super.onCreate()
        notifier.startForegroundNotification()
    }

    /**
     * Only a succeeded result changes state; on failure the previous orders and orderCount stay as
     * they were and the icon is not redrawn.
     */
    suspend fun loadOrders() {
        val result = orderRepository.getAllOrders()
        if (result.infoSucceeded) {
            val data = (result as Result.Success<BaseResponse<List<OrderBean>>>).data.data
            orders = data
            orderCount = data?.size ?: 0
            scope?.launch {
                setImg()
            }
        }
    }

    /**
     * Off duty, listening is switched locally: the flag is set, isListeningKey is persisted as
     * true and the start sound plays. On duty, the schedule list is fetched and its result is
     * handed to ToggleResultCallback instead.
     */
    suspend fun startListening() {
        if (!isOnDuty) {
            autoDispatch = true
            onServiceToggled(true)
            playSelectedAudio()
        } else {
            val result = orderRepository.getAllSchedules()
            handleResult(result, ToggleResultCallback(this))
        }
    }

    /**
     * Mirrors startListening: off duty it clears the flag, persists false and plays the stop
     * sound; on duty it sends a task status body with value 2 and passes the result to
     * StopResultCallback.
     */
    suspend fun stopListening() {
        if (!isOnDuty) {
            autoDispatch = false
            onServiceToggled(false)
            playSelectedAudio()
        } else {
            val body = ScheduleTaskStatusBody(2)
            val result = orderRepository.updateTaskStatus(body)
            handleResult(result, StopResultCallback(this))
        }
    }

    /**
     * Runs in a scope of its own, so the scope.cancel in onDestroy does not stop the write. The
     * write makes the DataStore collector emit again, which reads the same value back into
     * autoDispatch.
     */
    fun onServiceToggled(enabled: Boolean) {
        CoroutineScope(Dispatchers.Main).launch {
            applicationContext.getDataStore().edit { preferences ->
                preferences[OrderPreferenceKeys.isListeningKey] = enabled
            }
        }
    }

    /**
     * Example: listening, app in background, 3 orders gives text "3" shown with blue3. Listening
     * in the foreground gives blue1 with the text hidden. Not listening always gives grey_2. The
     * floatingView!! call requires that onStartCommand has already built the overlay.
     */
    fun setImg() {
        scope?.launch(Dispatchers.Main) {
            val baseApplication = application as BaseApplication
            val isBackground = baseApplication.isBackground

            // 更新 TextView
            countText?.text = orderCount.toString()
            countText?.visibility = if (isBackground && orderCount > 0) View.VISIBLE else View.INVISIBLE

            // 更新 ImageView
            val view = floatingView!!.findViewById<ImageView?>(R.id.item_image)
            view?.setImageResource(
                if (autoDispatch) {
                    if (isBackground) {
                        if (orderCount > 0) R.drawable.blue3 else R.drawable.blue2
                    } else R.drawable.blue1
                } else R.drawable.grey_2
            )
        }
    }

    /**
     * The sound is chosen from the current autoDispatch, so callers set the flag first. The cast
     * throws if the application extra is missing or is not a SimpleAudioService.
     */
    fun playSelectedAudio() {
        val baseApp = application as BaseApplication
        val audioService = baseApp.getExtra(SimpleAudioService::class.java.name) as SimpleAudioService

        if (autoDispatch) {
            audioService.play(AudioConstants.startListeningAudio, 0)
        } else {
            audioService.play(AudioConstants.stopListeningAudio, 0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // 取消动画
        animator?.cancel()

        // 注销广播接收者
        if (receiver != null) {
            LocalBroadcastManager.getInstance(applicationContext)
                .unregisterReceiver(receiver!!)
        }

        // 移除悬浮窗
        windowManager?.removeView(floatingView)
        // stopForeground(true) also takes down the foreground notification, after every
        // notification has been cancelled.
        notifier.let {
            it.notificationManager?.cancelAll()
            it.service.stopForeground(true)
        }
        scope?.cancel()
    }

    /**
     * A null intent returns START_REDELIVER_INTENT before any setup, so no overlay, receiver or
     * scope is created on that call.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (null == intent) {
            return Service.START_REDELIVER_INTENT
        }

        // The foreground notification is kept only while listening; otherwise all notifications
        // are cancelled and the service leaves the foreground.
        if (autoDispatch) {
            notifier.startForegroundNotification()
        } else {
            notifier.let {
                it.notificationManager?.cancelAll()
                it.service.stopForeground(true)
            }
        }
        // 悬浮窗不存在时创建
        if (floatingView == null) {
            // 初始化 WindowManager
            windowManager = getSystemService(WINDOW_SERVICE) as WindowManager

            // 加载布局
            floatingView = baseContext
                .getSystemService(LAYOUT_INFLATER_SERVICE)
                .let { it as LayoutInflater }
                .inflate(R.layout.layout_gesture_lock_overlay, null) as ViewGroup

            floatingView?.visibility = View.VISIBLE
            countText = floatingView?.findViewById<TextView?>(R.id.item_text)

            // 设置悬浮窗参数
            val layoutFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
            }

            // FLAG_NOT_FOCUSABLE lets key input keep going to whatever window lies underneath the
            // icon.
            val params = WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                layoutFlag,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
            )

            // 获取屏幕尺寸
            val deviceWidth = windowManager?.defaultDisplay?.width ?: 0
            val deviceHeight = windowManager?.defaultDisplay?.height ?: 0

            // 根据图标尺寸计算可拖动范围
            val imgWidth: Int
            val imgHeight: Int
            val mDragView = floatingView!!.findViewById<ImageView>(R.id.item_image)!!

            // Example: screen 1080x2340, icon 120x120, density 3 gives imgWidth 960 and imgHeight
            // 2340-120-72 = 2148, so halfWidth is 480 and halfHeight is 1074. The 24 dp subtracted
            // from the height is converted using the display density.
            imgWidth = deviceWidth - mDragView.drawable.intrinsicWidth
            imgHeight =
                ((deviceHeight - mDragView.drawable.intrinsicHeight) - (resources.displayMetrics.density * 24).roundToInt())
            val halfWidth = (imgWidth / 2)
            val halfHeight = (imgHeight / 2)

            // 设置触摸监听器
            floatingView?.setOnTouchListener(
                FloatingTouchListener(
                    params,
                    imgWidth,
                    halfHeight,
                    this,
                    halfWidth
                )
            )

            // 设置布局位置并显示
            params.gravity = Gravity.END
            // With Gravity.END, x 0 places the icon flush against the end edge of the screen.
            params.x = 0
            params.y = 0
            windowManager?.addView(floatingView, params)
        }


        // 初始化广播接收者
        if (receiver == null) {
            // Created and registered only once, because the null check stops repeated start
            // commands from registering duplicates.
            receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent?) {
                    if (intent == null) return
                    when (intent.action) {
                        "app_ground" -> {
                            val isShowFloatingWindow =
                                intent.getBooleanExtra("broadcast_is_show_floating_window", false)
                            val isAutoDispatch =
                                intent.getBooleanExtra("broadcast_is_auto_dispatch", false)
                            val isPlayAudio =
                                intent.getBooleanExtra("broadcast_is_play_audio", false)
                            floatingView?.visibility = if (isShowFloatingWindow) View.VISIBLE else View.GONE
                            // autoDispatch is taken from the broadcast only when a sound is
                            // requested, and orders are reloaded only in that case and only while
                            // listening.
                            if (isPlayAudio) {
                                autoDispatch = isAutoDispatch
                                playSelectedAudio()
                            }
                            if (isShowFloatingWindow) {
                                setImg()
                            }
                            if (isPlayAudio) {
                                if (autoDispatch) {
                                    scope?.launch(Dispatchers.IO) {
                                        loadOrders()
                                    }
                                }
                            }
                        }

                        "BROADCAST_REFRESH_LISTEN_NUM" -> if (autoDispatch) {
                            refreshJob?.cancel()
                            refreshJob = scope?.launch(Dispatchers.IO) {
                                delay(500) // 防抖 500ms
                                loadOrders()
                            }
                        }

                        "BROADCAST_PUSH_REFRESH_NUM" -> if (autoDispatch) {
                            refreshJob?.cancel()
                            refreshJob = scope?.launch(Dispatchers.IO) {
                                delay(500) // 防抖 500ms
                                loadOrders()
                            }
                        }
                    }
                }
            }

            // 注册广播
            val filter = IntentFilter().apply {
                addAction("app_ground")
                addAction("BROADCAST_PUSH_REFRESH_NUM")
                addAction("BROADCAST_REFRESH_LISTEN_NUM")
            }
            LocalBroadcastManager.getInstance(applicationContext)
                .registerReceiver(receiver!!, filter)

            // 初始化协程作用域
            scope = MainScope()

            // 监听 DataStore
            scope!!.launch(Dispatchers.IO) {
                // collectLatest re-reads all three flags on every preference change, and a missing
                // key counts as false. The collection runs until onDestroy cancels the scope.
                this@ListenOrderService.getDataStore().data.collectLatest { preferences ->
                    isOnDuty = preferences[OrderPreferenceKeys.isAutoDispatchKey] == true
                    isReceiving =
                        preferences[OrderPreferenceKeys.isNotifyPermissionShownKey] == true
                    autoDispatch = preferences[OrderPreferenceKeys.isListeningKey] == true
                    setImg()
                }
            }
            floatingView?.setOnClickListener {

            }
        }


        return super.onStartCommand(intent, flags, startId)
    }




    companion object {
        val TAG: String = ListenOrderService::class.java.name
    }

    /**
     * Returns null, so the service can only be started and never bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
