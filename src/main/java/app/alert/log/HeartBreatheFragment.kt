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
import e.b0
import e.e_2
import e.f_2
import e.m
import e.t
import e.x
import e.z
import java.io.BufferedInputStream
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit

class HeartBreatheFragment : Fragment() {

    lateinit var chart: LineChart

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        val view: View = inflater.inflate(R.layout.heart_breathe, container, false)
        chart = view.findViewById(R.id.heart_rate_chart)
        // chart is lateinit, so it must be assigned before setupChart reads it; reading it unset
        // throws.
        setupChart()

        return view
    }

    fun setupChart() {
        chart.setDrawGridBackground(false)
        chart.description.isEnabled = false
        chart.setTouchEnabled(true)
        chart.isDragEnabled = true
        chart.setScaleEnabled(true)
        chart.setPinchZoom(false)

        val yAxis = chart.axisLeft
        yAxis.L(0f)
        yAxis.K(200f)
        yAxis.valueFormatter = DailyFragment2.RollOverAxisFormatter()
        yAxis.i0(true)
        yAxis.setLabelCount(6, true)
        yAxis.j0(false)
        yAxis.O(true)
        yAxis.M(true)
        yAxis.N(true)
        yAxis.l(3f, 3f, 10f)

        val colorYAxisLeft = Color.parseColor("#ff0000")
        yAxis.I(colorYAxisLeft)
        yAxis.h(colorYAxisLeft)
        yAxis.J(1.5f)

        val yAxis2 = chart.axisRight
        yAxis2.L(0f)
        yAxis2.K(yAxis.p() / 4)
        yAxis2.valueFormatter = DailyFragment2.RollOverAxisFormatter()
        yAxis2.g(true)
        yAxis2.O(true)
        yAxis2.N(false)
        yAxis2.M(true)

        var colorYAxisRight = Color.parseColor("#4785cb")
        yAxis2.I(colorYAxisRight)
        yAxis2.h(colorYAxisRight)
        yAxis2.J(1.5f)

        val xAxis: XAxis = chart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.h(Color.parseColor("#888888"))
        xAxis.l(3f, 3f, 0.5f)
        xAxis.setLabelCount(9, true)
        xAxis.i(6f)
        xAxis.valueFormatter = TimeAxisFormatter()
        xAxis.L(0f)
        // 24 * 60 = 1440, the minutes in one day.
        xAxis.K(24f * 60f)
        xAxis.j(4f)

        xAxis.M(true)
        xAxis.N(true)

        val legend: Legend = chart.legend
        legend.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        legend.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
        legend.orientation = Legend.LegendOrientation.HORIZONTAL
        legend.H(false)
        legend.j(12f)
        legend.K(4f)

        // These empty heart and breathing sets are placeholders. drawChartData replaces the whole
        // chart data with new sets.
        val l = ArrayList<Entry>()
        val heartSet: LineDataSet = LineDataSet(l, "")
        heartSet.q0(Color.parseColor("#e03e22"))
        heartSet.F0(1f)
        heartSet.axisDependency = YAxis.AxisDependency.LEFT
        heartSet.t0(false)
        heartSet.G0(false)
        heartSet.mode = LineDataSet.Mode.CUBIC_BEZIER
        heartSet.E0(false)

        val m = ArrayList<Entry>()
        val breatheSet: LineDataSet = LineDataSet(m, "")
        breatheSet.q0(Color.parseColor("#4785cb"))
        breatheSet.F0(1f)
        breatheSet.axisDependency = YAxis.AxisDependency.RIGHT
        breatheSet.t0(false)
        breatheSet.G0(false)
        breatheSet.mode = LineDataSet.Mode.CUBIC_BEZIER
        breatheSet.E0(false)

        val data = LineData(heartSet)
        data.a(breatheSet)
        chart.data = data
    }

    fun requestHeartRateData(daily: Daily, deviceId: String) {
        // Must be called while attached. With no activity the cast of null throws.
        val application: NurseApp = activity?.application as NurseApp

        var date = "2020-"+daily.date
        val url: String = baseUrl + "/heartbreathe?token=" + application.account().token() + "&id=" + deviceId + "&date=" + date

        val client: x = x.a_2()
                .G(true)
                .b(readTimeout, TimeUnit.SECONDS)
                .F(writeTimeout, TimeUnit.SECONDS)
                .H(connectTimeout, TimeUnit.SECONDS)
                .c(cookieJar)
                .a()

        val request: z = z.a_2()
                .h(url)
                .b()
                .a()

        val call: e_2 = client.t(request)
        val httpCallback: f_2 = object : f_2 {

            override fun b(call: e_2, e: IOException) {
                Log.e("DailyFrgmt", "heartRateData onFailure error = " + e.message)
                // The toast is posted to the UI thread. When the fragment has no activity, nothing
                // is shown.
                getActivity()?.runOnUiThread(object : Runnable {
                    override fun run() {
                        Toast.makeText(context, "查询心率数据失败", Toast.LENGTH_SHORT).show()
                    }
                })
            }

            override fun a(call: e_2, response: b0) {
                var res = ""

                val h: t = response.G()
                // The cookies are parsed here only to log them.
                val cookies: List<m> = m.n_2.e(request.i(), h)
                for (cookie in cookies) {
                    Log.e("Cookies ", "cookie : name = " + cookie.e() + " value = " + cookie.g())
                }

                val br = BufferedInputStream(response.a()?.a())
                val buf = ByteArray(8192)
                var len: Int
                // The whole body is collected into res. The loop ends only when read returns -1.
                do {
                    len = br.read(buf)
                    if (len > 0) {
                        res += String(buf, 0, len, Charsets.UTF_8)
                    }
                } while (len != -1)

                Log.e("DailyFrgmt", "heartRateData onResponse = " + res)

                // Debug builds save the raw body to heartRate.json in the app's external files
                // directory. A write failure is only logged, so parsing still goes ahead.
                if (Logger.isDebug()) {
                    try {
                        val fw = FileWriter(context?.getExternalFilesDir("")?.absolutePath.toString() + "/heartRate.json")
                        fw.write(res)
                        fw.close()
                    } catch (exp: Exception) {
                        exp.printStackTrace()
                        Log.e("DailyFrgmt", "heartRateData exception = " + exp.message)
                    }
                }

                parseResponse(res)
            }
        }

        call.i(httpCallback)
    }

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

    fun drawChartData(array: JsonArray, maxHeart: Int, maxbreathe: Int) {
        // The reported peak plus 30 is passed, so 90 gives 120. A peak of 0 or less falls back to
        // 200 for heart rate and 50 for breathing rate.
        chart.axisLeft.K(if (maxHeart > 0) maxHeart.toFloat() + 30 else 200f)
        chart.axisRight.K(if (maxbreathe > 0) maxbreathe.toFloat() + 30 else 50f)

        var lineset: LineDataSet?
        val linedata = LineData()

        var maxProgress: Float = 0f

        val g = Gson()
        var i: Int = 0
        while (i < array.size()) {

            val ele = array.get(i)
            var heartBreatheRec: HeartBreathe = g.fromJson<HeartBreathe>(ele, HeartBreathe::class.java)
            // Only the time of day is parsed, and only its hours and minutes are used.
            val format = SimpleDateFormat("HH:mm:ss")
            val dateTime = format.parse(heartBreatheRec.startTime)
            // x position in minutes, counted from 12:00
            val progressX: Int
            if (dateTime.hours < 12) {
                progressX = (dateTime.hours + 12) * 60 + dateTime.minutes
            } else {
                progressX = (dateTime.hours - 12) * 60 + dateTime.minutes
            }

            // maxProgress keeps the latest record start, not the end of that record's samples.
            if (progressX > maxProgress) {
                maxProgress = progressX.toFloat()
            }

            var hearts = ArrayList<Entry>()
            var breathes = ArrayList<Entry>()

            // Sample j is placed j minutes after the record's start, so consecutive samples sit
            // one minute apart on the x axis.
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

            // Only the first record's sets carry a label, so each series is named once in the
            // legend.
            lineset = LineDataSet(hearts, if (i == 0) "心率 次/分" else "")
            lineset!!.axisDependency = YAxis.AxisDependency.LEFT
            lineset!!.q0(Color.parseColor("#ff0000"))
            lineset!!.F0(1f)
            lineset!!.t0(false)
            lineset!!.G0(false)
            lineset!!.E0(false)
            lineset!!.mode = LineDataSet.Mode.CUBIC_BEZIER
            if (i != 0) {
                lineset!!.u0(0f)
            }
            linedata.a(lineset)

            lineset = LineDataSet(breathes, if (i == 0) "呼吸率 次/分" else "")
            lineset!!.q0(Color.parseColor("#4785cb"))
            lineset!!.axisDependency = YAxis.AxisDependency.RIGHT
            lineset!!.F0(1f)
            lineset!!.t0(false)
            lineset!!.G0(false)
            lineset!!.E0(false)
            lineset!!.mode = LineDataSet.Mode.CUBIC_BEZIER
            if (i != 0) {
                lineset!!.u0(0f)
            }
            linedata.a(lineset)

            i++
        }

        chart.data = linedata
        chart.W(0f, 0f)

        var scale: Float = ((array.size() % 4) * 5).toFloat()
        chart.zoom(scale, 1f, 0f, 0f, YAxis.AxisDependency.LEFT)
        chart.R(maxProgress)
        // postInvalidate is used because this runs from the HTTP response callback, not only on
        // the UI thread.
        chart.postInvalidate()
    }

    fun clearChart() {

        chart.h()
        chart.o(null)
    }

    fun releaseViews() {

    }

    override fun onDestroyView() {
        super.onDestroyView()

        releaseViews()
    }

    class TimeAxisFormatter : ValueFormatter() {

        override fun getFormattedValue(value: Float): String {
            Log.e("TimeFormatter", "RollOverFormatter value = " + value + " ")
            return value.toString()
        }

        // value is minutes counted from 12:00, shown as "HH : mm"
        override fun a(value: Float, axis: AxisBase): String {
            // For example, 1230 gives h = 20 and m = 30, then (20+12) % 24 = 8, so the label is
            // "08 : 30". 75 gives "13 : 15".
            var h: Int = (value / 60).toInt()
            var m: Int = (value - h * 60).toInt()
            h = (h + 12) % 24
            var sHour = if (h < 10) "0" + h else h.toString()
            var sMinute = if (m < 10) "0" + m else m.toString()

            return "$sHour : $sMinute"
        }
    }
}
