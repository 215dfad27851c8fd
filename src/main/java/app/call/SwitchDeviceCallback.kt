/*
 * Passes the outcome of a switch request to the caller's lambda as a code and a message. The
 * lambda gets -1 with the error text on failure, the server's "result" and "msg" on a good reply,
 * and -1 with a fixed text otherwise.
 */
package app.call

import android.util.Log
import app.util.Logger
import com.google.gson.JsonParser
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class SwitchDeviceCallback(private val tag: String, private val callback: (Int, String) -> Unit) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        Logger.companion.logError(tag, "switchDevice onFailure error = ${e.message}")
        callback.invoke(-1, e.message.toString())
    }

    override fun onResponse(call: Call, response: Response) {
        // string() reads the whole body and can be called only once, so the text is kept for both
        // logging and parsing.
        val res = response.body?.string()
        Log.e(tag, "switchDevice onResponse = $res")
        try {
            // Both keys are required, so {"result":0} with no "msg" is reported as -1 rather than
            // 0.
            val js = JsonParser.parseString(res).asJsonObject
            val ret = js.get("result").asInt
            val msg = js.get("msg").asString
            callback.invoke(ret, msg)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.companion.logError(tag, "switchDevice exception = ${e.message}")
            callback.invoke(-1, "解析异常")
        }
    }
}
