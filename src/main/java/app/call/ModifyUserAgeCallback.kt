/*
 * Passes the outcome of a user-age change request to the caller's lambda as a code and message.
 * Failures of the call itself and of parsing both collapse to -1.
 */
package app.call

import android.util.Log
import app.util.Logger
import com.google.gson.JsonParser
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class ModifyUserAgeCallback(private val tag: String, private val callback: (Int, String) -> Unit) :
    Callback {
    override fun onFailure(call: Call, e: IOException) {
        Logger.companion.logError(tag, "modifyUserAge onFailure error = ${e.message}")
        callback(-1, e.message.toString())
    }

    override fun onResponse(call: Call, response: Response) {
        val res = response.body?.string()
        Log.e(tag, "modifyUserAge onResponse = $res")
        try {
            val json = JsonParser.parseString(res).asJsonObject
            val result = json["result"].asInt
            // A missing msg key yields null, and asString on it throws. A reply holding only
            // result is therefore reported as -1 rather than its own code.
            val msg = json["msg"].asString
            callback(result, msg)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.companion.logError(tag, "modifyUserAge exception = ${e.message}")
            callback(-1, "解析异常")
        }
    }
}
