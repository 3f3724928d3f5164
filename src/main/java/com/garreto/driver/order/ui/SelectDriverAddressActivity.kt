/*
 * Lets the user pick an address on an AMap map and return it as the activity result. A one-shot
 * location fix animates the camera to the user; camera moves are handed to an
 * AddressCameraListener built from this activity. A reverse-geocode result turns currentLatLng
 * into centerPoiItem, and a POI search result puts that item first, followed by the found POIs,
 * into poiItems and the adapter list. Tapping a row sets selectedIndex, and submit returns
 * poiItems[selectedIndex]. Order matters: currentLatLng must be set before a reverse-geocode
 * result arrives, and centerPoiItem must be set before a POI result arrives, or the `!!` reads
 * throw.
 */
package com.garreto.driver.order.ui

import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeAddress
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garreto.driver.R
import com.garreto.driver.main.Application
import app.data.OrderRepository
import androidx.appcompat.app.AppCompatActivity
import java.util.ArrayList
import app.order.ui.AddressCameraListener
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * The activity is its own location, click, geocode and POI-search callback, so all results arrive
 * as calls on this instance and share its fields.
 */
class SelectDriverAddressActivity : AppCompatActivity(),
    AMapLocationListener,
    View.OnClickListener,
    GeocodeSearch.OnGeocodeSearchListener,
    PoiSearch.OnPoiSearchListener {
    private val adapter: PoiAdapter by lazy {
        PoiAdapter()
    }

    // 地图相关
    private lateinit var mapView: MapView
    private lateinit var aMap: AMap
    private lateinit var recyclerView: RecyclerView
    /**
     * The internal members can be read and written by other code in the module, not only by this
     * class.
     */
    internal var headerView: AppCompatImageView? = null
    private var locationClient: AMapLocationClient? = null
    private var locationOption: AMapLocationClientOption? = null
    internal var firstLocate = true
    internal var currentLatLng: LatLng? = null
    private var centerPoiItem: PoiItem? = null
    /**
     * Holds the rows behind the submit choice. After a successful search, index 0 is the centre
     * item, and the adapter holds the same elements in the same order, so one selectedIndex
     * addresses both.
     */
    private val poiItems = ArrayList<PoiItem>()
    /**
     * Not reset when new results load, so the previous row number carries over to the next list.
     */
    internal var selectedIndex = INITIAL_STATE
    internal var animatorSet: AnimatorSet? = null
    internal var geocodeSearch: GeocodeSearch? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_driver_address)
        // AMap's MapView must receive onCreate with the saved state before its map is used, which
        // is why this call precedes reading mapView.map.
        mapView = findViewById<MapView>(R.id.map)!!
        mapView.onCreate(savedInstanceState)
        recyclerView = findViewById<RecyclerView>(R.id.rv)!!
        headerView = findViewById(R.id.headerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter


        // Redrawing every row lets convert clear the tick on the old row and show it on the newly
        // tapped one.
        adapter.setOnItemClickListener { adapter, view, position ->
            selectedIndex = position
            adapter.notifyDataSetChanged()
        }

        aMap = mapView.map
        val myLocationStyle = MyLocationStyle()
        myLocationStyle.myLocationType(5)
        myLocationStyle.myLocationIcon(
            BitmapDescriptorFactory.fromResource(R.mipmap.ic_my_location)
        )
        myLocationStyle.interval(2000)
        // Alpha 0 on both colours hides the accuracy circle, leaving only the custom location
        // icon.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0))
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0))
        aMap.setMyLocationStyle(myLocationStyle)
        aMap.uiSettings.isMyLocationButtonEnabled = true
        aMap.isMyLocationEnabled = true
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15.0F))

        val lUiSettings = aMap.uiSettings
        lUiSettings.isZoomControlsEnabled = false
        lUiSettings.isMyLocationButtonEnabled = true
        aMap.isMyLocationEnabled = true
        lUiSettings.isScaleControlsEnabled = true
        lUiSettings.logoPosition = 0

        //初始化定位
        locationClient = AMapLocationClient(this)
        //初始化定位参数
        locationOption = AMapLocationClientOption()

        //设置定位回调监听
        locationClient!!.setLocationListener(this)


        //设置定位模式为高精度模式
        locationOption!!.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        //设置定位间隔,单位毫秒
        locationOption!!.interval = 2000
        //只定位一次
        locationOption!!.isOnceLocation = true

        // 给定位客户端对象设置定位参数
        locationClient!!.setLocationOption(locationOption)

        //启动定位
        locationClient!!.startLocation()

        // Every camera move or stop is reported to this listener, which receives the activity
        // itself.
        aMap.setOnCameraChangeListener(AddressCameraListener(this))

        findViewById<ImageView>(R.id.gps)!!.setOnClickListener(this);
        findViewById<ImageView>(R.id.addselect)!!.setOnClickListener(this);
        findViewById<TextView>(R.id.tv_submit)!!.setOnClickListener(this);
    }

    override fun onClick(view: View) {
        when(view.getId()){
            R.id.addselect->{
                finish()
            }
            R.id.gps->{
                // aMap.myLocation stays null until the map's own location layer has a fix; until
                // then the button does nothing.
                val myLocation = aMap.myLocation ?: return
                aMap.moveCamera(
                    CameraUpdateFactory.changeLatLng(LatLng(
                        myLocation.latitude,
                        myLocation.longitude
                    ), )
                );
            }
            R.id.tv_submit->{
                // An empty list means no POI search has succeeded yet, so there is nothing to
                // return.
                if(poiItems.size==0){
                    try{
                        // Cancelling the shared toast first keeps repeated taps from queuing
                        // several messages. If building or showing it throws, the retry runs on
                        // the UI thread.
                        OrderRepository.toast?.cancel()
                        OrderRepository.toast = Toast.makeText(Application.mContext,"未选择地址",Toast.LENGTH_LONG)
                        OrderRepository.toast?.show()
                    }catch (e:Exception){
                        runOnUiThread {
                            OrderRepository.toast = Toast.makeText(Application.mContext,"未选择地址",Toast.LENGTH_LONG)
                            OrderRepository.toast?.show()
                        }
                    }
                    return
                }else{
                    // The launching intent is reused as the result carrier; PoiItem is Parcelable,
                    // so it travels as the "poiItem" extra.
                    val intent: Intent = getIntent()
                    val poiItem = poiItems[selectedIndex]
                    intent.putExtra("poiItem",poiItem)

                    setResult(RESULT_OK ,intent);
                    finish()
                }

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
        if (locationClient != null) {
            locationClient!!.onDestroy()
        }
    }

    /**
     * An errorCode of 0 is a successful fix. The camera then animates over 300 ms to the fix at
     * zoom 15, with no tilt and no rotation.
     */
    override fun onLocationChanged(amapLocation: AMapLocation) {
        if (amapLocation.errorCode == 0) {
            //解析定位结果
            val result = amapLocation.toStr()

            //设置当前地图显示为当前位置
            aMap.animateCamera(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition(
                        LatLng(
                            amapLocation.latitude,
                            amapLocation.longitude
                        ), 15F, 0F, 0F
                    )
                ), 300, null
            )
        } else {
            //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息
            "location Error, ErrCode:" + amapLocation.errorCode +
                    ", errInfo:" + amapLocation.errorInfo
        }
        // Runs on success and failure alike, so the standalone client never reports again. After
        // this, the GPS button relies on the map's own location layer instead.
        locationClient!!.stopLocation()
        locationClient!!.onDestroy()
    }

    //暂停地图的绘制
    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    // 搜索结果
    override fun onGeocodeSearched(result: GeocodeResult?, code: Int) {

    }

    // 搜索结果
    override fun onPoiItemSearched(item: PoiItem?, code: Int) {

    }

    /**
     * 1000 is the AMap services success code. For example, 3 returned POIs give poiItems of size
     * 4, with the reverse-geocoded centre at index 0.
     */
    override fun onPoiSearched(result: PoiResult, code: Int) {
        if (code == 1000) {
            val pois = result.pois
            poiItems.clear()
            // Throws if no reverse-geocode result has set centerPoiItem yet.
            poiItems.add(centerPoiItem!!)
            poiItems.addAll(pois)

            // 用新的结果替换列表数据
            val data = adapter.data
            // When the two lists are distinct, the adapter's list is cleared and refilled. If they
            // were the same object, a copy is taken first so that clearing does not also empty the
            // source.
            if (poiItems !== data) {
                data.clear()
                if (poiItems.isNotEmpty()) {
                    adapter.data.addAll(poiItems)
                }
            } else if (poiItems.isNotEmpty()) {
                val copy = ArrayList(poiItems)
                adapter.data.clear()
                adapter.data.addAll(copy)
            } else {
                adapter.data.clear()
            }
            adapter.notifyDataSetChanged()

            // 数据刷新后延迟检查加载更多的状态
            val loadMoreModule = adapter.mLoadMoreModule
            // Only when load-more is disabled for lists that don't fill the page: the check is
            // posted 50 ms later so the list has laid out its rows before deciding. The linear and
            // staggered branches do the same thing.
            if (loadMoreModule != null && !loadMoreModule.isEnableLoadMoreIfNotFullPage) {
                val list = loadMoreModule.baseQuickAdapter.recyclerViewOrNull
                if (list != null) {
                    val layoutManager = list.layoutManager
                    if (layoutManager != null) {
                        if (layoutManager is LinearLayoutManager) {
                            list.postDelayed({ loadMoreModule.checkDisableLoadMoreIfNotFullPage() }, 50L)
                        } else if (layoutManager is StaggeredGridLayoutManager) {
                            list.postDelayed({ loadMoreModule.checkDisableLoadMoreIfNotFullPage() }, 50L)
                        }
                    }
                }
            }
            // Jumps back to the top so the centre item, now row 0, is visible after each refresh.
            recyclerView.scrollToPosition(0)
        } else {
            // Any non-success code clears the old result-free state only by toast; poiItems and
            // the list keep their previous contents.
            try{
                OrderRepository.toast?.cancel()
                OrderRepository.toast = Toast.makeText(Application.mContext,"对不起，没有搜索到相关数据！",Toast.LENGTH_LONG)
                OrderRepository.toast?.show()
            }catch (e:Exception){
                runOnUiThread {
                    OrderRepository.toast = Toast.makeText(Application.mContext,"对不起，没有搜索到相关数据！",Toast.LENGTH_LONG)
                    OrderRepository.toast?.show()
                }
            }
        }
    }

    /***
     * 逆编码结果回调
     */
    @SuppressLint("SetTextI18n")
    override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult, code: Int) {
        // On success, builds the centre item at currentLatLng, which must already be non-null. It
        // has an empty id, and the formatted address is used as both title and snippet. A fixed
        // label replaces the formatted address when that address is empty.
        if (code == 1000) {
            val address: RegeocodeAddress = regeocodeResult.regeocodeAddress
            "逆编码地址:" + address.province +
                    (if (TextUtils.equals(
                            address.city,
                            address.province
                        )
                    ) "" else address.city) +
                    address.district + " 当前位置:" +
                    address.formatAddress

            //创建当前位置对应的poiItem
            centerPoiItem = PoiItem(
                "",
                LatLonPoint(currentLatLng!!.latitude, currentLatLng!!.longitude),
                if (address.formatAddress.isNotEmpty()) address.formatAddress else "位置",
                if (address.formatAddress.isNotEmpty()) address.formatAddress else "位置"
            )
        }
    }


    //恢复地图的绘制
    override fun onResume() {
        // AMap's MapView must receive each lifecycle call from its host, as onPause and onDestroy
        // do too, so that it resumes, pauses and frees map rendering in step with the activity.
        super.onResume()
        mapView.onResume()
    }

    //保存当前地图的状态
    override fun onSaveInstanceState(outState: Bundle) {
        // Lets the MapView store its own state in the bundle that onCreate later passes back to
        // mapView.onCreate.
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    /**
     * Declared inner so convert can read the activity's selectedIndex. Each row shows title and
     * snippet, and the tick appears only on the row whose adapter position equals selectedIndex.
     */
    inner class PoiAdapter : BaseQuickAdapter<PoiItem, BaseViewHolder>(R.layout.item_maplocation_msg) {
        override fun convert(holder: BaseViewHolder, item: PoiItem) {
            holder.itemView.findViewById<TextView>(R.id.tvTitle)!!.text = item.title
            holder.itemView.findViewById<TextView>(R.id.tvAddress)!!.text = item.snippet
            holder.itemView.findViewById<ImageView>(R.id.imgTick)!!.visibility =
                if (holder.bindingAdapterPosition == selectedIndex) View.VISIBLE else View.GONE
        }
    }


    companion object {
        /**
         * 0 selects the first row, which after a search is the reverse-geocoded centre point.
         */
        const val INITIAL_STATE = 0
    }

}
