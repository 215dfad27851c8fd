/*
 * Turns the reply to the request logged as modifyUserOutOfBed into a call of a two-argument
 * callback with a result code and a message. onResponse reads the body, logs it, and takes
 * "result" as an int and "msg" as a string from a JSON object. A missing body, bad JSON or a
 * missing field reports -1 with fixed text instead, and onFailure reports -1 with the exception
 * message. Nothing here switches threads.
 */
package app.call;

import android.util.Log;

import app.util.Logger;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import kotlin.jvm.functions.Function2;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ModifyOutOfBedCallback
implements Callback {
    public final Function2 callback;
    public final String tag;

    public ModifyOutOfBedCallback(String tag, Function2 callback) {
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        String res;
        if (body != null) {
            // ResponseBody.string reads and closes the body, so it is read once and kept in res
            // for both the log and the parse.
            res = body.string();
        } else {
            res = null;
        }
        Log.e(this.tag, "modifyUserOutOfBed onResponse = " + res);
        try {
            JsonObject js = JsonParser.parseString(res).getAsJsonObject();
            JsonElement resultElement = js.get("result");
            int ret = resultElement.getAsInt();
            JsonElement msgElement = js.get("msg");
            String msg = msgElement.getAsString();
            this.callback.invoke(ret, msg);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            Logger.companion.logError(this.tag, "modifyUserOutOfBed exception = " + exception.getMessage());
            this.callback.invoke(-1, "\u89e3\u6790\u5f02\u5e38");
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Logger.companion.logError(this.tag, "modifyUserOutOfBed onFailure error = " + e.getMessage());
        // String.valueOf turns a null exception message into the text "null" rather than passing
        // null on.
        this.callback.invoke(-1, String.valueOf(e.getMessage()));
    }
}
