/*
 * Handles the OkHttp reply to a switch request for one light and reports a code and message
 * through a two-argument callback. A transport failure reports -1 with the exception text. A reply
 * must be a JSON object with "result" and "msg"; the light's local switch value changes only when
 * result is 0, so the local state follows the server. Both paths run on an OkHttp worker thread.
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

public final class LightSwitchCallback implements Callback {
    public final String tag;
    public final Function2 callback;
    public final Light light;
    public final int switchValue;

    public LightSwitchCallback(String tag, Function2 callback, Light light, int switchValue) {
        this.tag = tag;
        this.callback = callback;
        this.light = light;
        this.switchValue = switchValue;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Logger.companion.logError(tag, "lightSwitch onFailure error = " + e.getMessage());
        callback.invoke(-1, String.valueOf(e.getMessage()));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        String res = body != null ? body.string() : null;
        Log.e(tag, "lightSwitch onResponse = " + res);

        try {
            JsonObject js = JsonParser.parseString(res).getAsJsonObject();
            int ret = js.get("result").getAsInt();
            String msg = js.get("msg").getAsString();

            // Applies the value that was sent, for example 1 stays 1 on the light; a nonzero
            // result leaves the old value and passes the server's message on.
            if (ret == 0) light.setLightSwitch(switchValue);
            callback.invoke(ret, msg);
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.companion.logError(tag, "lightSwitch exception = " + ex.getMessage());
            // A missing body, non-object JSON or absent key reports -1 with a fixed message and
            // leaves the light unchanged.
            callback.invoke(-1, "解析异常");
        }
    }
}
