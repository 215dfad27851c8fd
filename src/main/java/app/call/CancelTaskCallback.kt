/*
 * Turns the OkHttp outcome of a cancel-task request into a (result, msg) call on the caller's
 * lambda. A network failure and an unreadable reply both report result -1, so -1 alone does not
 * tell them apart.
 */
package app.call

import android.util.Log
import app.util.Logger
import com.google.gson.JsonParser
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class CancelTaskCallback(private val tag: String, private val callback: (Int, String) -> Unit) :
    Callback {
    override fun onFailure(call: Call, e: IOException) {
        Logger.companion.logError(tag, "cancelTask onFailure error = ${e.message}")
        // If the exception has no message, toString on null passes the text "null".
        callback(-1, e.message.toString())
    }

    override fun onResponse(call: Call, response: Response) {
        val res = response.body?.string()
        Log.e(tag, "cancelTask onResponse = $res")
        try {
            val json = JsonParser.parseString(res).asJsonObject
            val result = json["result"].asInt
            val msg = json["msg"].asString
            callback(result, msg)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.companion.logError(tag, "cancelTask exception = ${e.message}")
            callback(-1, "解析异常")
        }
    }
}
