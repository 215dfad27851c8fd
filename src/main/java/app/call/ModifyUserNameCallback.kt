/*
 * Forwards the outcome of a user-name change request to the caller's lambda as (result, msg). A
 * failed call and a malformed reply are both reported with code -1.
 */
package app.call

import android.util.Log
import app.util.Logger
import com.google.gson.JsonParser
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class ModifyUserNameCallback(private val tag: String, private val callback: (Int, String) -> Unit) :
    Callback {
    override fun onFailure(call: Call, e: IOException) {
        Logger.companion.logError(tag, "modifyUserName onFailure error = ${e.message}")
        callback(-1, e.message.toString())
    }

    override fun onResponse(call: Call, response: Response) {
        val res = response.body?.string()
        Log.e(tag, "modifyUserName onResponse = $res")
        try {
            val json = JsonParser.parseString(res).asJsonObject
            val result = json["result"].asInt
            // asString also accepts a JSON number, so {"result":1,"msg":2} passes msg as "2". A
            // JSON null or object msg throws.
            val msg = json["msg"].asString
            callback(result, msg)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.companion.logError(tag, "modifyUserName exception = ${e.message}")
            callback(-1, "解析异常")
        }
    }
}
