// Stand-in for the vivo push SDK (not served by any registry): the task that hands a received command (a)
// on to the app's receiver (c) on the main thread.
package com.vivo.push.c;

import android.content.Context;

import java.util.List;

public abstract class o implements Runnable {
    public Context a;
    public final com.vivo.push.g b;
    public Receiver c;

    public o(com.vivo.push.g command) {
        this.b = command;
    }

    @Override
    public final void run() {
        a(b);
    }

    public abstract void a(com.vivo.push.g command);

    /** What the app is told about each command's result. */
    public interface Receiver {
        void onReceiveRegId(Context context, String regId);

        void onBind(Context context, int code, String text);

        void onDelTags(Context context, int code, List<String> primary, List<String> secondary, String requestId);

        void onDelAlias(Context context, int code, List<String> primary, List<String> secondary, String requestId);

        void onListTags(Context context, int code, List<String> tags, String requestId);

        void onLog(Context context, String message, int level, boolean shown);
    }
}
