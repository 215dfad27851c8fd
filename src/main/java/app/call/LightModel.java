/*
 * Keeps the in-memory list of lights for one token and talks to the server's light endpoints over
 * OkHttp. loadLights fills the list; deleteDevices, switchLight and interlockDevice look up a
 * light by its index in that list, post a JSON body, and hand the reply to a callback class that
 * updates that light or device only when the server returns result 0. Every call builds its own
 * client with connection retry and the shared cookie jar, runs asynchronously, and reports a
 * (code, message) pair where -1 marks a network or parse failure.
 */
package app.call;

import android.util.Log;
import app.core.AppUtilKt;
import app.util.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obsalor.anzj.home.Light;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class LightModel {
    public final String token;
    /**
     * Handed out by reference through getLights; loadLights clears and refills this same list from
     * an OkHttp worker thread, so holders of it see the contents change.
     */
    public ArrayList<Light> lights = new ArrayList<>();

    public LightModel(String token) {
        this.token = token;
    }

    public final ArrayList<Light> getLights() {
        return lights;
    }

    /**
     * Throws IndexOutOfBoundsException when lightIdx is outside the loaded list, for example index
     * 0 before any successful loadLights.
     */
    public final ArrayList<Light.LightDevice> getDevices(int lightIdx) {
        Light light = lights.get(lightIdx);
        return light.getDevices();
    }

    public final void deleteDevices(final int lightIdx,
                                    final List<Light.LightDevice> list,
                                    final Function2<? super Integer, ? super String, Unit> callback) {
        // The index is resolved to a Light object now, so the callback edits this object even if
        // the list is reloaded before the reply arrives.
        final Light light = lights.get(lightIdx);
        final String tag = "LightModel";
        final String url = AppUtilKt.getBaseUrl() + "/light_switch?token=" + token;
        final JsonObject json = new JsonObject();
        final JsonArray arr = new JsonArray();

        // Only device ids go into the "devices" array; for devices with ids 4 and 9 the body
        // carries light_id, wardship_id and devices [4, 9].
        for (Light.LightDevice dev : list) {
            arr.add(Integer.valueOf(dev.getId()));
        }
        json.addProperty("light_id", Integer.valueOf(light.getLightId()));
        json.addProperty("wardship_id", Integer.valueOf(light.getWardshipId()));
        json.add("devices", arr);

        RequestBody body = RequestBody.Companion.create(MediaType
                .Companion.get("application/json; charset=utf-8"), json.toString());
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // the timeout getters are only called; both timeouts are fixed at 30 seconds
        builder.retryOnConnectionFailure(true);
        AppUtilKt.getReadTimeout();
        builder.readTimeout(30L, TimeUnit.SECONDS);
        AppUtilKt.getWriteTimeout();
        builder.writeTimeout(30L, TimeUnit.SECONDS);
        builder.cookieJar(AppUtilKt.getCookieJar());
        OkHttpClient client = builder.build();

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.post(body);
        Request request = requestBuilder.build();
        Call call = client.newCall(request);
        // The same list object is passed on, so on success the callback removes exactly these
        // devices from the light.
        call.enqueue(new DeleteDevicesCallback(tag, callback, light, list));
    }

    /**
     * Appends one Light per array element to lights without clearing it, so callers wanting a
     * fresh list clear it first, as loadLights does. Any exception while converting an element or
     * calling ensureWardshipName returns false at once, leaving the lights added before it in
     * place.
     */
    public final boolean parseLights(JsonArray array) {
        Gson gson = new Gson();

        try {
            for (JsonElement element : array) {
                Light light = gson.fromJson(element, Light.class);
                light.ensureWardshipName();
                lights.add(light);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.companion.logError("LightModel", "parseLights ex = " + ex.getMessage());
            return false;
        }

        return true;
    }

    /**
     * Fetches the lights for a device with a GET that carries token, device_id and device_type as
     * query parameters, and replaces the local list on success.
     */
    public final void loadLights(int deviceId, int deviceType, final Function2<? super Integer, ? super String, Unit> callback) {
        String tag = "LightModel";
        String url = AppUtilKt.getBaseUrl() + "/light?token=" + token +
                "&device_id=" + deviceId + "&device_type=" + deviceType;
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // the timeout getters are only called; both timeouts are fixed at 30 seconds
        builder.retryOnConnectionFailure(true);
        AppUtilKt.getReadTimeout();
        builder.readTimeout(30L, TimeUnit.SECONDS);
        AppUtilKt.getWriteTimeout();
        builder.writeTimeout(30L, TimeUnit.SECONDS);
        builder.cookieJar(AppUtilKt.getCookieJar());
        OkHttpClient client = builder.build();

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.get();
        Request request = requestBuilder.build();
        Log.e(tag, "loadLights request : device_id="+deviceId+"&device_type="+deviceType+" ");

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.companion.logError(tag, "loadLights onFailure error = " + e.getMessage());
                callback.invoke(-1, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                String res = body != null ? body.string() : null;
                Log.e(tag, "loadLights onResponse = " + res);

                try {
                    JsonObject js = JsonParser.parseString(res).getAsJsonObject();
                    int ret = js.get("result").getAsInt();
                    String msg = js.get("msg").getAsString();

                    // The list is cleared only on result 0, so a rejected request keeps the
                    // previous lights; a reply without a "lights" key leaves the list empty and
                    // still reports success.
                    if (ret == 0) {
                        lights.clear();
                        JsonElement lightsArray = js.get("lights");

                        if (lightsArray != null) {
                            JsonArray arr = lightsArray.getAsJsonArray();

                            if (arr != null) {
                                // A conversion failure turns an accepted reply into -1 with a
                                // fixed message, and lights may then hold only the elements
                                // converted before the failure.
                                if (!parseLights(arr)) {
                                    ret = -1;
                                    msg = "解析失败";
                                }
                            }
                        }
                    }
                    callback.invoke(ret, msg);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Logger.companion.logError(tag, "loadLights exception = " + ex.getMessage());
                    // Malformed replies, including a missing result or msg key, report -1 with a
                    // fixed message; the list stays as it was if the error comes before the clear.
                    callback.invoke(-1, "数据异常");
                }
            }
        });
    }

    /**
     * Sends lightSwitch as is for the light at lightIdx; LightSwitchCallback stores it on the
     * light only after result 0.
     */
    public final void switchLight(int lightSwitch, int lightIdx, final Function2<? super Integer, ? super String, Unit> callback) {
        final Light light = lights.get(lightIdx);
        final String tag = "LightModel";
        final String url = AppUtilKt.getBaseUrl() + "/light_switch?token=" + token;
        final JsonObject json = new JsonObject();

        json.addProperty("light_switch", Integer.valueOf(lightSwitch));
        json.addProperty("light_id", Integer.valueOf(light.getLightId()));
        json.addProperty("wardship_id", Integer.valueOf(light.getWardshipId()));

        RequestBody body = RequestBody.Companion.create(MediaType
            .Companion.get("application/json; charset=utf-8"), json.toString());
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // the timeout getters are only called; both timeouts are fixed at 30 seconds
        builder.retryOnConnectionFailure(true);
        AppUtilKt.getReadTimeout();
        builder.readTimeout(30L, TimeUnit.SECONDS);
        AppUtilKt.getWriteTimeout();
        builder.writeTimeout(30L, TimeUnit.SECONDS);
        builder.cookieJar(AppUtilKt.getCookieJar());
        OkHttpClient client = builder.build();

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.post(body);
        Request request = requestBuilder.build();
        Log.e(tag, "lightSwitch request = " + json);

        Call call = client.newCall(request);
        call.enqueue(new LightSwitchCallback(tag, callback, light, lightSwitch));
    }

    /**
     * Toggles one device's interlock: a status of 1 is sent as 0, and any other status, such as 0
     * or 2, is sent as 1. Both index lookups run synchronously and throw before any request when
     * out of range.
     */
    public final void interlockDevice(int lightIdx, int devicePos, final Function2<? super Integer, ? super String, Unit> callback) {
        String tag = "LightModel";
        String url = AppUtilKt.getBaseUrl() + "/light_device_switch?token=" + token;
        Light light = lights.get(lightIdx);
        Light.LightDevice device = light.getDevices().get(devicePos);
        int interlock = device.getStatus() == 1 ? 0 : 1;
        JsonObject json = new JsonObject();

        json.addProperty("light_id", Integer.valueOf(light.getLightId()));
        json.addProperty("wardship_id", Integer.valueOf(light.getWardshipId()));
        json.addProperty("device_id", Integer.valueOf(device.getId()));
        json.addProperty("interlock", Integer.valueOf(interlock));

        RequestBody body = RequestBody.Companion.create(MediaType
            .Companion.get("application/json; charset=utf-8"), json.toString());
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // the timeout getters are only called; both timeouts are fixed at 30 seconds
        builder.retryOnConnectionFailure(true);
        AppUtilKt.getReadTimeout();
        builder.readTimeout(30L, TimeUnit.SECONDS);
        AppUtilKt.getWriteTimeout();
        builder.writeTimeout(30L, TimeUnit.SECONDS);
        builder.cookieJar(AppUtilKt.getCookieJar());
        OkHttpClient client = builder.build();

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.post(body);
        Request request = requestBuilder.build();
        Call call = client.newCall(request);
        // The captured device object and computed value let the callback apply exactly what was
        // sent.
        call.enqueue(new LightInterlockCallback(tag, callback, device, interlock));
    }
}
