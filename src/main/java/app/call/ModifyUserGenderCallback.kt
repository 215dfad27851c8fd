/*
 * Maps the reply to a user-gender change request onto the caller's lambda as a result code and
 * message. It passes -1 when the call fails or the reply cannot be parsed.
 */
package app.call

import android.util.Log
import app.util.Logger
import com.google.gson.JsonParser
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class ModifyUserGenderCallback(private val tag: String, private val callback: (Int, String) -> Unit) :
    Callback {
    override fun onFailure(call: Call, e: IOException) {
        Logger.companion.logError(tag, "modifyUserGender onFailure error = ${e.message}")
        callback(-1, e.message.toString())
    }

    override fun onResponse(call: Call, response: Response) {
        val res = response.body?.string()
        Log.e(tag, "modifyUserGender onResponse = $res")
        try {
            val json = JsonParser.parseString(res).asJsonObject
            val result = json["result"].asInt
            val msg = json["msg"].asString
            callback(result, msg)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.companion.logError(tag, "modifyUserGender exception = ${e.message}")
            // The parse error's own message goes only to the log. The caller gets a fixed text,
            // unlike onFailure, which forwards the exception message.
            callback(-1, "解析异常")
        }
    }
}
