/*
 * Becomes the process-wide default uncaught exception handler. It logs each uncaught throwable
 * with the wtf kind, then passes it to whichever default handler was set before install.
 */
package app.log;

import app.core2.AppLog;

public class CrashReporter implements Thread.UncaughtExceptionHandler {

    public static Thread.UncaughtExceptionHandler previousHandler;
    public static boolean installed = false;

    public static void install() {
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new CrashReporter());
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        AppLog.getLogger().wtfThrowable(ex);
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, ex);
        }
    }
}
