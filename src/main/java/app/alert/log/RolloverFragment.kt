/*
 * Shows one day's rollover counts for a device as a line chart and a total count. onCreateView
 * inflates the layout, binds the chart and total TextView, and initChart styles the axes and
 * installs an empty data set. requestRolloverData then fetches the day's data over HTTP
 * asynchronously. The OkHttp callback reads the body and passes it to parseRolloverResponse, which
 * posts the total to the TextView and hands the data array to showRolloverChart on the UI thread.
 * Each x index is a ten-minute slot labelled by RolloverTimeFormatter; request failures, a nonzero
 * result or a parse error show a short toast.
 */
package app.alert.log

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.obsalor.anzj.R
import com.obsalor.anzj.app.NurseApp
import com.obsalor.anzj.daily.Daily
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Cookie
import okhttp3.HttpUrl
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import app.core.baseUrl
import app.core.connectTimeout
import app.core.cookieJar
import app.core.readTimeout
import app.core.writeTimeout
import app.util.Logger
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class RolloverFragment : Fragment()
{
    /**
     * Assigned in onCreateView and read by every later method, so calling any of them before the
     * view exists throws UninitializedPropertyAccessException.
     */
    lateinit var chart : LineChart
    lateinit var totalView : TextView

    override fun onCreateView(
        inflater: LayoutInflater, parent: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        // Defines the xml file for the fragment
        val v = inflater.inflate(R.layout.rollover, parent, false)
        chart = v.findViewById(R.id.rolloverChart)
        totalView = v.findViewById(R.id.rolloverTime)
        // initChart reads the chart field, so it can only run after findViewById has bound it.
        initChart()
        return v
    }

    /**
     * Configures the chart once per view. The y axis starts at -1 to 10 and the x axis is fixed to
     * slots 0..144. It then installs an empty LineDataSet so the chart has a data object before
     * the first response arrives. showRolloverChart later replaces the y maximum and the data.
     */
    fun initChart()
    {
        val chart = this.chart

        chart.setDrawGridBackground(false)
        chart.description.isEnabled = false

        // scaling can now only be done on x- and y-axis separately
        chart.setPinchZoom(false)
        chart.setTouchEnabled(true)
        chart.isDragEnabled = true
        chart.setScaleEnabled(true)

        var leftAxis: YAxis = chart.getAxisLeft()

        leftAxis!!.axisMinimum = -1f
        leftAxis.axisMaximum = 10f

        leftAxis.setValueFormatter (DailyFragment2.RollOverAxisFormatter ())
        leftAxis.setDrawZeroLine(true)
        // Passing true forces exactly six evenly spaced labels between the axis minimum and
        // maximum, instead of rounded steps.
        leftAxis.setLabelCount(6, true)
        leftAxis.setDrawTopYLabelEntry(false)
        leftAxis.setDrawGridLines(true)
        leftAxis.setDrawLabels(true)
        leftAxis.setDrawAxisLine(true)
        leftAxis.enableGridDashedLine(3f, 3f, 10f)


        chart.axisRight!!.isEnabled = true
        chart.axisRight!!.setDrawGridLines(false)
        chart.axisRight!!.setDrawAxisLine(false)
        chart.axisRight!!.setDrawLabels(true)

        val xAxis: XAxis = chart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setTextColor(Color.parseColor("#888888"))

        xAxis.enableGridDashedLine(3f, 3f, 0.5f)
        // With x from 0 to 144 and nine forced labels, labels fall every 18 slots, which is every
        // three hours: 0, 18, 36 … 144.
        xAxis.setLabelCount(9, true)

        xAxis.setYOffset(6f)
        xAxis.valueFormatter = RolloverTimeFormatter()

        xAxis.axisMinimum = 0f
        xAxis.mAxisMaximum = 144f
        xAxis.setXOffset(4f)


        xAxis.setDrawLabels(true)
        xAxis.setDrawAxisLine(true)


        val l: Legend = chart.legend

        l.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
        l.orientation = Legend.LegendOrientation.HORIZONTAL
        l.setDrawInside (false)

        l.setYOffset(0f)
        l.setTextSize(12f)
        l.setXEntrySpace(4f)


        val values: ArrayList<Entry> = ArrayList ()
        val set1 = LineDataSet(values, "翻身次数")
        set1.color = Color.parseColor ("#e944a0")

        set1.lineWidth = 1.0f
        set1.setDrawValues(false)
        set1.setDrawCircles(false)
        set1.mode = LineDataSet.Mode.LINEAR
        set1.setDrawFilled(false)

        val data = LineData(set1)

        // set data
        chart.data = data
    }


    /**
     * Builds the query URL from baseUrl, the session token, the device id and the date formatted
     * by DailyFragment2.fullDate, then issues an asynchronous GET whose result arrives on OkHttp's
     * background thread. The fragment must be attached, since the activity's application is cast
     * to NurseApp to read the token.
     */
    public fun requestRolloverData (daily : Daily, deviceId : String)
    {
        val app = this.activity?.application as NurseApp
        val sid = app.session.token

        var url = "" + baseUrl + "/rollover?token=" + sid + "&id=" + deviceId + "&date=" + DailyFragment2.fullDate(daily.date)


        val builder: OkHttpClient.Builder = OkHttpClient.Builder()
        builder.followRedirects (true) // 允许http46 302重定向

        val timeout: Int = connectTimeout.toInt()
        // The connect timeout is the shared setting plus 20 seconds, so 10 becomes 30. The read
        // timeout adds 10 seconds and the write timeout is used as is.
        builder.connectTimeout((timeout * 1 + 20).toLong(),
            TimeUnit.SECONDS)
        builder.writeTimeout ((writeTimeout * 1).toLong(), TimeUnit.SECONDS)
        builder.readTimeout ((readTimeout + 10).toLong(), TimeUnit.SECONDS)
        // The shared cookieJar stores response cookies and sends them on later requests.
        builder.cookieJar(cookieJar)

        val client: OkHttpClient = builder.build()
        var reqBuilder: Request.Builder? = Request.Builder()
        reqBuilder!!.url(url)
        reqBuilder.get ()
        val request: Request = reqBuilder.build()
        val call: Call = client.newCall(request)
        call.enqueue(object : Callback {
            // Runs off the UI thread, so the parsing it triggers must post any view changes.
            override fun onResponse(call: Call, response: Response)
            {
                var json: String = ""
                var ourl: HttpUrl = request.url
                val headers: Headers = response.headers
                // Cookies are parsed here only to log their names; storing them is done by the
                // cookie jar set on the client.
                val cookies = Cookie.parseAll (ourl, headers)

                var it = cookies.iterator()
                while (it.hasNext()) {
                    val cookie = it.next()
                    Log.e("Cookies ", "cookie : name = " + cookie.name)
                }

                val body = response!!.body

                val `is`: InputStream? = body?.byteStream()
                val br = BufferedInputStream(`is`)
                val buf = ByteArray(8192)
                var nread = 0
                val bos = ByteArrayOutputStream()

                // Copies the whole body in 8 KB chunks until read returns -1; a zero-length read
                // simply loops again.
                do {
                    nread = br.read(buf)
                    if (nread > 0) {
                        bos.write(buf, 0, nread)
                    }
                } while (nread != -1)
                // String(ByteArray) decodes with the platform default charset, which is UTF-8 on
                // Android.
                json = String(bos.toByteArray())
                response.close()

                Log.e("DailyFrgmt", "rollOverData onResponse = " + json)


                // When logging is enabled, the raw response is also saved as rollover.json in the
                // app's external files directory. A write error is only logged, and parsing still
                // goes ahead.
                if (Logger.companion.isEnabled())
                {

                    try
                    {
                        val fw = FileWriter("" + context?.getExternalFilesDir("")?.absolutePath + "/rollover.json")
                        fw.write(json)
                        fw.close()
                    }
                    catch (e: Exception) {
                        e.printStackTrace()
                        Log.e ("DailyFrgmt", "exception = " + e.message)
                    }
                }
                parseRolloverResponse(json)
            }


            // Network errors and cancellations land here. The toast is posted to the UI thread and
            // skipped if the fragment has no activity.
            override fun onFailure(call: Call, e: IOException)
            {
                Log.e ("DailyFrgmt", "rollOverData onFailure error = " + e.message)
                this@RolloverFragment.activity?.runOnUiThread {
                    Toast.makeText(this@RolloverFragment.context, "查询翻身数据失败", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }


    /**
     * Expects an object with an integer result, where 0 means success, a data array and an integer
     * max, plus an optional total_times that defaults to 0. A nonzero result shows a toast and
     * returns. A missing or mistyped required field throws and lands in the catch, which shows the
     * same toast.
     */
    fun parseRolloverResponse (res : String)
    {
        try {
            val json = JsonParser.parseString(res).asJsonObject
            val result: JsonElement = json.get("result")

            if (result.asInt != 0)
            {
                this@RolloverFragment.activity?.runOnUiThread({
                    Toast.makeText(this@RolloverFragment.context, "查询翻身数据失败", Toast.LENGTH_SHORT).show()
                })
                return
            }

            val jsonArray = json.getAsJsonArray("data")

            val max = json.get ("max").asInt
            var total = 0L

            if (json.has ("total_times"))
                total = json.get ("total_times").asLong


            Log.e("DailyFrgmt", "onRollover json = " + jsonArray)

            // This runs on the network thread, so both views are updated through post rather than
            // directly.
            totalView.post (Runnable {
                totalView.setText ("" + total)
            })
            chart.post { showRolloverChart (jsonArray, max) }
        }
        catch (e: java.lang.Exception)
        {
            e.printStackTrace()
            this@RolloverFragment.activity?.runOnUiThread({
                Toast.makeText(this@RolloverFragment.context, "查询翻身数据失败", Toast.LENGTH_SHORT).show()
            })
        }
    }


    /**
     * Must run on the UI thread. The y axis top is max, raised to at least 5: max 3 gives 5 and
     * max 8 gives 8.
     */
    fun showRolloverChart(jsonArray: JsonArray, max: Int)
    {
        val leftAxis: YAxis = chart.axisLeft

        leftAxis.setDrawTopYLabelEntry(false)
        leftAxis.setValueFormatter (DailyFragment2.RollOverAxisFormatter ())
        leftAxis.axisMinimum = -1f
        leftAxis.axisMaximum = if (max < 5) 5.0f else (max * 1.0f)



        var lastIdx = 0
        val size = jsonArray.size()
        // An empty array (a day with no readings) clears the previous day's curve.
        if (size < 1) {
            resetChart()
            return
        }


        // Builds 145 points for x 0..144, and slots beyond the array get 0. lastIdx is the last
        // slot with a positive value, so data [0, 2, 0, 1] gives 3. After zooming, the view
        // scrolls to that slot so the latest activity is visible.
        val values: ArrayList<Entry> = ArrayList ()
        val SMAX = 144
        for (i in 0..SMAX)
        {
            var value = 0.0f

            if (i < size) {
                value = jsonArray.get(i).asFloat
            }

            if (value > 0) lastIdx = i


            val y: Float = value * 1.0f
            values.add(Entry(i * 1.0f, y))

        }

        val set1: LineDataSet
        set1 = LineDataSet(values, "翻身次数/10分钟")
        set1.color = Color.parseColor ("#e944a0")

        set1.lineWidth = 1.0f
        set1.setDrawValues(false)
        set1.setDrawCircles(false)
        set1.mode = LineDataSet.Mode.LINEAR
        set1.setDrawFilled(false)

        // create a data object with the data sets
        val data = LineData(set1)

        // set data
        chart.data = data

        chart.setScaleMinima(0f, 0f)
        val scale: Int = (jsonArray.size()) % 4


        chart.zoom(scale * 5f, 1f, 0f, 0f, YAxis.AxisDependency.LEFT)
        chart.moveViewToX (lastIdx * 1.0f)

        chart.postInvalidate()
    }

    /**
     * Removes the data so the chart shows its no-data state, and drops any highlighted point.
     */
    fun resetChart()
    {
        chart.clear()
        chart.highlightValues(null)
    }



    /**
     * Formatter for the x axis. Axis labels come from getAxisLabel, while getFormattedValue serves
     * other value text.
     */
    class RolloverTimeFormatter : ValueFormatter()
    {
        override fun getFormattedValue (value : Float) : String
        {
            Log.e("TimeFormatter", "RollOverFormatter value = " + value +  " ")

            // Returns the plain float text, so 12.0 gives "12.0", and logs every call.
            return value.toString( )
        }


        // each x index is a 10-minute slot, index 0 being 12:00
        override fun getAxisLabel(value: Float, axis: AxisBase): String
        {
            // There are six slots per hour. Value 13 gives sHour 2 and sMin 10, so hour 14 and the
            // label "14 : 10". Value 80 gives 13 hours 20 minutes, which wraps to "01 : 20".
            var sHour = value.toInt() / 6
            var sMin  = (value.toInt() - sHour *  6 ) *  10

            var hour = (sHour + 12) % 24
            var shour = if ( hour < 10) "0" + hour else "" + hour
            var smin = if ( sMin < 10) "0" + sMin else "" + sMin

            return "" + shour + " : " + smin
        }
    }



    fun releaseResources ()
    {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releaseResources();
    }
}
