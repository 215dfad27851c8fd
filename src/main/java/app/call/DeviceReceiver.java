/*
 * Broadcast receiver that unpacks a Device from the intent and passes it to a callback.
 */
package app.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obsalor.anzj.home.Device;

public final class DeviceReceiver extends BroadcastReceiver {

    public kotlin.jvm.functions.Function1<? super Device, kotlin.Unit> callback;

    public DeviceReceiver(kotlin.jvm.functions.Function1<? super Device, kotlin.Unit> callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent, or one without an "args" bundle, ends here without calling the callback.
        Bundle args = intent != null ? intent.getBundleExtra("args") : null;
        if (args == null) {
            return;
        }
        // A bundle lacking the "device" key yields null, which is still passed to the callback.
        Device device = (Device) args.getParcelable("device");
        callback.invoke(device);
    };

}
