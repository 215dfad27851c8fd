/*
 * Hands the outcome of a device-name change request to the caller's lambda as (result, msg).
 * Transport errors and replies that cannot be read both come back as -1.
 */
package app.call

import android.util.Log
import app.util.Logger
import com.google.gson.JsonParser
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class ModifyDeviceNameCallback(private val tag: String, private val callback: (Int, String) -> Unit) :
    Callback {
    override fun onFailure(call: Call, e: IOException) {
        Logger.companion.logError(tag, "modifyDeviceName onFailure error = ${e.message}")
        callback(-1, e.message.toString())
    }

    override fun onResponse(call: Call, response: Response) {
        // string() consumes the body, so it is read once here and the same text serves both the
        // log and the parse.
        val res = response.body?.string()
        Log.e(tag, "modifyDeviceName onResponse = $res")
        try {
            val json = JsonParser.parseString(res).asJsonObject
            val result = json["result"].asInt
            val msg = json["msg"].asString
            callback(result, msg)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.companion.logError(tag, "modifyDeviceName exception = ${e.message}")
            callback(-1, "解析异常")
        }
    }
}
