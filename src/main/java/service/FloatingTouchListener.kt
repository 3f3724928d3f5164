package service

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import app.scroll.OrderClickListener
import com.garreto.driver.order.ListenOrderService
import kotlin.math.abs

/**
 * Drags the floating icon (END gravity: x counts inward from the end edge, y from the middle) within
 * 0..maxX and -halfHeight..halfHeight, and on release snaps it to the nearer side (halfWidth is the
 * middle). A touch that does not move past the touch slop is a tap, handed to the icon's click
 * listener (OrderClickListener of type 1).
 */
class FloatingTouchListener(
    private val params: WindowManager.LayoutParams,
    private val maxX: Int,
    private val halfHeight: Int,
    private val service: ListenOrderService,
    private val halfWidth: Int
) : View.OnTouchListener {
    private var downX = 0f
    private var downY = 0f
    private var startX = 0
    private var startY = 0
    private var moved = false

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val windowManager = service.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                startX = params.x
                startY = params.y
                moved = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downX
                val dy = event.rawY - downY
                val slop = ViewConfiguration.get(service).scaledTouchSlop
                if (abs(dx) > slop || abs(dy) > slop) moved = true
                if (moved) {
                    params.x = (startX - dx.toInt()).coerceIn(0, maxX)
                    params.y = (startY + dy.toInt()).coerceIn(-halfHeight, halfHeight)
                    windowManager.updateViewLayout(view, params)
                }
            }
            MotionEvent.ACTION_UP -> {
                if (moved) {
                    params.x = if (params.x < halfWidth) 0 else maxX
                    windowManager.updateViewLayout(view, params)
                } else {
                    OrderClickListener(service, 1).onClick(view)
                }
            }
        }
        return true
    }
}
