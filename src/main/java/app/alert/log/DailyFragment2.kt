/*
 * Shows one week of a wardship's daily records as a stacked bar chart, with one bar per weekday,
 * and hosts five pager pages for detail views. onCreateView binds the observables, sets up the
 * chart with an empty data set and builds the pages. Choosing a device on the device page calls
 * onPageChanged, then reloadDaily and loadDailyData; the async response returns to the UI thread
 * in handleDailyResponse, which turns each Daily into a stack through toChartValues and hands the
 * bars to showBarData. dayOffset, currentPage and binding.daily are shared state that decide which
 * week is requested and which detail page updateDetail refreshes.
 */
package app.alert.log

import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.StackedValueFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
import com.google.gson.Gson
import com.obsalor.anzj.R
import com.obsalor.anzj.app.NurseApp
import com.obsalor.anzj.daily.Daily
import com.obsalor.anzj.daily.Record
import com.obsalor.anzj.daily.Wardship
import com.obsalor.anzj.home.Device
import app.core.baseUrl
import app.core.connectTimeout
import app.core.cookieJar
import app.core.daySeconds
import app.core.dualClick
import app.core.afterDay
import app.core.readTimeout
import app.core.writeTimeout
import app.ui.binding.DailyBinding
import app.util.Logger
import app.util.TimeStringUtil
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.TimeUnit
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Call
import com.google.gson.JsonArray
import com.google.gson.JsonParser

/**
 * Registered as the week chart's selection listener in setupChart, so taps on bars arrive in
 * onValueSelected.
 */
class DailyFragment2 : Fragment(), OnChartValueSelectedListener {
    /**
     * Taken once when the fragment is built; toChartValues compares every Daily against this
     * moment, not against the time of drawing.
     */
    private val today: Date = Date()
    /**
     * Weeks back from the current week: 0 is the current week and onLastWeek stops at 4. It is
     * sent as pre_week only when above 0 and is bound to the layout as dailyViewModel.
     */
    private var dayOffset: ObservableInt = ObservableInt(0)
    /**
     * Holds the "MM-dd" cut from the response's start_time; endDate below does the same for
     * end_time. Both are bound to the layout, so setting them updates the view.
     */
    private var startDate: ObservableField<String> = ObservableField("")
    private var endDate: ObservableField<String> = ObservableField("")

    /**
     * 绑定变量
     */
    private lateinit var binding: DailyBinding
    /**
     * These page fields are lateinit and are assigned only in setupTabs, so any use before
     * onCreateView throws UninitializedPropertyAccessException.
     */
    private lateinit var dailyDataFragment: DailyFragment
    private lateinit var wardshipFragment: WardshipFragment //设备列表
    private lateinit var heartFragment: HeartBreatheFragment //心率呼吸曲线
    private lateinit var sleepFragment: SleepStageFragment //睡眠阶段
    private lateinit var rolloverFragment: RolloverFragment //翻身详情
    /**
     * Running total of the values already pushed into the current stack. Each record's start minus
     * this total gives the transparent gap before it, so segments land at absolute positions on
     * the left axis. It is in the same units as localStart, localEnd and the end value in
     * toChartValues.
     */
    private var cursorMinutes: Float = 0.0f
    /**
     * Pager position, written by pageCallback. Position 0, the device list, has no branch in
     * clearChart or updateDetail.
     */
    private var currentPage: Int = 0
    fun setCurrentPage(page: Int) {
        currentPage = page
    }

    fun showDevices(devices: List<Device>) {
        wardshipFragment.updateDevices(devices)
        // Resets the bound Daily so stats from an earlier device are not shown next to the new
        // list.
        showDaily(Daily())
    }

    fun updateDeviceList(list: ArrayList<Device>) {
       wardshipFragment.removeWardships(list)
    }

    /**
     * Needs binding to be set already. After this, setting dayOffset, startDate or endDate updates
     * the view with no further calls.
     */
    fun bindViews() {
        binding.dailyViewModel = dayOffset
        binding.dailyStats = startDate
        binding.weekStats = endDate

        binding.close.setOnClickListener { activity?.supportFragmentManager?.popBackStack() }
        binding.logTitle.setOnClickListener(::onDetailLogClicked)
        binding.logIcon.setOnClickListener(::onDetailLogClicked)
        binding.nextWeek.setOnClickListener(::onNextWeek)
        binding.lastWeek.setOnClickListener(::onLastWeek)
    }

    /**
     * Adds AlertLogFragment over R.id.main on the back stack, so back or the close button pops it.
     * The current wardship, which may be null, is passed as "device".
     */
    fun onDetailLogClicked(v: View) {
        val frgmt = AlertLogFragment()
        var args = Bundle()
        args.putParcelable("device", wardshipFragment.currentWardship)
        frgmt.arguments = args

        var ft = activity?.supportFragmentManager?.beginTransaction()
        ft?.apply {
            addToBackStack("LogFrgmt")
            add(R.id.main, frgmt, "LogFgrmg")
            commit()
        }
    }

    /**
     * Configures the week chart once per view. It ends with an empty data set so the chart has
     * something to draw before the first response.
     */
    fun setupChart() {
        binding.weekChart.setOnChartValueSelectedListener(this)

        val desc = binding.weekChart.description
        desc.isEnabled = false

        binding.weekChart.setPinchZoom(true)
        binding.weekChart.isScaleXEnabled = false
        binding.weekChart.isDoubleTapToZoomEnabled = false

        binding.weekChart.setDrawGridBackground(false)
        binding.weekChart.setDrawBarShadow(false)
        binding.weekChart.setDrawValueAboveBar(false)
        // With full-bar highlight off, a tap highlights one stack segment, whose stack index
        // onValueSelected logs.
        binding.weekChart.isHighlightFullBarEnabled = false


        val marker = ChartMarker(context)
        binding.weekChart.marker = marker



        // the left axis spans from 12:00 to 12:00 of the next day, in seconds
        val left: YAxis = binding.weekChart.axisLeft
        // 86400 / 2 = 43200 and 3 * 43200 = 129600 are noon and the next noon in seconds.
        // Inverting the axis puts 12:00 at the top, so time runs downward.
        left.axisMinimum = 86400F / 2
        left.axisMaximum = 3 * left.axisMinimum
        left.isInverted = true


        val dm = DisplayMetrics()
        // The label count follows screen height: above 1280 px gives 7, above 960 px gives 5,
        // otherwise 3. Because setLabelCount forces even spacing, 7 labels over 86400 s are 14400
        // s (4 h) apart, 5 labels are 6 h apart and 3 labels are 12 h apart.
        var count = 3
        activity?.let {
            it.windowManager?.defaultDisplay?.getRealMetrics(dm)
            if (dm.heightPixels > 1280) {
                count = 7
            } else if (dm.heightPixels > 960) {
                count = 5
            } else {
                count = 3
            }

        }
        left.setLabelCount(count, true)

        left.valueFormatter = TimeAxisFormatter()
        left.setDrawZeroLine(false)
        left.setDrawLabels(true)
        left.setDrawAxisLine(true)
        left.setDrawGridLines(true)


        val right: YAxis = binding.weekChart.axisRight
        // The -12..12 right axis carries only the zero data set from createZeroDataSet. Its red
        // zero line is drawn at 0, and its labels are hidden.
        right.axisMinimum = -12f
        right.axisMaximum = 12f
        right.setDrawZeroLine(true)
        right.zeroLineWidth = 0.66f
        right.zeroLineColor = Color.parseColor("#FF0000")

        right.setDrawLabels(false)
        right.setDrawAxisLine(true)
        right.setDrawGridLines(false)


        val bottom: XAxis = binding.weekChart.xAxis
        // Spanning 0..8 leaves an empty slot on each side of weekdays 1..7. Axis labels are off,
        // so weekday names come from ZeroStackedFormatter's stack values instead.
        bottom.axisMinimum = 0f
        bottom.axisMaximum = 8f
        bottom.position = XAxis.XAxisPosition.BOTTOM
        bottom.textColor = Color.parseColor("#888888")
        bottom.valueFormatter = WeekAxisFormatter()
        bottom.setDrawAxisLine(true)
        bottom.setDrawGridLines(true)
        bottom.setDrawLabels(false)

        val legend = binding.weekChart.legend
        legend.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        legend.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        legend.orientation = Legend.LegendOrientation.HORIZONTAL
        legend.setDrawInside(false)
        legend.xOffset = 0f
        legend.yOffset = 4f

        showEmptyChart()
    }

    /**
     * Builds a transparent row of bars whose only visible output is the weekday text. Each entry
     * is the stack [0, dataValue] on the right axis. ZeroStackedFormatter blanks the 0 segment and
     * writes the weekday on the dataValue segment. dataValue, set by screen height, fixes where on
     * the right axis that text sits.
     */
    fun createZeroDataSet(): BarDataSet {
        val values = ArrayList<BarEntry>()

        val dm = DisplayMetrics()
        activity?.let {
            it.windowManager?.defaultDisplay?.getRealMetrics(dm)
        }
        var dataValue = 3f
        if (dm.heightPixels > 1280) {
            dataValue = 1.36f
        } else if (dm.heightPixels > 960) {
            dataValue = 2.5f
        } else {
            dataValue = 3f
        }

        var data: MutableList<Float> = mutableListOf()
        // The range 0..8 is inclusive, giving nine entries. At x 0 and 8 the weekday table holds
        // "", so only 1..7 get names.
        for (i in 0..8) {
            data.clear()
            data.add(0F)
            data.add(dataValue)
            val array = data.toFloatArray()
            val entry = BarEntry(i * 1F, array)
            values.add(entry)
        }

        val dataSet = BarDataSet(values, "")
        dataSet.setDrawIcons(false)
        dataSet.setDrawValues(true)
        dataSet.valueTextSize = 9F
        dataSet.axisDependency = YAxis.AxisDependency.RIGHT
        // With highlight off here, taps can only select the second data set, whose entries may
        // carry a Daily.
        dataSet.isHighlightEnabled = false
        dataSet.valueFormatter = ZeroStackedFormatter()
        dataSet.valueTextColor = Color.parseColor("#716E6E")

        var barColors = ArrayList<Int>()
        // Both colors have a zero alpha byte in the #AARRGGBB form, so both segments are invisible
        // and only their value text shows.
        barColors.add(Color.parseColor("#00727586"))
        barColors.add(Color.parseColor("#00727586"))
        dataSet.colors = barColors
        dataSet.stackLabels = arrayOf("", "")
        return dataSet
    }

    /**
     * Returns silently for a null id. Otherwise it sends one GET on a freshly built OkHttp client.
     * Both callbacks run off the UI thread and reach the UI through runOnUiThread, which does
     * nothing once the fragment has no activity.
     */
    fun loadDailyData(device: Int?) {
        if (null == device) {
            return
        }

        var weekRange = ""
        val pre_week = dayOffset.get()
        if (pre_week > 0) {
            weekRange = "&pre_week=$pre_week"
        }

        val app = activity?.application as NurseApp
        // For example, device 12 with dayOffset 2 gives "/daily?token=<session
        // token>&id=12&pre_week=2"; with dayOffset 0 the pre_week part is left out.
        val resource = "/daily?token=${app.session.token}&id=$device${weekRange}"
        val url = baseUrl + (resource)
        val okHttpClient = OkHttpClient.Builder()
            .retryOnConnectionFailure(true)
            .readTimeout(readTimeout, TimeUnit.SECONDS)
            .writeTimeout(writeTimeout, TimeUnit.SECONDS)
            .connectTimeout(connectTimeout.toLong(), TimeUnit.SECONDS)
            .cookieJar(cookieJar)
            .build()

        val builder = Request.Builder()
        builder.url(url)
        builder.get()
        val request = builder.build()
        val call = okHttpClient.newCall(request)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.e("DailyFrgmt", "dailyData onFailure error = ${e.message}")
                activity?.runOnUiThread {
                    Toast.makeText(context, "查询数据请求失败", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // Reads the whole body into memory in 8 KB chunks until read returns -1. The
                // finally block closes the stream and the response even if a read throws.
                var bytes = ByteArray(8 * 1024)
                var len: Int = 0
                val `is`: InputStream? = response.body?.byteStream()
                val bis = BufferedInputStream(`is`)
                var string: String = ""
                val out = ByteArrayOutputStream()
                try {
                    do {
                        len = bis.read(bytes)
                        if (len > 0) {
                            out.write(bytes, 0, len)
                        }
                    } while (len != -1)
                } finally {
                    bis.close()
                    response.close()
                }
                // Decodes with the platform default charset.
                string = String(out.toByteArray())
                Log.e("DailyFrgmt", "dailyData onResponse = $string")

                try {
                    // When Logger.enabled is set, the raw body is copied to daily.json in the
                    // app's external files directory. A write failure is only logged, so the chart
                    // still updates.
                    if (Logger.enabled) {
                        FileWriter(
                            context?.getExternalFilesDir("")?.absolutePath.toString() + "/daily.json"
                        ).apply {
                            write(string)
                            close()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e("DailyFrgmt", "dailyData exception = ${e.message}")
                }
                // Parsing moves to the UI thread because handleDailyResponse writes to the binding
                // and the chart.
                activity?.runOnUiThread { handleDailyResponse(string) }
            }
        })
    }

    /**
     * Steps one week toward the present. At 0 it pins the offset and shows a snackbar. Otherwise
     * it clears the chart and the bound Daily first, so the old week is not shown while the
     * request runs.
     */
    fun onNextWeek(v: View) {
        if (v.dualClick()) return

        var offset = dayOffset.get()
        if (offset < 1) {
            dayOffset.set(0)
            Snackbar.make(v, "没有下一周了", Snackbar.LENGTH_SHORT).show()
            return
        }
        clearChart()
        showDaily(Daily())

        // Decrements before storing: offset 2 becomes 1 and the request uses pre_week=1, while 1
        // becomes 0 and the request sends no pre_week.
        dayOffset.set(--offset)

        var ward: Wardship? = wardshipFragment.currentWardship
        loadDailyData(ward?.id)
    }

    fun showDaily(daily: Daily) {
        binding.daily = daily
    }


    /**
     * Steps one week back. From 3 it moves to 4 and requests pre_week=4; at 4 or more it pins 4
     * and shows a snackbar, so the offset stays within 0..4.
     */
    fun onLastWeek(v: View) {
        if (v.dualClick()) return

        var offset = dayOffset.get()
        if (offset > 3) {
            dayOffset.set(4)
            Snackbar.make(v, "没有上一周了", Snackbar.LENGTH_SHORT).show()
            return
        }
        clearChart()
        showDaily(Daily())

        dayOffset.set(++offset)
        var ward: Wardship? = wardshipFragment.currentWardship
        loadDailyData(ward?.id)
    }


    /**
     * Parses the reply, fills the date range and builds the bars for weekdays 1..7. Any exception,
     * such as a missing status or a date string shorter than 10 characters, ends in the "解析数据失败"
     * toast, and the chart is left as clearChart left it.
     */
    fun handleDailyResponse(s: String) {
        try {
            Log.e("DailyFrgmt", "onDailyResponse = $s")
            val json = JsonParser.parseString(s).asJsonObject
            val status: Int = json["status"].asInt
            if (json.has("start_time")) {
                var start = json["start_time"].asString
                var end = json["end_time"].asString
                // Characters 5 to 9, which are the month-day part when the string starts with a
                // four-digit year and a dash.
                startDate.set(start.substring(5, 10))
                endDate.set(end.substring(5, 10))
            }
            if (status == 0) {
                val array: JsonArray = json.getAsJsonArray("data")
                val g = Gson()
                // Start values of 8 and 0 make these the lowest and highest week seen among the
                // entries.
                var showAsWeek = 8
                var sendAsWeek = 0
                var listBar = ArrayList<BarEntry>()
                var fakeBar = floatArrayOf(0f, 0f, 0f, 0f)
                val dailies = mutableListOf<Daily>()
                array.forEach {
                    val dly = g.fromJson(it, Daily::class.java)
                    if (dly.week > sendAsWeek) {
                        sendAsWeek = dly.week
                    }
                    if (dly.week < showAsWeek) {
                        showAsWeek = dly.week
                    }
                    dailies.add(dly)
                }

                // Adds all-zero bars for weekdays before the first week received, and the loop
                // below adds them after the last. For example, weeks 3..5 give placeholders at 1,
                // 2, 6 and 7.
                for (i in 1 until showAsWeek) {
                    listBar.add(BarEntry(i * 1f, fakeBar))
                }

                for (daily in dailies) {
                    Log.e("DailyFrgmt", "$daily")
                    val dailyData = toChartValues(daily)
                    val entry = BarEntry(daily.week * 1f, dailyData)
                    // Attaching the Daily lets onValueSelected recover it from a tapped entry.
                    // Placeholder entries carry no data, so taps on them do nothing.
                    entry.data = daily
                    listBar.add(entry)
                }

                for (i in sendAsWeek + 1..7) {
                    listBar.add(BarEntry(i * 1f, fakeBar))
                }

                if (dailies.size > 0) {
                    // The last element in array order, not the highest week, becomes the shown
                    // day, and then the selected detail page is refreshed.
                    var last = dailies[dailies.size - 1]
                    showDaily(last)
                    updateDetail()
                } else {
                    showDaily(Daily())
                    updateDetail()
                }
                showBarData(listBar)
            } else {
                Log.e("DailyFrgmt", "查询数据失败 = $s")

                activity?.runOnUiThread {
                    Toast.makeText(context, "数据错误", Toast.LENGTH_SHORT).show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            activity?.runOnUiThread {
                Toast.makeText(context, "解析数据失败", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Empties the week chart, drops its highlight and resets only the detail page currently
     * showing.
     */
    fun clearChart() {
        binding.weekChart.data?.clearValues()
        binding.weekChart.highlightValues(null)

        when (currentPage) {
            1 -> dailyDataFragment.reset()
            2 -> heartFragment.clearChart()
            3 -> sleepFragment.clearStages()
            4 -> rolloverFragment.resetChart()
        }
    }

    /**
     * Always adds four values: the gap from the cursor to the record's start, then the record's
     * length in slot 1 for type 1, in slot 2 for type 2, or in slot 3 for any other type. For
     * example, with the cursor at 50000, a type 2 record from 52000 to 55000 adds [2000, 0, 3000,
     * 0] and moves the cursor to 55000.
     */
    fun appendRecordValues(data: ArrayList<Float>, r1: Record) {
        val r1start = r1.localStart
        val r1end = r1.localEnd

        if (r1.type == 1) {
            val offset = r1start - cursorMinutes
            data.add(offset)
            cursorMinutes += offset

            val r1Minutes = r1end - r1start
            data.add(r1Minutes)
            cursorMinutes += r1Minutes

            data.add(0f)
            data.add(0f)

        } else if (r1.type == 2) {
            val offset = r1start - cursorMinutes
            data.add(offset)
            cursorMinutes += offset

            data.add(0f)

            val r1Minutes = r1end - r1start
            data.add(r1Minutes)
            cursorMinutes += r1Minutes

            data.add(0f)

        } else {
            val offset = r1start - cursorMinutes
            data.add(offset)
            cursorMinutes += offset

            data.add(0f)
            data.add(0f)
            val r1Minutes = r1end - r1start
            data.add(r1Minutes)
            cursorMinutes += r1Minutes
        }
    }

    /**
     * Builds one bar's stack in groups of four values. A stack cycles through the data set's
     * colors by index, so groups of four keep the gap transparent and each type on its own color.
     * Resetting the cursor here starts every Daily at 0.
     */
    fun toChartValues(daily: Daily): FloatArray {
        val data = ArrayList<Float>()
        val sz = daily.record.size
        cursorMinutes = 0f
        Log.e("DailyFrgmt", "dailyDataToValues : $daily")

        var index = 0
        while (index < sz) {
            val record1 = daily.record[index]
            val record2Idx = index + 1
            val record3Idx = index + 2
            if (record3Idx < sz) {
                val record2 = daily.record[record2Idx]
                val record3 = daily.record[record3Idx]

                val r1start = record1.localStart
                val r1end = record1.localEnd

                val r2start = record2.localStart
                val r2end = record2.localEnd

                val r3start = record3.localStart
                val r3end = record3.localEnd
                // types 1, 2 and 0 in a row fill one stack together
                if (record1.type == 1 && record2.type == 2 && record3.type == 0) {
                    // Three records share one group: offset, type 1, type 2, type 0. For example,
                    // from a cursor of 0, spans 50000-52000, 52000-53000 and 53000-54000 give
                    // [50000, 2000, 1000, 1000]. Only this branch clamps a negative gap to 0.
                    var offset = r1start - cursorMinutes
                    if (offset < 0) {
                        offset = 0f
                    }
                    data.add(offset)
                    cursorMinutes += offset


                    val r1Minutes = r1end - r1start
                    data.add(r1Minutes)
                    cursorMinutes += r1Minutes


                    val r2Minutes = r2end - r2start
                    data.add(r2Minutes)
                    cursorMinutes += r2Minutes


                    val r3Minutes = r3end - r3start
                    data.add(r3Minutes)
                    cursorMinutes += r3Minutes

                    // Together with the += 1 at the loop's end, this moves past all three records.
                    index += 2
                } else if (record1.type == 1 && record2.type == 2) {
                    val offset = r1start - cursorMinutes
                    data.add(offset)
                    cursorMinutes += offset

                    val r1Minutes = r1end - r1start
                    data.add(r1Minutes)
                    cursorMinutes += r1Minutes

                    val r2Minutes = r2end - r2start
                    data.add(r2Minutes)
                    cursorMinutes += r2Minutes

                    data.add(0f)

                    // Together with the loop's += 1, this moves past both records of the pair.
                    index += 1
                } else {
                    appendRecordValues(data, record1)
                }
            } else if (record2Idx < sz) {
                val record2 = daily.record[record2Idx]
                // Same pairing as the branch above, for when exactly two records remain.
                if (record1.type == 1 && record2.type == 2) {
                    val r1start = record1.localStart
                    val r1end = record1.localEnd

                    val r2start = record2.localStart
                    val r2end = record2.localEnd

                    val offset = r1start - cursorMinutes
                    data.add(offset)
                    cursorMinutes += offset

                    val r1Minutes = r1end - r1start
                    data.add(r1Minutes)
                    cursorMinutes += r1Minutes

                    val r2Minutes = r2end - r2start
                    data.add(r2Minutes)
                    cursorMinutes += r2Minutes

                    data.add(0f)

                    index += 1
                } else {
                    appendRecordValues(data, record1)
                }
            } else {
                appendRecordValues(data, record1)
            }

            index += 1
        }

        var end = 0f
        // A bar is closed with a transparent segment up to its end time. When today.afterDay(
        // daily.date) holds, that end is 86400 * 3 / 2 = 129600, the bottom of the inverted left
        // axis; otherwise it is today.daySeconds().
        if (today.afterDay(daily.date)) {
            end = 86400 * 3f / 2
        } else {
            end = today.daySeconds()
        }

        if (sz > 0) {
            // Closes the stack with a transparent gap from the last record's end to end. For
            // example, a last end of 100000 against 129600 adds [29600, 0, 0, 0]. A record ending
            // past end adds nothing.
            val r1end = daily.record[sz - 1].localEnd
            if (r1end <= end) {
                val last = end - r1end
                data.add(last)
                cursorMinutes += last

                data.add(0f)
                data.add(0f)
                data.add(0f)
            }
        } else {
            // A day with no records becomes one invisible segment of height end.
            data.add(end)
            data.add(0f)
            data.add(0f)
            data.add(0f)
        }

        var ret = data.toFloatArray()
        return ret
    }


    /**
     * Replaces the chart data with the zero set at data set index 0 and the bars at index 1, which
     * drops any earlier highlight. postInvalidate asks for a redraw and may be called from any
     * thread.
     */
    fun showBarData(values: ArrayList<BarEntry>) {
        val dataSet2 = BarDataSet(values, "")
        dataSet2.setValues(values)
        dataSet2.setDrawIcons(false)
        dataSet2.setDrawValues(false)
        dataSet2.isHighlightEnabled = true
        dataSet2.valueFormatter = StackedValueFormatter(false, "", 1)

        val barColors = getBarColors()
        dataSet2.colors = barColors
        dataSet2.stackLabels = arrayOf("", "", "", "")

        val dataSets = ArrayList<com.github.mikephil.charting.interfaces.datasets.IBarDataSet>()
        val data2 = createZeroDataSet()
        dataSets.add(data2)
        dataSets.add(dataSet2)
        val bardata = BarData(dataSets)
        binding.weekChart.data = bardata
        binding.weekChart.postInvalidate()
    }

    /**
     * Nine all-zero four-value stacks at x 0..8, drawn through the same path as real data.
     */
    fun showEmptyChart() {
        val values = ArrayList<BarEntry>()
        for (i in 0..8) {
            var data = mutableListOf<Float>()
            data.add(0F)
            data.add(0F)
            data.add(0F)
            data.add(0F)
            val array = data.toFloatArray()
            val entry = BarEntry(i * 1F, array)
            values.add(entry)
        }
        showBarData(values)
    }

    /**
     * The order must match the stack slots: index 0 has a zero alpha byte and hides gaps, index 1
     * is for type 1, index 2 for type 2 and index 3 for the other types.
     */
    fun getBarColors(): List<Int> {
        var barColors = ArrayList<Int>()
        barColors.add(Color.parseColor("#005b9bd5"))
        barColors.add(Color.parseColor("#4785cb"))
        barColors.add(Color.parseColor("#ed7d31"))
        barColors.add(Color.parseColor("#00baad"))
        return barColors
    }

    /**
     * Left-axis labels: any value below 43200 is shown as "12:00", and others go to
     * TimeStringUtil.durationText as whole seconds.
     */
    class TimeAxisFormatter : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            Log.e("TimeFormatter", "getFormattedValue value = $value ")
            return "$value"
        }

        override fun getAxisLabel(value: Float, axis: AxisBase): String {
            if (value < 86400F / 2) {
                return "12:00"
            }

            val ret = TimeStringUtil.durationText(value.toLong())
            return ret
        }
    }


    /**
     * Labels positive values as their integer part, so 3.7 becomes "3", and leaves zero or
     * negative values blank.
     */
    class RollOverAxisFormatter : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            Log.e("TimeFormatter", "RollOverFormatter value = $value ")
            return "$value"
        }

        override fun getAxisLabel(value: Float, axis: AxisBase): String {
            val ret = if(value > 0) "${value.toInt()}" else ""
            return ret
        }
    }

    /**
     * Maps x 1..7 to Monday through Sunday and 0 or 8 to "". Any other index prints the raw value,
     * so 9.0 gives "9.0".
     */
    class WeekAxisFormatter : ValueFormatter() {
        private val weekNames = arrayOf("", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日", "")

        override fun getAxisLabel(value: Float, axis: AxisBase?): String? {
            // Requires the axis to be an XAxis; the cast throws for null or any other axis.
            axis as XAxis
            Log.e("WeekFormatter", "getAxisLabel value = $value ,axis = ${axis.mAxisMaximum}")
            return weekNames.getOrElse(value.toInt()) { value.toString() }
        }

        override fun getBarLabel(barEntry: BarEntry?): String {
            val ret = super.getBarLabel(barEntry)
            return ret
        }

        override fun getBarStackedLabel(value: Float, stackedEntry: BarEntry?): String {
            Log.e("WeekFormatter", "getBarStackedLabel value = $value ,stackedEntry = $stackedEntry")
            val ret = super.getBarStackedLabel(value, stackedEntry)
            return ret
        }
    }

    /**
     * Puts the weekday name on the zero set's visible segment. Values under 0.6, which include the
     * 0 base segment, give "". A null entry gives "-", and otherwise the entry's x picks the name,
     * so x 3 gives "星期三".
     */
    class ZeroStackedFormatter : ValueFormatter() {
        private val weekNames = arrayOf("", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日", "")

        override fun getAxisLabel(value: Float, axis: AxisBase?): String {
            Log.e("ZeroStackedFormatter", "getAxisLabel value = $value ")
            return super.getAxisLabel(value, axis)
        }

        override fun getBarStackedLabel(value: Float, stackedEntry: BarEntry?): String {
            Log.e("ZeroStackedFormatter", "getBarStackedLabel value = $value ,stackIdx = ${stackedEntry?.x}")
            val stackedIdx = stackedEntry?.x
            if (value < 0.6f) {
                return ""
            }
            if (null == stackedIdx) return "-"
            return weekNames[stackedIdx.toInt()]
        }
    }

    /**
     * Reacts only to entries carrying a Daily. Tapping the week already shown is ignored, so the
     * detail page does not request the same data again.
     */
    override fun onValueSelected(e: Entry?, h: Highlight?) {
        var daily = e?.data
        val stackIdx = h?.stackIndex
        val dataIdx = h?.dataIndex
        val dataSetIdx = h?.dataSetIndex
        Log.e("Highlight", "stackIdx = $stackIdx,dataIdx = $dataIdx,dataSetIdx = $dataSetIdx")
        if (null != daily) {
            daily = daily as Daily
            if (binding.daily?.week == daily.week) {
                return
            }
            showDaily(daily)
            updateDetail()
        }
    }

    override fun onNothingSelected() {
        Log.e("DailyFrgmt", "onNothingSelected ")
    }

    /**
     * Order matters: binding must exist before bindViews, setupChart and setupTabs, which all read
     * it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate<DailyBinding>(inflater, R.layout.daily, container, false)

        bindViews()
        setupChart()
        setupTabs()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters the callback so the pager stops calling updateDetail on this fragment's
        // torn-down view.
        binding.dailyPages.unregisterOnPageChangeCallback(pageCallback)


        releaseResources()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Returns the instances given to addFragment by position instead of creating new ones, so the
     * page fields and the pager refer to the same objects.
     */
    inner class DailyPagerAdapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {
        private val pages: ArrayList<Fragment> = arrayListOf()

        fun addFragment(page: Fragment) {
            pages.add(page)
        }

        override fun getItemCount(): Int {
            return pages.size
        }

        override fun createFragment(position: Int): Fragment {
            return pages[position]
        }
    }


    fun setupTabs() {
        val tablayout = binding.dailyTab
        val pager = binding.dailyPages

        // When only the view is rebuilt, the pager takes back the pages the child manager still
        // holds, so the fields must be those.
        val held = childFragmentManager.fragments
        wardshipFragment = held.filterIsInstance<WardshipFragment>().firstOrNull() ?: WardshipFragment()
        // Selecting a device on the device page runs onPageChanged, which reloads the week.
        wardshipFragment.onPageChanged = ::onPageChanged

        dailyDataFragment = held.filterIsInstance<DailyFragment>().firstOrNull() ?: DailyFragment()

        heartFragment = held.filterIsInstance<HeartBreatheFragment>().firstOrNull() ?: HeartBreatheFragment()

        sleepFragment = held.filterIsInstance<SleepStageFragment>().firstOrNull() ?: SleepStageFragment()

        rolloverFragment = held.filterIsInstance<RolloverFragment>().firstOrNull() ?: RolloverFragment()

        val adapter = DailyPagerAdapter(childFragmentManager, lifecycle)
        adapter.addFragment(wardshipFragment)
        adapter.addFragment(dailyDataFragment)
        adapter.addFragment(heartFragment)
        adapter.addFragment(sleepFragment)
        adapter.addFragment(rolloverFragment)

        pager.adapter = adapter
        pager.registerOnPageChangeCallback(pageCallback)
        // Swiping is off, so pages change only through the tabs. A limit of 4 keeps all five pages
        // alive from any position, so their views exist when updateDetail or clearChart reach
        // them.
        pager.isUserInputEnabled = false
        pager.offscreenPageLimit = 4
        attachTabMediator(tablayout, pager)
    }

    /**
     * Titles follow the order pages were added to the adapter; a sixth position would throw
     * ArrayIndexOutOfBoundsException.
     */
    object TabTitleStrategy : TabConfigurationStrategy {
        override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
            val pages = arrayOf("设备", "起居", "心率呼吸", "睡眠分期", "翻身")
            tab.text = pages[position]
        }
    }

    fun attachTabMediator(tablayout: TabLayout, pager: ViewPager2) {
        val mediator = TabLayoutMediator(tablayout, pager, TabTitleStrategy)
        mediator.attach()
    }

    private var pageCallback: ViewPager2.OnPageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Stores the position before updateDetail, which chooses its request by
                // currentPage.
                setCurrentPage(position)
                updateDetail()
            }
        }

    /**
     * position indexes the device adapter's list and the item is cast to Wardship. An empty list
     * does nothing.
     */
    fun onPageChanged(position: Int) {
        if (wardshipFragment.adapter.devices.size < 1) return

        val deviceId = (wardshipFragment.adapter.devices[position] as Wardship).id
        reloadDaily(deviceId)
    }

    fun reloadDaily(id: Int) {
        clearChart()
        loadDailyData(id)
    }

    /**
     * Does nothing until both a bound Daily and a current wardship exist. Then it asks only the
     * visible detail page to load that day for that device; page 3 also gets the id as its
     * "deviceId" argument first.
     */
    fun updateDetail() {
        binding.daily ?: return
        var ward = wardshipFragment.currentWardship ?: return

        when (currentPage) {
            1 -> dailyDataFragment.bind(binding.daily!!, ward)
            2 -> heartFragment.requestHeartRateData(binding.daily!!, "${ward.id}")
            3 -> {
                val args = Bundle()
                args.putString("deviceId", "${ward.id}")
                sleepFragment.arguments = args
                sleepFragment.requestSleepStages(binding.daily!!, "${ward.id}")
            }
            4 -> {
                rolloverFragment.requestRolloverData(binding.daily!!, "${ward.id}")
            }
        }
    }

    fun releaseResources() {

    }

    companion object {
        /** The "yyyy-MM-dd" of a shown day's "MM-dd": this year's, or last year's for a month after this one. */
        fun fullDate(date: String): String {
            val today = Date()
            // Date.year counts from 1900 and Date.month from 0, hence +1900 and +1. For example,
            // "12-30" read in January compares 12 > 1 and takes the previous year.
            return "${today.year + 1900 - if (date.substring(0, 2).toInt() > today.month + 1) 1 else 0}-$date"
        }
    }
}
