/*
 * Converts the reply to a modify-shared request into a (result, msg) call on the caller's lambda.
 * -1 stands for either a failed call or an unreadable reply.
 */
package app.call

import android.util.Log
import app.util.Logger
import com.google.gson.JsonParser
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class ModifySharedCallback(private val tag: String, private val callback: (Int, String) -> Unit) :
    Callback {
    override fun onFailure(call: Call, e: IOException) {
        Logger.companion.logError(tag, "modifyShared onFailure error = ${e.message}")
        callback(-1, e.message.toString())
    }

    override fun onResponse(call: Call, response: Response) {
        val res = response.body?.string()
        Log.e(tag, "modifyShared onResponse = $res")
        try {
            val json = JsonParser.parseString(res).asJsonObject
            // The HTTP status is never checked. Any body holding a numeric result and a msg is
            // passed on as is, so {"result":0,"msg":"ok"} gives (0, "ok").
            val result = json["result"].asInt
            val msg = json["msg"].asString
            callback(result, msg)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.companion.logError(tag, "modifyShared exception = ${e.message}")
            callback(-1, "解析异常")
        }
    }
}
