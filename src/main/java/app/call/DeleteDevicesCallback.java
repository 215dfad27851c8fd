/*
 * Handles the OkHttp reply to a device-delete request and reports a result code and message
 * through a two-argument callback. A transport failure reports -1 with the exception message. A
 * reply is read as a JSON object with "result" and "msg", and the sent devices are removed from
 * the light's local device list only when result is 0. Both paths run on an OkHttp worker thread,
 * not the Android main thread.
 */
package app.call;

import android.util.Log;
import app.util.Logger;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obsalor.anzj.home.Light;
import kotlin.jvm.functions.Function2;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import java.io.IOException;
import java.util.List;

public final class DeleteDevicesCallback implements Callback {
    public final String tag;
    public final Function2 callback;
    public final Light light;
    public final List list;

    public DeleteDevicesCallback(String tag, Function2 callback, Light light, List list) {
        this.tag = tag;
        this.callback = callback;
        this.light = light;
        this.list = list;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Logger.companion.logError(tag, "deleteDevices onFailure error = " + e.getMessage());
        callback.invoke(-1, String.valueOf(e.getMessage()));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        String res = body != null ? body.string() : null;
        Log.e(tag, "deleteDevices onResponse = " + res);


        try {
            // A missing body, non-object JSON, or an absent "result" or "msg" key throws here, and
            // the catch below reports it.
            JsonObject js = JsonParser.parseString(res).getAsJsonObject();
            int ret = js.get("result").getAsInt();
            String msg = js.get("msg").getAsString();

            // removeAll drops every device equal to one in the sent list; with a nonzero result
            // the local list is untouched and the server's code and message pass on as they are.
            if (ret == 0) light.getDevices().removeAll(list);
            callback.invoke(ret, msg);
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.companion.logError(tag, "deleteDevices exception = " + ex.getMessage());
            // Parse errors report -1 with a fixed message instead of the server's, the same code a
            // network failure gives.
            callback.invoke(-1, "解析异常");
        }
    }
}
