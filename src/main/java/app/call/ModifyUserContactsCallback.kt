/*
 * Delivers the outcome of a user-contacts change request to the caller's lambda as (result, msg).
 * It logs the raw reply and uses -1 for a failed call or an unreadable body.
 */
package app.call

import android.util.Log
import app.util.Logger
import com.google.gson.JsonParser
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class ModifyUserContactsCallback(private val tag: String, private val callback: (Int, String) -> Unit) :
    Callback {
    override fun onFailure(call: Call, e: IOException) {
        Logger.companion.logError(tag, "modifyUserContacts onFailure error = ${e.message}")
        // The callback is the only way the caller learns of the failure. The logged text and the
        // passed message both come from the same exception.
        callback(-1, e.message.toString())
    }

    override fun onResponse(call: Call, response: Response) {
        val res = response.body?.string()
        Log.e(tag, "modifyUserContacts onResponse = $res")
        try {
            val json = JsonParser.parseString(res).asJsonObject
            val result = json["result"].asInt
            val msg = json["msg"].asString
            callback(result, msg)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.companion.logError(tag, "modifyUserContacts exception = ${e.message}")
            callback(-1, "解析异常")
        }
    }
}
