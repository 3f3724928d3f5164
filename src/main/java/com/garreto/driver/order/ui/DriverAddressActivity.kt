/*
 * Lets a driver set the address for a line. Picking a point in SelectDriverAddressActivity fills
 * the label and selectedAddress. The confirm button then either warns that no address is chosen or
 * sends the address through OrderViewModel. It calls update when driverId is set and create when
 * it is not, then closes with RESULT_OK. Initial loading runs in DriverAddressInitEffect on the
 * lifecycle scope.
 */
package com.garreto.driver.order.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.order.ui.DriverAddressActivityBase
import app.order.ui.DriverAddressInitEffect
import com.amap.api.services.core.PoiItem
import com.garreto.driver.R
import com.garreto.driver.main.Application
import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.localdatabase.order.model.DriverLineAddressBody
import app.data.OrderRepository
import app.data.OrderRepository.onResult
import kotlinx.coroutines.launch
import map.MapLocation

class DriverAddressActivity : DriverAddressActivityBase(), View.OnClickListener {
    internal lateinit var tvAddressName: TextView
    /**
     * selectedAddress stays null until a pick returns with RESULT_OK; the submit step then falls
     * back to 0.0 coordinates.
     */
    internal var selectedAddress: MapLocation? = null
    /**
     * mLineId is read lazily from the "lineIdData" extra and becomes "" when the extra is absent.
     */
    internal val mLineId by lazy { intent.getStringExtra("lineIdData") ?: "" }
    /**
     * A null driverId selects the create call instead of update.
     */
    internal var driverId: Int? = null
    internal val orderViewModelProvider: OrderViewModel by viewModels<OrderViewModel>()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled, so a cancelled pick keeps the previous label and selection. A
        // result without a poi gets the fallback title and coordinates 0.0, 0.0.
        if (resultCode == Activity.RESULT_OK) {
            val poi = data?.getParcelableExtra<PoiItem>("poiItem")
            val latLonPoint = poi?.latLonPoint
            tvAddressName.text = poi?.title ?: "未知位置"
            selectedAddress = MapLocation(
                latLonPoint?.latitude ?: 0.0,
                latLonPoint?.longitude ?: 0.0,
                poi?.title ?: "未知位置"
            )
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back_image -> {
                finish()
            }

            R.id.right_tv -> {
                // The label doubles as the selection flag: empty text means nothing has been
                // picked yet.
                if (tvAddressName.text.isEmpty()) {
                    val str = "请${getString(R.string.select_address_title)}"
                    try {
                        // The previous toast, shared through OrderRepository.toast, is cancelled
                        // first, so repeated taps replace the message instead of queueing more.
                        OrderRepository.toast?.cancel()
                        val toast = Toast.makeText(Application.mContext, str, Toast.LENGTH_LONG)
                        OrderRepository.toast = toast
                        toast?.show()
                    } catch (e: Exception) {
                        // A thread without a Looper cannot create a toast, so it is made on the main thread.
                        runOnUiThread {
                            OrderRepository.toast = Toast.makeText(Application.mContext, str, Toast.LENGTH_LONG)
                            OrderRepository.toast?.show()
                        }
                    }
                } else {
                    // A missing or non-numeric id such as "" or "abc" makes toIntOrNull return
                    // null, and the tap does nothing. "12" gives 12.
                    val lineId = mLineId.toIntOrNull() ?: return
                    val body = DriverLineAddressBody(
                        id = driverId,
                        line_id = lineId,
                        address = tvAddressName.text.toString(),
                        lat = selectedAddress?.latitude ?: 0.0,
                        lng = selectedAddress?.longitude ?: 0.0
                    )
                    lifecycleScope.launch {
                        var result = if (driverId != null) {
                            orderViewModelProvider.driverLineAddressUpdate(body)
                        } else {
                            orderViewModelProvider.driverLineAddressCreate(body)
                        }
                        // The activity closes with RESULT_OK only from inside the onResult block,
                        // so it stays open whenever that block is not invoked.
                        result.onResult {
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    }
                }
            }

            R.id.select_address_layout -> {
                val intent = Intent(this, SelectDriverAddressActivity::class.java)
                // onActivityResult does not check request code 0, so any RESULT_OK result is
                // treated as a POI pick.
                startActivityForResult(intent, 0)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_driver_address)
        // The label is bound before the init effect is launched and before any listener is set,
        // since onClick and onActivityResult read it.
        tvAddressName = findViewById<TextView>(R.id.tvAddressName)!!
        lifecycleScope.launch(block = DriverAddressInitEffect(this))
        findViewById<ImageView>(R.id.back_image)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.right_tv)!!.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.select_address_layout)!!.setOnClickListener(this)
    }
}
