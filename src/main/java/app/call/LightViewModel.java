/*
 * Exposes the light operations to the UI through an androidx ViewModel, so the one LightModel it
 * creates, and with it the loaded lights, lives as long as the ViewModel rather than one screen
 * instance. Each method forwards unchanged to that model, so index rules and callback threads are
 * the model's; results still arrive on OkHttp worker threads.
 */
package app.call;

import androidx.lifecycle.ViewModel;
import com.obsalor.anzj.home.Light;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import java.util.ArrayList;
import java.util.List;

public final class LightViewModel extends ViewModel {
    public LightModel model;
    public String token;

    public LightViewModel(String token) {
        super();
        this.token = token;
        // The model gets the same token, which goes into every request URL it builds.
        this.model = new LightModel(token);
    }

    public final ArrayList<Light> getLights() {
        return model.getLights();
    }

    public final void deleteDevices(int lightIdx, List<Light.LightDevice> list, Function2<? super Integer, ? super String, Unit> callback) {
        model.deleteDevices(lightIdx, list, callback);
    }

    public final List<Light.LightDevice> getDevices(int lightIdx) {
        return model.getDevices(lightIdx);
    }

    public final void loadLights(int deviceId, int deviceType, final Function2<? super Integer, ? super String, Unit> callback) {
        model.loadLights(deviceId, deviceType, callback);
    }

    public final void switchLight(int lightSwitch, int lightIdx, final Function2<? super Integer, ? super String, Unit> callback) {
        model.switchLight(lightSwitch, lightIdx, callback);
    }

    public final void interlockDevice(int lightIdx, int devicePos, final Function2<? super Integer, ? super String, Unit> callback) {
        model.interlockDevice(lightIdx, devicePos, callback);
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }
}
