/*
 * Passes the outcome of a timer-task request to the caller's lambda as a code, a task id and a
 * message. Both failure paths report -1 for the code and the id, so callers can't take -1 as a
 * real task id.
 */
package app.call

import android.util.Log
import app.util.Logger
import com.google.gson.JsonParser
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class TimerTaskCallback(private val tag: String, private val callback: (Int, Long, String) -> Unit) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        Logger.companion.logError(tag, "timerTask onFailure error = ${e.message}")
        // Kotlin widens the second -1 to Long to match the lambda's parameter type.
        callback.invoke(-1, -1, e.message.toString())
    }

    override fun onResponse(call: Call, response: Response) {
        val res = response.body?.string()
        Log.e(tag, "timerTask onResponse = $res")
        try {
            val js = JsonParser.parseString(res).asJsonObject
            val ret = js.get("result").asInt
            val msg = js.get("msg").asString
            // "task_id" is required like the other keys. A reply of {"result":0,"msg":"ok"}
            // without it makes the lambda receive (-1, -1, fixed text).
            val taskId = js.get("task_id").asLong
            callback.invoke(ret, taskId, msg)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.companion.logError(tag, "timerTask exception = ${e.message}")
            callback.invoke(-1, -1, "解析异常")
        }
    }
}
