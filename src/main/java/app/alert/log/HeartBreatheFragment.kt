/*
 * Shows a day's heart rate and breathing rate as a line chart whose x axis runs for 24 hours
 * starting at 12:00, measured in minutes. onCreateView inflates the layout and prepares the chart
 * with empty data. requestHeartRateData then fetches JSON over OkHttp. Its callback runs off the
 * main thread, reads and parses the body, and passes it to drawChartData. drawChartData builds the
 * datasets and posts the chart update to the UI thread. The chart field is shared by every step,
 * so onCreateView must run before any other method touches it.
 */
package app.alert.log

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.obsalor.anzj.R
import com.obsalor.anzj.app.NurseApp
import com.obsalor.anzj.daily.Daily
import com.obsalor.anzj.daily.HeartBreathe
import app.core.baseUrl
import app.core.connectTimeout
import app.core.cookieJar
import app.core.readTimeout
import app.core.writeTimeout
import app.util.Logger
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Cookie
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit

class HeartBreatheFragment : Fragment() {

    /**
     * Assigned in onCreateView; setupChart, drawChartData and clearChart throw
     * UninitializedPropertyAccessException if they run before that.
     */
    lateinit var chart: LineChart

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        val view: View = inflater.inflate(R.layout.heart_breathe, container, false)
        chart = view.findViewById(R.id.heart_rate_chart)
        setupChart()

        return view
    }

    /**
     * Heart rate is plotted against the left axis and breathing rate against the right axis; the
     * two empty datasets hold that styling until drawChartData replaces the chart data.
     */
    fun setupChart() {
        chart.setDrawGridBackground(false)
        chart.description.isEnabled = false
        chart.setTouchEnabled(true)
        chart.isDragEnabled = true
        chart.setScaleEnabled(true)
        chart.setPinchZoom(false)

        val yAxis = chart.axisLeft
        yAxis.setAxisMinimum(0f)
        yAxis.setAxisMaximum(200f)
        yAxis.valueFormatter = DailyFragment2.RollOverAxisFormatter()
        yAxis.setDrawTopYLabelEntry(true)
        yAxis.setLabelCount(6, true)
        yAxis.setDrawZeroLine(false)
        yAxis.setDrawLabels(true)
        yAxis.setDrawAxisLine(true)
        yAxis.setDrawGridLines(true)
        yAxis.enableGridDashedLine(3f, 3f, 10f)

        val colorYAxisLeft = Color.parseColor("#ff0000")
        yAxis.setAxisLineColor(colorYAxisLeft)
        yAxis.setTextColor(colorYAxisLeft)
        yAxis.setAxisLineWidth(1.5f)

        val yAxis2 = chart.axisRight
        yAxis2.setAxisMinimum(0f)
        yAxis2.setAxisMaximum(yAxis.getAxisMaximum() / 4)
        yAxis2.valueFormatter = DailyFragment2.RollOverAxisFormatter()
        yAxis2.setEnabled(true)
        yAxis2.setDrawLabels(true)
        yAxis2.setDrawGridLines(false)
        yAxis2.setDrawAxisLine(true)

        var colorYAxisRight = Color.parseColor("#4785cb")
        yAxis2.setAxisLineColor(colorYAxisRight)
        yAxis2.setTextColor(colorYAxisRight)
        yAxis2.setAxisLineWidth(1.5f)

        val xAxis: XAxis = chart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setTextColor(Color.parseColor("#888888"))
        xAxis.enableGridDashedLine(3f, 3f, 0.5f)
        // Nine forced labels across 0..1440 minutes fall every 180 minutes, which
        // TimeAxisFormatter shows as 12:00, 15:00 and so on, ending at 12:00 again.
        xAxis.setLabelCount(9, true)
        xAxis.setTextSize(6f)
        xAxis.valueFormatter = TimeAxisFormatter()
        xAxis.setAxisMinimum(0f)
        // 24 hours of minutes, matching the noon-based x positions computed in drawChartData.
        xAxis.setAxisMaximum(24f * 60f)
        xAxis.setXOffset(4f)

        xAxis.setDrawAxisLine(true)
        xAxis.setDrawGridLines(true)

        val legend: Legend = chart.legend
        legend.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        legend.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
        legend.orientation = Legend.LegendOrientation.HORIZONTAL
        legend.setDrawInside(false)
        legend.setXOffset(12f)
        legend.setXEntrySpace(4f)

        val l = ArrayList<Entry>()
        val heartSet: LineDataSet = LineDataSet(l, "")
        heartSet.setColor(Color.parseColor("#e03e22"))
        heartSet.setLineWidth(1f)
        heartSet.axisDependency = YAxis.AxisDependency.LEFT
        heartSet.setDrawValues(false)
        heartSet.setDrawCircles(false)
        heartSet.mode = LineDataSet.Mode.CUBIC_BEZIER
        heartSet.setDrawFilled(false)

        val m = ArrayList<Entry>()
        val breatheSet: LineDataSet = LineDataSet(m, "")
        breatheSet.setColor(Color.parseColor("#4785cb"))
        breatheSet.setLineWidth(1f)
        breatheSet.axisDependency = YAxis.AxisDependency.RIGHT
        breatheSet.setDrawValues(false)
        breatheSet.setDrawCircles(false)
        breatheSet.mode = LineDataSet.Mode.CUBIC_BEZIER
        breatheSet.setDrawFilled(false)

        val data = LineData(heartSet)
        data.addDataSet(breatheSet)
        chart.data = data
    }

    /**
     * Must be called while the fragment is attached, because a null activity makes the cast to
     * NurseApp throw. Each call builds a new client and sends one asynchronous GET with the
     * session token, device id and date in the query string.
     */
    fun requestHeartRateData(daily: Daily, deviceId: String) {
        val application: NurseApp = activity?.application as NurseApp

        var date = DailyFragment2.fullDate(daily.date)
        val url: String = baseUrl + "/heartbreathe?token=" + application.session.token + "&id=" + deviceId + "&date=" + date

        val client: OkHttpClient = OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .cookieJar(cookieJar)
                .build()

        val request: Request = Request.Builder()
                .url(url)
                .get()
                .build()

        val call: Call = client.newCall(request)
        // OkHttp invokes both callbacks on a background thread, so all view work inside is posted
        // to the UI thread.
        val httpCallback: Callback = object : Callback {

            override fun onFailure(call: Call, e: IOException) {
                Log.e("DailyFrgmt", "heartRateData onFailure error = " + e.message)
                // If the fragment has been detached, getActivity() is null and no toast is shown.
                getActivity()?.runOnUiThread(object : Runnable {
                    override fun run() {
                        Toast.makeText(context, "查询心率数据失败", Toast.LENGTH_SHORT).show()
                    }
                })
            }

            override fun onResponse(call: Call, response: Response) {
                var res = ""

                val h: Headers = response.headers
                // These cookies are only parsed so they can be logged when logging is enabled.
                val cookies: List<Cookie> = Cookie.parseAll(request.url, h)
                if (Logger.companion.isEnabled()) {
                    for (cookie in cookies) {
                        Log.e("Cookies ", "cookie : name = " + cookie.name + " value = " + cookie.value)
                    }
                }

                // Copies the whole body into memory in 8192-byte chunks; the finally block closes
                // the stream and the response even if a read throws.
                val br = BufferedInputStream(response.body?.byteStream())
                val buf = ByteArray(8192)
                val bos = ByteArrayOutputStream()
                var len: Int
                try {
                    do {
                        // read returns -1 at end of stream, which ends the loop; a zero-length
                        // read writes nothing.
                        len = br.read(buf)
                        if (len > 0) {
                            bos.write(buf, 0, len)
                        }
                    } while (len != -1)
                } finally {
                    br.close()
                    response.close()
                }
                res = bos.toString("UTF-8")

                Log.e("DailyFrgmt", "heartRateData onResponse = " + res)

                if (Logger.companion.isEnabled()) {
                    try {
                        // When logging is enabled, a copy of the raw body is written to
                        // heartRate.json in the app's external files directory. A failed write is
                        // only logged, so parsing still goes ahead.
                        val fw = FileWriter(context?.getExternalFilesDir("")?.absolutePath.toString() + "/heartRate.json")
                        fw.use { it.write(res) }
                    } catch (exp: Exception) {
                        exp.printStackTrace()
                        Log.e("DailyFrgmt", "heartRateData exception = " + exp.message)
                    }
                }

                // Runs on the OkHttp thread; drawChartData hands its view changes to the UI thread
                // itself.
                parseResponse(res)
            }
        }

        call.enqueue(httpCallback)
    }

    /**
     * Expects an object with a "data" array and integer "max_heart_rate" and "max_breathe_rate". A
     * missing key, a wrong type or a bad record inside drawChartData throws into the catch and
     * shows the failure toast. For example, {"data":[],"max_heart_rate":0,"max_breathe_rate":0}
     * draws an empty chart with the default axis maxima.
     */
    fun parseResponse(res: String) {

        try {
            val jobj = JsonParser.parseString(res).asJsonObject
            val array: JsonArray = jobj.getAsJsonArray("data")
            val maxHeartRate: Int = jobj["max_heart_rate"].asInt
            val maxBreathRate: Int = jobj["max_breathe_rate"].asInt

            drawChartData(array, maxHeartRate, maxBreathRate)
        } catch (e: Exception) {
            e.printStackTrace()

            getActivity()?.runOnUiThread(object : Runnable {
                override fun run() {
                    Toast.makeText(context, "查询心率数据失败", Toast.LENGTH_SHORT).show()
                }
            })
        }
    }

    /**
     * Makes one heart dataset and one breathing dataset per record, so separate records are drawn
     * as separate line segments. Only the first pair gets legend labels.
     */
    fun drawChartData(array: JsonArray, maxHeart: Int, maxbreathe: Int) {
        var lineset: LineDataSet?
        val linedata = LineData()

        var maxProgress: Float = 0f

        val g = Gson()
        var i: Int = 0
        while (i < array.size()) {

            val ele = array.get(i)
            var heartBreatheRec: HeartBreathe = g.fromJson<HeartBreathe>(ele, HeartBreathe::class.java)
            // Parses startTime as HH:mm:ss; a value in another format throws ParseException, which
            // parseResponse catches.
            val format = SimpleDateFormat("HH:mm:ss")
            val dateTime = format.parse(heartBreatheRec.startTime)
            // x position in minutes, counted from 12:00
            val progressX: Int
            // Worked examples: 08:30 gives (8+12)*60+30 = 1230, 14:05 gives (14-12)*60+5 = 125,
            // 12:00 gives 0, and 11:59 gives 1439.
            if (dateTime.hours < 12) {
                progressX = (dateTime.hours + 12) * 60 + dateTime.minutes
            } else {
                progressX = (dateTime.hours - 12) * 60 + dateTime.minutes
            }

            // Keeps the latest record start, which is used later to scroll the view to the newest
            // data.
            if (progressX > maxProgress) {
                maxProgress = progressX.toFloat()
            }

            var hearts = ArrayList<Entry>()
            var breathes = ArrayList<Entry>()

            // Sample j is placed j minutes after the record start: a record starting at 1230 with
            // three samples gives x values 1230, 1231 and 1232.
            for (j in heartBreatheRec.data.indices) {
                var rate = heartBreatheRec.data[j]

                hearts.add(
                        Entry(
                                (progressX + j * 1f),
                                rate.heartRate.toFloat()
                        )
                )

                breathes.add(
                        Entry(
                                (progressX + j * 1f),
                                rate.respiratoryRate.toFloat()
                        )
                )
            }

            lineset = LineDataSet(hearts, if (i == 0) "心率 次/分" else "")
            lineset!!.axisDependency = YAxis.AxisDependency.LEFT
            lineset!!.setColor(Color.parseColor("#ff0000"))
            lineset!!.setLineWidth(1f)
            lineset!!.setDrawValues(false)
            lineset!!.setDrawCircles(false)
            lineset!!.setDrawFilled(false)
            lineset!!.mode = LineDataSet.Mode.CUBIC_BEZIER
            // Later datasets get an empty label and a zero form size, so the legend shows only the
            // first heart and breathing entries.
            if (i != 0) {
                lineset!!.setFormSize(0f)
            }
            linedata.addDataSet(lineset)

            lineset = LineDataSet(breathes, if (i == 0) "呼吸率 次/分" else "")
            lineset!!.setColor(Color.parseColor("#4785cb"))
            lineset!!.axisDependency = YAxis.AxisDependency.RIGHT
            lineset!!.setLineWidth(1f)
            lineset!!.setDrawValues(false)
            lineset!!.setDrawCircles(false)
            lineset!!.setDrawFilled(false)
            lineset!!.mode = LineDataSet.Mode.CUBIC_BEZIER
            if (i != 0) {
                lineset!!.setFormSize(0f)
            }
            linedata.addDataSet(lineset)

            i++
        }

        // If the fragment is detached, activity is null and nothing is drawn.
        activity?.runOnUiThread {
            // Leaves 30 above the reported maximum, for example 95 gives a left maximum of 125. A
            // zero or negative maximum falls back to 200 for heart rate and 50 for breathing.
            chart.axisLeft.setAxisMaximum(if (maxHeart > 0) maxHeart.toFloat() + 30 else 200f)
            chart.axisRight.setAxisMaximum(if (maxbreathe > 0) maxbreathe.toFloat() + 30 else 50f)
            chart.data = linedata
            chart.setScaleMinima(0f, 0f)

            // The horizontal zoom depends only on the record count modulo 4: 1 record gives 5, 2
            // gives 10, 3 gives 15, and 4 or 8 give 0. The y scale stays at 1.
            var scale: Float = ((array.size() % 4) * 5).toFloat()
            chart.zoom(scale, 1f, 0f, 0f, YAxis.AxisDependency.LEFT)
            // Scrolls so the latest record start is at the left edge of the visible range.
            chart.moveViewToX(maxProgress)
            // postInvalidate requests a redraw after the data and view changes.
            chart.postInvalidate()
        }
    }

    /**
     * Removes all data, including the empty datasets from setupChart, and clears any highlighted
     * value.
     */
    fun clearChart() {

        chart.clear()
        chart.highlightValues(null)
    }

    /**
     * Has an empty body; onDestroyView calls it after the superclass.
     */
    fun releaseViews() {

    }

    override fun onDestroyView() {
        super.onDestroyView()

        releaseViews()
    }

    /**
     * getFormattedValue logs and returns the raw number, while axis labels go through
     * getAxisLabel.
     */
    class TimeAxisFormatter : ValueFormatter() {

        override fun getFormattedValue(value: Float): String {
            Log.e("TimeFormatter", "RollOverFormatter value = " + value + " ")
            return value.toString()
        }

        // value is minutes counted from 12:00, shown as "HH : mm"
        override fun getAxisLabel(value: Float, axis: AxisBase): String {
            // Worked examples: 1230 gives h=20, m=30, then (20+12)%24 = 8, so "08 : 30". 720 gives
            // "00 : 00", and 1440 gives h=24, then 36%24 = 12, so "12 : 00".
            var h: Int = (value / 60).toInt()
            // Fractional minutes are truncated, so 90.7 gives m=30.
            var m: Int = (value - h * 60).toInt()
            h = (h + 12) % 24
            var sHour = if (h < 10) "0" + h else h.toString()
            var sMinute = if (m < 10) "0" + m else m.toString()

            return "$sHour : $sMinute"
        }
    }
}
