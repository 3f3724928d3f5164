/*
 * Lets a driver publish, view, edit or cancel an itinerary on a line by choosing a line, a
 * departure slot, a seat count and a pickup address, then submitting. onCreate picks one of three
 * modes from the intent's "data" and "isFromHome" extras and starts background loads. Click
 * handlers then allow or refuse each action depending on whether a line or an existing schedule is
 * present. setupTimeOptions turns the selected line's operating window into dateSlotMap (day label
 * to hour to 10-minute slots), and three cascading NumberPickers read that map. Helper coroutine
 * and listener classes receive this activity and share its internal fields as state.
 */
package com.garreto.driver.order.ui

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.common.DateFormatter
import app.data.OrderRepository
import app.order.ui.PublishItineraryActivityBase
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.lottie.LottieComposeUtils.Companion.sendAppGroundBroadcast
import app.order.ui.PublishItineraryInitCoroutine
import app.order.ui.PublishScheduleCoroutine
import app.order.ui.PublishScheduleCoroutine2
import app.order.ui.ScheduleTaskLinesLoader
import app.order.ui.UpdateStatusAndFinishCoroutine
import app.order.ui.CascadePickerValueChangeListener
import app.order.ui.DateTimeConfirmListener
import app.order.ui.DayValueChangeListener
import app.order.ui.PublishDateSelectedHandler
import app.order.ui.PublishItineraryDialogDismissListener
import app.order.ui.ScheduleTaskClickListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garreto.localdatabase.handleResult
import com.garreto.localdatabase.order.model.ScheduleStatusEnum
import com.garreto.localdatabase.order.model.ScheduleTaskStatusBody
import com.garreto.driver.R
import com.garreto.driver.main.Application
import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.order.model.DriverLineAddressBean
import com.garreto.localdatabase.order.model.ScheduleLineIsHitEnum
import com.garreto.localdatabase.order.model.ScheduleListBean
import com.garreto.localdatabase.order.model.ScheduleLocation
import com.garreto.localdatabase.order.model.ScheduleTaskCreateBody
import com.garreto.localdatabase.order.model.ScheduleTaskLineBean
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 发布行程页面
 */
class PublishItineraryActivity : PublishItineraryActivityBase(), View.OnClickListener {

    private lateinit var tvItineraryName: TextView
    internal lateinit var tvItineraryDate: TextView
    internal lateinit var tvRemainingSeats: TextView
    internal lateinit var tvScheduleTip: TextView
    internal lateinit var linearScheduleTip: LinearLayout
    private lateinit var tvSure: TextView
    private lateinit var tvCancel: TextView
    internal lateinit var imgNoAddress: ImageView

    /**
     * Seat count shown in tvRemainingSeats. tv_minus keeps it at 0 or above, and tv_add keeps it
     * at or below originalSeats.
     */
    private var remainingSeats = 0
    /**
     * Upper bound for tv_add. It is reset whenever remainingSeats is loaded from the intent, the
     * schedule detail or a chosen line, so the driver can only lower the loaded count and raise it
     * back.
     */
    private var originalSeats = 0

    // 已选线路
    internal var selectedLine: ScheduleTaskLineBean? = null

    // 调度数据（用于查看/修改行程）
    internal val scheduleData by lazy {
        // Existing schedule passed by the caller. Null means a brand-new quick publish, and most
        // click checks test this before selectedLine.
        intent.getSerializableExtra("data") as ScheduleListBean?
    }

    /**
     * True when the screen is opened to edit an existing schedule. Only then are the save and
     * cancel buttons shown for that schedule.
     */
    private val isFromHome by lazy {
        intent.getBooleanExtra("isFromHome", false)
    }

    /**
     * Sent as ScheduleLocation(longitude, latitude) in the create body. Nothing in this class
     * assigns them, so they stay 0.0 unless another class given this activity sets them.
     */
    internal var latitude: Double = 0.0
    internal var longitude: Double = 0.0
    /**
     * Chosen departure time. When it is null, the publish body falls back to the current time in
     * epoch seconds.
     */
    internal var startTimeMillis: Long? = null
    /**
     * First address returned for the current line, or null when the lookup fails or returns
     * nothing. While it is null, the date callback shows imgNoAddress.
     */
    private var driverAddress: DriverLineAddressBean.DriverLineAddress? = null

    /**
     * Reused for the line list, and setContentView replaces its content each time it opens.
     */
    val tipDialog by lazy { Dialog(this, R.style.dialog) }

    // 时间选择相关
    val timePickerDialog by lazy { Dialog(this, R.style.dialog) }
    /**
     * Operating window start and end as [hour, minute]. Every setupTimeOptions call overwrites
     * these defaults before any slot is built.
     */
    private var startTimeParts = arrayOf(10, 5)
    private var endTimeParts = arrayOf(23, 10)
    /**
     * Maps a day label (今天/明天) to hours and then to minute lists, and setupTimeOptions rebuilds
     * it. LinkedHashMap keeps today before tomorrow and hours ascending, so picker index 0 is
     * always the earliest slot.
     */
    @JvmField internal val dateSlotMap = LinkedHashMap<String, LinkedHashMap<Int, MutableList<Int>>>()
    /**
     * Hours for the day chosen in the first picker. The hour picker takes its minute lists from
     * here.
     */
    @JvmField internal var hourMinuteMap: LinkedHashMap<Int, MutableList<Int>>? = null
    private var minuteList: MutableList<Int>? = null

    /**
     * Lines offered in the line dialog. fetchLines only opens the dialog when this list is
     * non-empty after the loader runs.
     */
    internal val lineFlow = SnapshotStateList<ScheduleTaskLineBean>()

    // ViewModel
    internal val viewModel: OrderViewModel by viewModels()

    /**
     * There are three modes. With no data, it is a quick publish that loads lines. With data but
     * not from home, it views an existing schedule, and tvSure only changes its status. With data
     * from home, it is an edit with save and cancel that refreshes from the detail and also loads
     * lines when schedules_id is 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_publish_itinerary)

        // 初始化 View
        tvItineraryName = findViewById(R.id.tvItineraryName)!!
        tvItineraryDate = findViewById(R.id.tvItineraryDate)!!
        tvRemainingSeats = findViewById(R.id.tvRemainingSeats)!!
        tvScheduleTip = findViewById(R.id.tvScheduleTip)!!
        linearScheduleTip = findViewById(R.id.linearScheduleTip)!!
        tvSure = findViewById(R.id.tvSure)!!
        tvCancel = findViewById(R.id.tvCancel)!!
        imgNoAddress = findViewById(R.id.imgNoAddress)!!

        lifecycleScope.launch(Dispatchers.IO) { initSchedule() }

        // 根据入口场景设置初始数据
        if (scheduleData != null) {
            // Intent fields give an immediate display. In edit mode, loadScheduleDetail later
            // overwrites the seats and time with the server's detail.
            val name = scheduleData!!.depart_city + "->" + scheduleData!!.arrive_city
            tvItineraryName.text = name
            remainingSeats = scheduleData!!.vacancy ?: 0
            tvRemainingSeats.text = remainingSeats.toString()
            // Seats can only be lowered from the scheduled vacancy and raised back to it.
            originalSeats = remainingSeats
            tvItineraryDate.text = DateFormatter.formatDayLabel(this, scheduleData!!.start_time ?: 0L) +
                    DateFormatter.formatDateTime(this, scheduleData!!.start_time ?: 0L)
            startTimeMillis = scheduleData!!.start_time ?: 0L
            loadDriverAddress(scheduleData?.line_id.toString())

            if (isFromHome) {
                findViewById<TextView>(R.id.tv_title)!!.text = getString(R.string.label_change_itinerary)
                tvSure.text = getString(R.string.btn_save)
                tvCancel.visibility = View.VISIBLE
                lifecycleScope.launch { loadScheduleDetail() }
                // A null or 0 schedules_id is the only edit case where the date picker can open,
                // and that case also needs selectedLine.
                if ((scheduleData?.schedules_id ?: 0) == 0) {
                    lifecycleScope.launch(Dispatchers.IO) { loadInitialSchedule() }
                }
            } else {
                findViewById<TextView>(R.id.tv_title)!!.text = getString(R.string.label_quick_publish)
                tvSure.text = getString(R.string.btn_publish)
                tvCancel.visibility = View.GONE
            }
        } else {
            findViewById<TextView>(R.id.tv_title)!!.text = getString(R.string.label_quick_publish)
            tvSure.text = getString(R.string.btn_publish)
            tvCancel.visibility = View.GONE
            lifecycleScope.launch(Dispatchers.IO) { loadInitialSchedule() }
        }

        // 绑定点击事件
        findViewById<LinearLayout>(R.id.li_itinerary_name)!!.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.li_itinerary_date)!!.setOnClickListener(this)
        findViewById<ImageView>(R.id.img_back)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.tvSure)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.tvCancel)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_minus)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_add)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_address)!!.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        sendAppGroundBroadcast(application, false, false)
    }

    /**
     * Most actions first check whether they are allowed in the current mode and show a toast
     * instead of acting when they are not.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_back -> finish()

            // The address screen needs a line id, and the existing schedule's line takes
            // precedence over the selected line. Request code 10 comes back through
            // onActivityResult.
            R.id.tv_address -> {
                if (selectedLine == null && scheduleData == null) {
                    showToast("请先选择线路")
                    return
                }
                val lineIdData = if (scheduleData != null) {
                    scheduleData?.line_id.toString()
                } else {
                    selectedLine?.id.toString()
                }
                val intent = Intent(this, DriverAddressActivity::class.java)
                intent.putExtra("lineIdData", lineIdData)
                startActivityForResult(intent, 10)
            }

            R.id.li_itinerary_name -> {
                // Existing schedules keep their line, so only a new publish can open the line
                // dialog.
                if (scheduleData != null) {
                    showToast("出车中，线路不支持修改，如需修改请重新出车")
                    return
                }
                lifecycleScope.launch(Dispatchers.IO) { fetchLines() }
            }

            R.id.li_itinerary_date -> {
                // Together, the three checks allow the picker for an existing schedule only in a
                // home edit with schedules_id 0 and a chosen line. A new publish needs a chosen
                // line.
                if (scheduleData != null && !isFromHome) {
                    showToast("时间不支持修改，如需修改请重新出车")
                    return
                }
                if (scheduleData != null && (scheduleData!!.schedules_id ?: 0) > 0 && isFromHome) {
                    showToast("时间不支持修改，如需修改请重新出车")
                    return
                }
                if (scheduleData != null && (scheduleData!!.schedules_id ?: 0) == 0 && isFromHome && selectedLine == null) {
                    showToast("时间不支持修改，如需修改请重新出车")
                    return
                }
                if (selectedLine == null && scheduleData == null) {
                    showToast("请先选择线路")
                    return
                }

                // DateTimeConfirmListener calls this with the display label and the full date
                // string. It stores the parsed time, shows the tomorrow tip when the label
                // contains 明天, and flags a missing address.
                val onDateSelected: (String, String) -> Unit = { useDate, completeDate ->
                    tvItineraryDate.text = useDate
                    startTimeMillis = DateFormatter.parseTimestamp(completeDate)
                    linearScheduleTip.visibility = View.GONE
                    imgNoAddress.visibility = View.GONE
                    if (useDate.contains("明天")) {
                        linearScheduleTip.visibility = View.VISIBLE
                        tvScheduleTip.text = getString(R.string.msg_tomorrow_publish_tips)
                    }
                    if (driverAddress == null) {
                        imgNoAddress.visibility = View.VISIBLE
                    }
                }

                // 加载时间选择对话框
                timePickerDialog.setContentView(R.layout.dlg_bottom_time_picker)
                // The dialog content is re-inflated on each open, so the pickers and listeners
                // below are fresh every time.
                val numberPickerDay = timePickerDialog.findViewById<NumberPicker>(R.id.pick_picker_date_hour)!!
                val numberPickerHour = timePickerDialog.findViewById<NumberPicker>(R.id.pick_picker_minute_value)!!
                val numberPickerMinute = timePickerDialog.findViewById<NumberPicker>(R.id.picker_picker)!!
                val cancelDlg = timePickerDialog.findViewById<TextView>(R.id.tv_cancel_dlg)
                val sureDlg = timePickerDialog.findViewById<TextView>(R.id.tvSure)

                // With wrapping off, the first and last slots stay at the ends. setupTimeOptions
                // then rebuilds dateSlotMap from the current time with a no-op callback, so each
                // opening refreshes slots that may have already passed.
                numberPickerDay.setWrapSelectorWheel(false)
                numberPickerHour.setWrapSelectorWheel(false)
                numberPickerMinute.setWrapSelectorWheel(false)

                // 计算可选时间段
                setupTimeOptions { _, _ -> }

                // 设置第一级：日期
                val dateOptions = dateSlotMap.keys.toTypedArray()
                // The first level lists day labels. Its listener receives the hour and minute
                // pickers so the lower levels can follow a day change.
                bindPickerValues(numberPickerDay, dateOptions)
                numberPickerDay.setOnValueChangedListener(CascadePickerValueChangeListener(numberPickerDay, this, numberPickerHour, numberPickerMinute))

                // 初始选中第一级选项
                hourMinuteMap = dateSlotMap[numberPickerDay.displayedValues[0]]
                // The initial state mirrors index 0 of each level: the first day, its hours, then
                // the minutes of the first hour.
                bindPickerValues(
                    numberPickerHour,
                    hourMinuteMap?.keys?.map { it.toString() }?.toTypedArray()
                )
                numberPickerHour.setOnValueChangedListener(DayValueChangeListener(numberPickerHour, this, numberPickerMinute))

                // Hour labels are parsed back to Int to key hourMinuteMap.
                val key = numberPickerHour.displayedValues[0]
                minuteList = hourMinuteMap?.get(key.toInt())
                bindPickerValues(numberPickerMinute, minuteList?.map { it.toString() }?.toTypedArray())

                cancelDlg?.setOnClickListener(PublishItineraryDialogDismissListener(this, 1))
                // Confirm hands all three pickers and onDateSelected to DateTimeConfirmListener.
                // Cancel uses dismiss listener mode 1, while the line dialog uses mode 0.
                sureDlg?.setOnClickListener(DateTimeConfirmListener(this, numberPickerDay, numberPickerHour, numberPickerMinute, onDateSelected))

                configureBottomDialog(timePickerDialog)
                timePickerDialog.show()
            }

            R.id.tvSure -> {
                // Viewing an existing schedule without isFromHome skips the create body entirely.
                if (scheduleData != null && !isFromHome) {
                    lifecycleScope.launch { updateStatusAndFinish() }
                    return
                }
                if (selectedLine == null && scheduleData == null) {
                    showToast("请先选择线路")
                    return
                }
                // 构建创建行程请求
                val autoDispatch = selectedLine?.auto_dispatch
                val lineName = tvItineraryName.text.toString()
                // A new publish sends id 0 and schedules_id 0, while an edit reuses the schedule's
                // id, line and schedules_id. The line id falls back from the schedule to the
                // line's auto_dispatch, then to 0. Seats come from the displayed text, which
                // always holds remainingSeats.
                val p = ScheduleTaskCreateBody(
                    scheduleData?.id ?: 0,
                    scheduleData?.line_id ?: (autoDispatch?.line_id ?: 0),
                    lineName,
                    ScheduleLocation(longitude.toString(), latitude.toString()),
                    scheduleData?.schedules_id ?: 0,
                    startTimeMillis ?: (System.currentTimeMillis() / 1000),
                    tvRemainingSeats.text.toString().toInt()
                )
                lifecycleScope.launch(Dispatchers.IO) { publishSchedule(p) }
            }

            R.id.tvCancel -> {
                lifecycleScope.launch { cancelSchedule() }
            }

            R.id.tv_minus -> {
                if (selectedLine == null && scheduleData == null) {
                    showToast("请先选择线路")
                    return
                }
                // Stops at 0 without a toast.
                if (remainingSeats >= 1) {
                    remainingSeats -= 1
                    tvRemainingSeats.text = remainingSeats.toString()
                }
            }

            R.id.tv_add -> {
                if (selectedLine == null && scheduleData == null) {
                    showToast("请先选择线路")
                    return
                }
                // The count cannot rise above originalSeats, the loaded count.
                if (remainingSeats >= originalSeats) {
                    showToast("已超过最大余座数")
                } else {
                    remainingSeats += 1
                    tvRemainingSeats.text = remainingSeats.toString()
                }
            }
        }
    }

    /**
     * Helper coroutine objects are built with this activity and invoked, and they work on its
     * internal fields.
     */
    private suspend fun initSchedule() {
        PublishItineraryInitCoroutine(this)()
    }

    /**
     * Runs on the IO dispatcher from tvSure and passes lifecycleScope on to
     * PublishScheduleCoroutine2.
     */
    private fun publishSchedule(p: ScheduleTaskCreateBody) {
        PublishScheduleCoroutine2(this, p).run(lifecycleScope)
    }

    private suspend fun updateStatusAndFinish() {
        PublishScheduleCoroutine(this)(lifecycleScope)
    }

    private suspend fun loadInitialSchedule() {
        ScheduleTaskLinesLoader(this)()
    }

    // 获取线路列表
    private suspend fun fetchLines() {
        // Loads lines, then switches to Main before touching the dialog, because the caller runs
        // on IO.
        ScheduleTaskLinesLoader(this)()
        withContext(Dispatchers.Main) { if (lineFlow.isNotEmpty()) showLineDialog() }
    }

    // 线路选择弹窗：选中的线路与命中的线路一样绑定
    private fun showLineDialog() {
        // Each item click sets selectedLine before bindLineInfo, which matters because
        // setupTimeOptions reads selectedLine with !!. The adapter gets a copy of lineFlow taken
        // when the dialog opens.
        tipDialog.setContentView(R.layout.dialog_line_layout)
        val rv = tipDialog.findViewById<RecyclerView>(R.id.rv)!!
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = LineAdapter { line ->
            selectedLine = line
            bindLineInfo(line)
            loadDriverAddress(line.id.toString())
        }.apply { data.addAll(lineFlow) }
        tipDialog.findViewById<TextView>(R.id.tvCancel)!!.setOnClickListener(PublishItineraryDialogDismissListener(this, 0))
        configureBottomDialog(tipDialog)
        tipDialog.show()
    }

    /**
     * Declared inner so convert can compare each item to the activity's selectedLine and show the
     * tick only on the item with the matching id.
     */
    inner class LineAdapter(private val callBack: (ScheduleTaskLineBean) -> Unit) :
        BaseQuickAdapter<ScheduleTaskLineBean, BaseViewHolder>(R.layout.item_publish_line) {
        override fun convert(holder: BaseViewHolder, item: ScheduleTaskLineBean) {
            holder.itemView.findViewById<TextView>(R.id.tvLine)!!.text = item.name
            holder.itemView.findViewById<ImageView>(R.id.imgTick)!!.visibility =
                if (item.id == selectedLine?.id) View.VISIBLE else View.GONE
            holder.itemView.setOnClickListener(ScheduleTaskClickListener(callBack, item, this@PublishItineraryActivity))
        }
    }

    // 取消出车：行程改为取消状态，成功后与出车一样关闭页面（不再自动派单）
    private suspend fun cancelSchedule() {
        // Sends the cancel status for the schedule id. launchLineRequest runs, with refresh false,
        // only when handleResult reports success.
        val body = ScheduleTaskStatusBody(ScheduleStatusEnum.XingChengQuXiao.code, scheduleData?.id)
        handleResult(viewModel.getScheduleTaskStatus(body)) { launchLineRequest(lifecycleScope, false) }
    }

    // 修改行程时以行程详情（余座、出发时间）为准
    private suspend fun loadScheduleDetail() {
        // Only the first detail entry is used. An empty or missing list returns early and keeps
        // the values from the intent. The vacancy also becomes the new seat cap.
        handleResult(viewModel.scheduleTaskDetail(scheduleData?.id.toString())) { res ->
            val detail = res.data?.firstOrNull() ?: return@handleResult
            remainingSeats = detail.vacancy ?: 0
            originalSeats = remainingSeats
            tvRemainingSeats.text = remainingSeats.toString()
            startTimeMillis = detail.start_time ?: 0L
            tvItineraryDate.text = DateFormatter.formatDayLabel(this, startTimeMillis!!) +
                    DateFormatter.formatDateTime(this, startTimeMillis!!)
        }
    }

    /**
     * Launches UpdateStatusAndFinishCoroutine in the given scope with this activity and the
     * refresh flag.
     */
    internal fun launchLineRequest(scope: CoroutineScope, refresh: Boolean) {
        scope.launch { UpdateStatusAndFinishCoroutine(this@PublishItineraryActivity, refresh)() }
    }

    // 绑定线路信息到 UI
    internal fun bindLineInfo(line: ScheduleTaskLineBean) {
        // Seats come from the first seat_num entry, which also resets the cap. setupTimeOptions
        // with PublishDateSelectedHandler then computes the default departure label for this line.
        tvItineraryName.text = line.name
        remainingSeats = line.auto_dispatch.seat_num[0].value
        tvRemainingSeats.text = remainingSeats.toString()
        originalSeats = remainingSeats
        setupTimeOptions(PublishDateSelectedHandler(this))
    }

    /**
     * The request code is not checked. Any RESULT_OK reloads the address for the schedule's line,
     * or else the selected line, and does nothing when neither exists.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (selectedLine == null && scheduleData == null) {
                return
            }
            val lineIdData = if (scheduleData != null) {
                scheduleData?.line_id.toString()
            } else {
                selectedLine?.id.toString()
            }
            loadDriverAddress(lineIdData)
        }
    }

    // 把“今天/明天”换算为完整日期
    fun resolveDate(day: String): String {
        // Only the exact label 今天 maps to today. Any other label, 明天 included, maps to tomorrow's
        // date in the device time zone.
        val calendar = Calendar.getInstance()
        if (day == "今天") {
            return DateFormatter.formatDate(calendar.time)
        }
        calendar.add(Calendar.DAY_OF_YEAR, 1)
        return DateFormatter.formatDate(calendar.time)
    }

    /**
     * bindPickerValues always sets minValue to 0, so value is the index into displayedValues.
     */
    fun selectedValue(picker: NumberPicker): String {
        return picker.displayedValues[picker.value]
    }

    // 设置时间选择器选项
    private fun setupTimeOptions(onResult: (String, String?) -> Unit) {
        // Requires selectedLine. start_time and end_time are added as second offsets to midnight
        // in GMT+8, and an end past 86400 is clamped to 86340, i.e. 23:59. Example: start_time
        // 21600 gives startTs = zero + 21600, six hours after midnight.
        val startTime = selectedLine!!.auto_dispatch.start_time
        val lineEndTime = selectedLine!!.auto_dispatch.end_time
        val endTime = if (lineEndTime > 86400) 86340 else lineEndTime
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"))
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        val zero = calendar.timeInMillis / 1000L
        val startTs = startTime + zero
        val endTs = zero + endTime
        val startTime2 = DateFormatter.formatTimestamp(startTs)
        val endTime2 = DateFormatter.formatTimestamp(endTs)

        val startParts = startTime2.split(":")
        val endParts = endTime2.split(":")
        // Fields 1 and 2 of the formatted timestamp are used as hour and minute, giving for
        // example startTimeParts [6, 0].
        startTimeParts = arrayOf(startParts[1].toInt(), startParts[2].toInt())
        endTimeParts = arrayOf(endParts[1].toInt(), endParts[2].toInt())

        // 计算当前可用时间
        val now = System.currentTimeMillis() / 1000L
        // costMinutes is added only for lines that are not hit, and it comes from the first
        // cost_time entry.
        val availableMinutes = DateFormatter.formatTimestamp(now).split(":")
        var costMinutes: Int = 0
        if (selectedLine != null && selectedLine!!.is_hit == ScheduleLineIsHitEnum.NO_HIT.code) {
            costMinutes = selectedLine?.auto_dispatch?.cost_time?.get(0)?.value ?: 0
        }
        var timeParts: Array<Int> = arrayOf(availableMinutes[1].toInt(), availableMinutes[2].toInt())
        // The current time is clamped into the window: before the start it becomes the start, and
        // after the end it becomes the end.
        if (timeParts[0] < startTimeParts[0] || (timeParts[0] == startTimeParts[0] && timeParts[1] < startTimeParts[1])) {
            timeParts = startTimeParts
        } else if (timeParts[0] > endTimeParts[0] || (timeParts[0] == endTimeParts[0] && timeParts[1] > endTimeParts[1])) {
            timeParts = endTimeParts
        }

        // timeDiff is how far the earliest slot runs past the window end, or -1 if it is still
        // inside. Example with end [22,30]: next [23,10] gives 1390 − 1350 = 40, next [22,45]
        // gives 15, and next [22,20] gives -1. Landing exactly on the end gives 0, which counts as
        // past the end.
        val nextAvailableMinutes = addMinutes(timeParts, costMinutes)
        val timeDiff = if (nextAvailableMinutes[0] > endTimeParts[0]) {
            nextAvailableMinutes[0] * 60 + nextAvailableMinutes[1] - (endTimeParts[0] * 60 + endTimeParts[1])
        } else if (nextAvailableMinutes[0] == endTimeParts[0] && nextAvailableMinutes[1] >= endTimeParts[1]) {
            nextAvailableMinutes[1] - endTimeParts[1]
        } else {
            -1
        }

        dateSlotMap.clear()
        if (timeDiff == -1) {
            // 今天可用
            val todayStart = roundUpToInterval(nextAvailableMinutes, 10)
            // Today starts at the next 10-minute mark, and tomorrow offers the whole window.
            dateSlotMap["今天"] = addTimeSlotsFor(todayStart, 10)
            dateSlotMap["明天"] = addTimeSlotsFor(startTimeParts, 10)
        } else {
            // 今天不可用，从明天开始
            val tomorrowStart = roundUpToInterval(addMinutes(startTimeParts, timeDiff), 10)
            // The overrun is carried into tomorrow: start [6,0] with timeDiff 40 gives [6,40],
            // then it is rounded up.
            dateSlotMap["明天"] = addTimeSlotsFor(tomorrowStart, 10)
        }

        // 取默认值
        val firstDate = dateSlotMap.keys.first()
        // The default is the first day and first hour but the last minute of that hour. For
        // example, hour 21 with minutes [40, 50] gives 21时50分.
        val firstDateSlots = dateSlotMap[firstDate]
        val firstHour = firstDateSlots?.keys?.first()
        val firstMinute = firstHour?.let { firstDateSlots[it] }?.last()
        val itemDate = resolveDate(firstDate)

        // For a hit line whose window contains now (startTs + 1 <= now < endTs), the label is the
        // any-time string with no complete date. Every other case uses the default slot for both
        // labels.
        if (selectedLine != null && selectedLine!!.is_hit == ScheduleLineIsHitEnum.HIT.code) {
            if (startTs + 1L <= now && now < endTs) {
                onResult(getString(R.string.module_order_any_time_go), null)
            } else {
                onResult("$firstDate${firstHour}时${firstMinute}分", "$itemDate${firstHour}时${firstMinute}分")
            }
        } else {
            onResult("$firstDate${firstHour}时${firstMinute}分", "$itemDate${firstHour}时${firstMinute}分")
        }
    }

    /**
     * maxValue is reset to 0 first because NumberPicker rejects a displayedValues array shorter
     * than its current range. Null or empty input leaves a one-position range.
     */
    fun bindPickerValues(picker: NumberPicker, values: Array<String>?) {
        picker.maxValue = 0
        if (values != null && values.isNotEmpty()) {
            picker.displayedValues = values
            picker.setMinValue(0)
            picker.setMaxValue(values.size - 1)
        }
    }

    /**
     * Adds to the minute and carries whole hours without wrapping at 24. Examples: [9,50] + 25
     * gives total 75, then [10,15]; [23,50] + 20 gives [24,10].
     */
    private fun addMinutes(timeParts: Array<Int>, minutes: Int): Array<Int> {
        val total = timeParts[1] + minutes
        val hours = total / 60
        val mins = total % 60
        return arrayOf(timeParts[0] + hours, mins)
    }

    // 分钟向上取整到间隔，满 6 个间隔进位到下一小时
    private fun roundUpToInterval(timeParts: Array<Int>, interval: Int): Array<Int> {
        // Rounds minutes up to the interval. [9,43] gives slotCount 5, then [9,50]; [9,55] gives
        // 6, then [10,0]; exact multiples stay as they are. With interval 10, six slots make an
        // hour.
        val slotCount = if (timeParts[1] % interval != 0) timeParts[1] / interval + 1 else timeParts[1] / interval
        var hour = timeParts[0]
        var minutes = slotCount * interval
        if (slotCount >= 6) {
            hour++
            minutes = (slotCount - 6) * interval
        }
        return arrayOf(hour, minutes)
    }

    // 从给定时间到运营结束时间，按间隔生成 小时 -> 分钟列表
    private fun addTimeSlotsFor(timeParts: Array<Int>, interval: Int): LinkedHashMap<Int, MutableList<Int>> {
        // Walks the hours from the start hour to the end hour. The start hour begins at its minute
        // slot, the end hour stops at the end minute's slot, and hours in between get all six
        // slots. Example with start [21,40] and end [23,10]: 21 gets [40,50], 22 gets [0..50], 23
        // gets [0,10]. A start hour after the end hour yields an empty map.
        val result = LinkedHashMap<Int, MutableList<Int>>()
        for (hour in timeParts[0]..endTimeParts[0]) {
            if (hour == timeParts[0]) {
                if (endTimeParts[0] == timeParts[0] && endTimeParts[1] >= timeParts[1]) {
                    val first = timeParts[1] / interval
                    val end = endTimeParts[1] / interval
                    for (slot in first..end) {
                        addTimeSlot(result, hour, slot * interval)
                    }
                } else {
                    for (slot in timeParts[1] / interval until 6) {
                        addTimeSlot(result, hour, slot * interval)
                    }
                }
            } else if (hour == endTimeParts[0]) {
                val end = endTimeParts[1] / interval
                for (slot in 0..end) {
                    addTimeSlot(result, hour, slot * interval)
                }
            } else {
                for (slot in 0 until 6) {
                    addTimeSlot(result, hour, slot * interval)
                }
            }
        }
        return result
    }

    /**
     * Creates the hour's list on first use, so the map's order follows the order of calls.
     */
    private fun addTimeSlot(map: LinkedHashMap<Int, MutableList<Int>>, hour: Int, minute: Int) {
        if (!map.keys.contains(hour)) {
            map[hour] = mutableListOf()
        }
        map[hour]?.add(minute)
    }

    /**
     * Anchors the dialog at the bottom at full width (-1 is MATCH_PARENT) and lets a tap outside
     * close it.
     */
    private fun configureBottomDialog(dialog: Dialog) {
        val window = dialog.window!!
        window.setGravity(Gravity.BOTTOM)
        val layoutParams = window.attributes
        layoutParams.width = -1
        dialog.setCanceledOnTouchOutside(true)
        window.attributes = layoutParams
    }

    /**
     * Cancels the previous shared toast so only one message shows at a time. If making or showing
     * the toast throws, for example off a Looper thread, it retries on the UI thread.
     */
    fun showToast(message: String) {
        try {
            OrderRepository.toast?.cancel()
            OrderRepository.toast = Toast.makeText(Application.mContext, message, Toast.LENGTH_LONG)
            OrderRepository.toast?.show()
        } catch (e: Exception) {
            runOnUiThread {
                OrderRepository.toast = Toast.makeText(Application.mContext, message, Toast.LENGTH_LONG)
                OrderRepository.toast?.show()
            }
        }
    }

    /**
     * Failure clears driverAddress without touching imgNoAddress. Success keeps only the first
     * address and toggles the no-address image to match.
     */
    internal fun loadDriverAddress(lineId: String) {
        lifecycleScope.launch {
            val result = viewModel.driverLineAddress(lineId)
            OrderRepository.handleResult(
                result,
                { _: String -> driverAddress = null },
                { res: BaseResponse<DriverLineAddressBean?> ->
                    val list = res.data?.list ?: emptyList<DriverLineAddressBean.DriverLineAddress>()
                    if (list.isNotEmpty()) {
                        driverAddress = list[0]
                        imgNoAddress.visibility = View.GONE
                    } else {
                        driverAddress = null
                        imgNoAddress.visibility = View.VISIBLE
                    }
                }
            )
        }
    }

    companion object {
    }
}
