/*
 * Hosts the sleep stage list and fills it from the server for one day and device. onCreateView
 * inflates the layout and gives the horizontal RecyclerView the adapter, which populateStages
 * fills first. requestSleepStages then clears the adapter, issues a GET, and on response reads the
 * whole body, checks its result code and turns the data array into Stage rows through
 * handleResponse and applyStages. The loading flag lets only one request run at a time and is
 * cleared on failure and after every response.
 */
package app.alert.log

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.obsalor.anzj.R
import com.obsalor.anzj.app.NurseApp
import com.obsalor.anzj.daily.Daily
import com.obsalor.anzj.daily.Stage
import app.core.baseUrl
import app.core.connectTimeout
import app.core.cookieJar
import app.core.readTimeout
import app.core.writeTimeout
import app.core.runOnUi
import app.util.Logger
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.FileWriter
import java.io.IOException
import java.util.concurrent.TimeUnit

class SleepStageFragment : Fragment() {

    /**
     * Assigned in onCreateView. requestSleepStages uses it for the busy Snackbar, so it must not
     * run before the view exists.
     */
    private lateinit var stageList:RecyclerView
    /**
     * Created with the fragment, so the adapter and its rows outlive any one view made in
     * onCreateView.
     */
    private val adapter = SleepStageAdapter()
    /**
     * True from just before enqueue until onFailure or the end of onResponse. A second request in
     * that window only shows the busy message.
     */
    private var loading = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.sleep_stage, container, false)

        stageList = v.findViewById(R.id.stageList)
        setupList()
        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()

        Log.e("SleepStageFrgmt", "onDestroyView")
        releaseResources()
    }

    override fun onDestroy() {
        super.onDestroy()

        Log.e("SleepStageFrgmt", "onDestroy")
    }

    override fun onPause() {
        super.onPause()

        Log.e("SleepStageFrgmt", "onPause")
    }

    override fun onStop() {
        super.onStop()

        Log.e("SleepStageFrgmt", "onStop")
    }

    private fun releaseResources(){

    }

    private fun setupList(){
        adapter.populateStages()
        // HORIZONTAL lays the rows out left to right, so each stage bar follows the previous one
        // in list order.
        val llm = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        stageList.layoutManager = llm
        stageList.adapter = adapter
    }

    internal fun requestSleepStages(daily: Daily, deviceId:String) {
        if(loading) {
            Snackbar.make(stageList, R.string.too_busy, Snackbar.LENGTH_SHORT).show()
            return
        }

        runOnUi {
            adapter.clearStages()
        }

        val app = activity?.application as NurseApp
        val token = app.session.token
        // daily.date supplies the month and day; fullDate adds the year.
        val builder = "$baseUrl/sleep_stage?token=$token&id=$deviceId&date=${DailyFragment2.fullDate(daily.date)}"

        // A new client is built for each request, using the shared timeouts (in seconds) and the
        // shared cookie jar.
        val builderClient = OkHttpClient.Builder().apply {
            retryOnConnectionFailure(true)
            readTimeout(readTimeout, TimeUnit.SECONDS)
            writeTimeout(writeTimeout, TimeUnit.SECONDS)
            connectTimeout(connectTimeout, TimeUnit.SECONDS)
            cookieJar(cookieJar)
        }
        val client = builderClient.build()
        val builderReq = Request.Builder().url(builder).get()
        val request = builderReq.build()

        // Set before enqueue so that a call made while this request is pending is refused.
        loading = true

        client.newCall(request).apply {
            // OkHttp runs both callbacks on a background thread, which is why each UI step goes
            // through runOnUi.
            enqueue(object : Callback {

                override fun onFailure(call: Call, e: IOException) {
                    Log.e("SleepStageFrgmt", "sleepStageData onFailure error = ${e.message}")
                    runOnUi {
                        context?.let { Toast.makeText(it, "查询睡眠分期数据失败", Toast.LENGTH_SHORT).show() }
                    }
                    loading = false
                }

                @Throws(IOException::class)
                override fun onResponse(call: Call, response: Response) {
                    var json = ""
                    try {
                        val istream = response.body?.byteStream()
                        val `in` = BufferedInputStream(istream)

                        // Reads until read returns -1. A zero-length read writes nothing and the
                        // loop continues.
                        val buf = ByteArray(8192)
                        var len: Int
                        val bytes = ByteArrayOutputStream()
                        do {
                            len = `in`.read(buf)
                            if (len > 0) {
                                bytes.write(buf, 0, len)
                            }
                        } while (len != -1)
                        json = bytes.toString("UTF-8")

                        Log.e("SleepStageFrgmt", "sleepStageData onResponse = $json")

                        // The raw body is written to sleepStage.json under the app's external
                        // files directory. Any failure there is only logged, so parsing still
                        // runs.
                        if (Logger.companion.isEnabled()) {
                            try {
                                val js = context?.getExternalFilesDir("")?.absolutePath + "/sleepStage.json"
                                FileWriter(js).apply {
                                    write(json)
                                    close()
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                Log.e("SleepStageFrgmt", "exception = ${e.message}")
                            }

                        }

                        handleResponse(json)
                    } finally {
                        response.close()
                        loading = false
                    }
                }
            })
        }

    }

    /**
     * Expects an object such as {"result":0,"data":[...]}. A nonzero result shows the failure
     * toast and stops. Anything not matching that shape, such as a missing result or a non-array
     * data, throws inside the try and ends in the same toast.
     */
    private fun handleResponse(res:String){
        try {
            val element = JsonParser.parseString(res)
            val jobj = element.asJsonObject
            val result = jobj["result"]
            if (result.asInt != 0) {
                runOnUi {
                    context?.let { Toast.makeText(it, "查询睡眠分期数据失败", Toast.LENGTH_SHORT).show() }
                }
                return
            }
            val json = jobj.getAsJsonArray("data")
            Log.e("SleepStageFrgmt", "onSleepStageResponse json = $json")

            applyStages(json)
        } catch (e: Exception) {
            e.printStackTrace()
            runOnUi {
                context?.let { Toast.makeText(it, "查询睡眠分期数据失败", Toast.LENGTH_SHORT).show() }
            }
        }

    }

    fun clearStages() {
        adapter.clearStages()
    }

    /**
     * Gson maps each element to a Stage, then percent is derived as duration over 3600. A duration
     * of 1800 gives 0.5, which is half of the adapter's stage_width.
     */
    private fun applyStages(stages: JsonArray) {
        val parsed = ArrayList<Stage>()
        val gson = Gson()
        for (je in stages) {
            val stage = gson.fromJson(je, Stage::class.java)
            stage.percent = stage.duration.toFloat() / 3600f
            Log.e("Stage", "stage = $stage")
            parsed.add(stage)
        }

        val sz = stages.size()
        // An empty data array changes nothing, so the list keeps the no-data row left by the clear
        // at the start of the request.
        if(sz > 0) {
            runOnUi {
                // The list is changed on the UI thread, where its rows are laid out from it.
                adapter.stages.clear()
                adapter.stages.addAll(parsed)
                adapter.notifyDataSetChanged()
                // sz - 1 is the index of the last new row, so the view opens at the end of the
                // list.
                stageList.scrollToPosition(sz - 1)
            }
        }
    }
}
