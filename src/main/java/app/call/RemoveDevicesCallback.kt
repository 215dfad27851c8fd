/*
 * Gives the caller's lambda the outcome of a remove-devices request as (result, msg). It logs the
 * raw body first and uses -1 when the call fails or the reply cannot be read.
 */
package app.call

import android.util.Log
import app.util.Logger
import com.google.gson.JsonParser
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class RemoveDevicesCallback(private val tag: String, private val callback: (Int, String) -> Unit) :
    Callback {
    override fun onFailure(call: Call, e: IOException) {
        Logger.companion.logError(tag, "removeDevices onFailure error = ${e.message}")
        callback(-1, e.message.toString())
    }

    override fun onResponse(call: Call, response: Response) {
        val res = response.body?.string()
        Log.e(tag, "removeDevices onResponse = $res")
        try {
            val json = JsonParser.parseString(res).asJsonObject
            // asInt also accepts a numeric string, so "result":"2" arrives as 2. A non-numeric
            // string throws and ends in the catch.
            val result = json["result"].asInt
            val msg = json["msg"].asString
            callback(result, msg)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.companion.logError(tag, "removeDevices exception = ${e.message}")
            callback(-1, "解析异常")
        }
    }
}
