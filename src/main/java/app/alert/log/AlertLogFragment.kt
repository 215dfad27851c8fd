/*
 * Shows a paged list of alert log entries for the Wardship passed in the "device" argument.
 * onCreateView inflates the layout, binds it, attaches an AlertLogAdapter to the RecyclerView and
 * wires the close and paging buttons. onViewCreated then requests page 1. loadAlertLog fetches one
 * page from the warning_logs endpoint with the session token, parses the JSON into AlertLog items
 * and replaces the adapter contents on the UI thread, while status text on the adapter reports
 * loading, empty and failed states. The paging buttons read binding.pageIndex, request the
 * neighbouring page and store the new index before the response arrives.
 */
package app.alert.log

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.obsalor.anzj.R
import com.obsalor.anzj.app.NurseApp
import com.obsalor.anzj.daily.Wardship
import app.ui.binding.AlertListBinding
import app.core.baseUrl
import app.core.cookieJar
import app.core.dualClick
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject

class AlertLogFragment : Fragment() {
    /**
     * Created in onCreateView before setupRecyclerView and any load, so every later use finds it
     * initialised.
     */
    lateinit var adapter: AlertLogAdapter
    /**
     * Besides views, the binding holds wardship, pageIndex and pageCount, the state shared by
     * loading and paging.
     */
    var binding : AlertListBinding? = null

    fun bindClickListeners(v: View){
        binding?.closeButton?.setOnClickListener(this::onCloseClicked)
        binding?.leftButton?.setOnClickListener(this::onAlertLeftClicked)
        binding?.rightButton?.setOnClickListener(this::onAlertRightClicked)
        // If the argument is absent, wardship stays null and both loadAlertLog and the paging
        // handlers return without a request.
        val ward = arguments?.getParcelable<Wardship>("device")
        binding?.wardship = ward
    }

    fun onCloseClicked(v: View) {
        if (v.dualClick()) return
        activity?.supportFragmentManager?.popBackStack()
    }

    fun loadAlertLog(page: Int){
        val TAG = "LogFrgmt"
        if(binding?.wardship?.id == null){
            return
        }
        val myId = (activity?.application as NurseApp).session.token
        // Pages are 1-based, starting from loadAlertLog(1), with a fixed page size of 16 entries.
        val httpUrl = "${baseUrl}/warning_logs?token=${myId}&id=${binding?.wardship?.id}&pageNumber=${page}&pageSize=16"
        // Used as 15 seconds for both the read and the write timeout.
        val dur100 = 15L
        // A new client is built on each load, sharing the app-wide cookieJar.
        val client = OkHttpClient.Builder()
            .retryOnConnectionFailure(true)
            .readTimeout(dur100, TimeUnit.SECONDS)
            .writeTimeout(dur100, TimeUnit.SECONDS)
            .cookieJar(cookieJar)
            .build()
        val req = Request.Builder()
            .url(httpUrl)
            .get()
            .build()
        // Set before enqueueing, so the loading text shows until the callback replaces it.
        adapter.setStatus("加载中")
        client.newCall(req).enqueue(object : Callback{
            override fun onFailure(call: Call, e: IOException) {
                Log.e(TAG, "loadAlertLog error = ${e.message}")
                adapter.setStatus("查寻失败，请在网络状态良好时重试！")
            }

            override fun onResponse(call: Call, response: Response) {
                val rsp = response.body?.string()
                Log.e(TAG, "loadAlertLog response = ${rsp}")
                try {
                    val rspObj = JSONObject(rsp)
                    // Only a result equal to Int 0 counts as success. Any other value, or any
                    // exception below, shows the failure status.
                    if(rspObj["result"] == 0){
                        val logArr = rspObj["logs"] as JSONArray
                        // Missing keys default to 1. A non-Int value makes the cast throw, which
                        // the catch handles.
                        val pageSize = if (rspObj.has("pageSize")) rspObj["pageSize"] as Int else 1
                        val pageNumber = if (rspObj.has("pageNumber")) rspObj["pageNumber"] as Int else 1
                        if (logArr.length() > 0) {
                            val alerts = ArrayList<AlertLog>()
                            // Each entry needs an int logType and a string time, otherwise getInt
                            // or getString throws and the whole page fails.
                            for (i in 0..(logArr.length() - 1)) {
                                val jlog = logArr.getJSONObject(i)
                                val alertType = jlog.getInt("logType")
                                val alertTime = jlog.getString("time")
                                val alert = AlertLog(alertType, alertTime)
                                alerts.add(alert)
                            }
                            adapter.setStatus("")
                            // OkHttp runs enqueue callbacks off the main thread, so the
                            // list update and RecyclerView refresh are posted to the UI thread.
                            activity?.runOnUiThread {
                                adapter.clearAlerts()
                                for (alert in alerts) {
                                    adapter.addAlert(alert)
                                }
                                adapter.notifyDataSetChanged()
                            }
                            // The page number from the response overwrites the index the click
                            // handler already set.
                            binding?.pageIndex = pageNumber
                            binding?.pageCount = pageSize
                        }else{
                            // An empty page changes only the status text and leaves the previous
                            // items in the adapter.
                            adapter.setStatus("没有日志")
                        }
                    }else{
                        adapter.setStatus("查寻日志失败")
                    }
                }catch (e: Exception){
                    Log.e(TAG, "error = ${e.message}")
                    adapter.setStatus("查寻日志失败")
                }
            }
        })
    }

    fun setupRecyclerView(v: View) {
        val lm = LinearLayoutManager(this@AlertLogFragment.getContext())
        binding?.alertList?.setLayoutManager(lm)
        binding?.alertList?.setAdapter(adapter)
    }

    fun onAlertLeftClicked(view : View) {
        if (view.dualClick()) return
        // A null pageIndex means no page has loaded yet, so the click does nothing.
        val page = binding?.pageIndex ?: return
        // Example: while on page 1, the left button shows a Snackbar and sends no request.
        if(page == 1){
            Snackbar.make(binding?.titleText as View, "已到第1页", Snackbar.LENGTH_SHORT).show()
            return
        }
        if(binding?.wardship?.id == null)
            return
        loadAlertLog(page - 1)
        // Updated right away, so the index stays at the new page even if that request fails.
        binding?.pageIndex = page - 1
    }

    fun onAlertRightClicked(view : View) {
        if (view.dualClick()) return
        val page = binding?.pageIndex ?: return
        // Example: with pageIndex 3 and pageCount 3, the right button shows a Snackbar. Until a
        // load succeeds, pageCount is null and this never matches.
        if(page == binding?.pageCount){
            Snackbar.make(binding?.titleText as View, "已到最后一页", Snackbar.LENGTH_SHORT).show()
            return
        }
        if(binding?.wardship?.id == null)
            return
        loadAlertLog(page + 1)
        binding?.pageIndex = page + 1
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.alert_log, container, false)
        adapter = AlertLogAdapter()
        binding = DataBindingUtil.bind(v)
        // The adapter must already exist here. bindClickListeners must set wardship before
        // onViewCreated starts the first load.
        setupRecyclerView(v)
        bindClickListeners(v)
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadAlertLog(1)
    }

    fun releaseResources() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releaseResources()
    }
}
