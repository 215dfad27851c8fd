// Stand-in for the logging SDK's AppLog, which no registry serves: only the member the app calls, writing to logcat.
package app.sdk.base.util;

public class AppLog {
    public static void log(String msg) {
        android.util.Log.w("AppLog", String.valueOf(msg));
    }
}
