/*
 * Turns the OkHttp outcome of a countdown request into a (result, taskId, msg) call on the
 * caller's lambda. It uses -1 and -1L as the values for a network or parse failure.
 */
package app.call

import android.util.Log
import app.util.Logger
import com.google.gson.JsonParser
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class CountdownCallback(private val tag: String, private val callback: (Int, Long, String) -> Unit) :
    Callback {
    override fun onFailure(call: Call, e: IOException) {
        Logger.companion.logError(tag, "countdown onFailure error = ${e.message}")
        callback(-1, -1L, e.message.toString())
    }

    override fun onResponse(call: Call, response: Response) {
        val res = response.body?.string()
        Log.e(tag, "countdown onResponse = $res")
        try {
            val json = JsonParser.parseString(res).asJsonObject
            val result = json["result"].asInt
            val msg = json["msg"].asString
            // task_id is read on every reply. A reply without it, such as {"result":3,"msg":"x"},
            // throws and reports (-1, -1L) instead of result 3.
            val taskId = json["task_id"].asLong
            callback(result, taskId, msg)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.companion.logError(tag, "countdown exception = ${e.message}")
            callback(-1, -1L, "解析异常")
        }
    }
}
