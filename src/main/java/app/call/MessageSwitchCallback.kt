/*
 * Reports the outcome of a message-switch request to the caller's lambda as a result code and
 * message. It logs the raw reply first and maps a network or parse failure to -1.
 */
package app.call

import android.util.Log
import app.util.Logger
import com.google.gson.JsonParser
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class MessageSwitchCallback(private val tag: String, private val callback: (Int, String) -> Unit) :
    Callback {
    override fun onFailure(call: Call, e: IOException) {
        Logger.companion.logError(tag, "messageSwitch onFailure error = ${e.message}")
        callback(-1, e.message.toString())
    }

    override fun onResponse(call: Call, response: Response) {
        val res = response.body?.string()
        Log.e(tag, "messageSwitch onResponse = $res")
        try {
            // Throws when the body is absent or is not a JSON object. The catch then replaces the
            // server's answer with -1 and a fixed text.
            val json = JsonParser.parseString(res).asJsonObject
            val result = json["result"].asInt
            val msg = json["msg"].asString
            callback(result, msg)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.companion.logError(tag, "messageSwitch exception = ${e.message}")
            callback(-1, "解析异常")
        }
    }
}
