/*
 * Handles the OkHttp reply to an interlock request for one device and reports a code and message
 * through a two-argument callback. A transport failure reports -1 with the exception text. A reply
 * must be a JSON object with "result" and "msg"; the device's local status changes only when
 * result is 0, so the screen state follows the server's answer. Both paths run on an OkHttp worker
 * thread.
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

public final class LightInterlockCallback implements Callback {
    public final String tag;
    public final Function2 callback;
    public final Light.LightDevice device;
    public final int interlock;

    public LightInterlockCallback(String tag, Function2 callback,
                                  Light.LightDevice device, int interlock) {
        this.tag = tag;
        this.callback = callback;
        this.device = device;
        this.interlock = interlock;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Logger.companion.logError(tag, "lightInterlock onFailure error = " + e.getMessage());
        callback.invoke(-1, String.valueOf(e.getMessage()));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        String res = body != null ? body.string() : null;
        Log.e(tag, "lightInterlock onResponse = " + res);

        try {
            JsonObject js = JsonParser.parseString(res).getAsJsonObject();
            int ret = js.get("result").getAsInt();
            String msg = js.get("msg").getAsString();

            // Stores the value that was sent as the device's new status; for example, a device at
            // status 1 was sent 0 and holds 0 once the server accepts.
            if (ret == 0) device.setStatus(interlock);
            callback.invoke(ret, msg);
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.companion.logError(tag, "lightInterlock exception = " + ex.getMessage());
            // A missing body, non-object JSON or absent key ends here with -1 and a fixed message,
            // leaving the status unchanged.
            callback.invoke(-1, "解析异常");
        }
    }
}
