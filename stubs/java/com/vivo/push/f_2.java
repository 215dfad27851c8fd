// Stand-in for the vivo push SDK (not served by any registry): runs a task on the main thread.
package com.vivo.push;

import android.os.Handler;
import android.os.Looper;

public final class f_2 {
    public static void b(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
