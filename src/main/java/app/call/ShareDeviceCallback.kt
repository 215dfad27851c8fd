/*
 * Passes the outcome of a device-share request to the caller's lambda as a result code and a
 * message. On failure the code is -1; on a reply it is the server's "result", or -1 if parsing
 * fails.
 */
package app.call

import android.util.Log
import app.util.Logger
import com.google.gson.JsonParser
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class ShareDeviceCallback(private val tag: String, private val callback: (Int, String) -> Unit) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        Logger.companion.logError(tag, "shareDevice onFailure error = ${e.message}")
        // A null exception message reaches the lambda as the text "null", because toString is
        // called on the nullable value.
        callback.invoke(-1, e.message.toString())
    }

    override fun onResponse(call: Call, response: Response) {
        val res = response.body?.string()
        Log.e(tag, "shareDevice onResponse = $res")
        try {
            // Any HTTP status gets here. A null body, a non-object reply or a missing "result" or
            // "msg" key throws and ends in the catch.
            val js = JsonParser.parseString(res).asJsonObject
            val ret = js.get("result").asInt
            val msg = js.get("msg").asString
            callback.invoke(ret, msg)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.companion.logError(tag, "shareDevice exception = ${e.message}")
            callback.invoke(-1, "解析异常")
        }
    }
}
