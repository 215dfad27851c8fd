/*
 * Converts the reply to a device reset request into (result, deviceId, deviceType) for the
 * caller's lambda. The two ids are read only when result is 0 and are -1 otherwise.
 */
package app.call

import android.util.Log
import app.util.Logger
import com.google.gson.JsonParser
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class ResetDeviceCallback(private val tag: String, private val callback: (Int, Int, Int) -> Unit) :
    Callback {
    override fun onFailure(call: Call, e: IOException) {
        Logger.companion.logError(tag, "resetDevice onFailure error = ${e.message}")
        // No message is passed on, so a network error and a parse error both arrive as (-1, -1,
        // -1).
        callback(-1, -1, -1)
    }

    override fun onResponse(call: Call, response: Response) {
        val res = response.body?.string()
        Log.e(tag, "resetDevice onResponse = $res")
        try {
            val json = JsonParser.parseString(res).asJsonObject
            val result = json["result"].asInt
            // {"result":0,"device_id":12,"device_type":3} gives (0, 12, 3). {"result":4} gives (4,
            // -1, -1) without reading the id keys.
            if (result == 0) {
                val deviceId = json["device_id"].asInt
                val deviceType = json["device_type"].asInt
                callback(result, deviceId, deviceType)
            } else {
                callback(result, -1, -1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.companion.logError(tag, "resetDevice exception = ${e.message}")
            callback(-1, -1, -1)
        }
    }
}
