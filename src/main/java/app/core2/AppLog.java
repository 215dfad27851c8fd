/*
 * Lazily fetches one shared Logger under a fixed tag and keeps it, creating it once under the
 * class lock.
 */
package app.core2;

import app.log.Logger;

public class AppLog {

    public static Logger logger;

    public static synchronized Logger getLogger() {
        if (AppLog.logger == null) {
            AppLog.logger = Logger.getLogger("MOBSDK");
        }
        return AppLog.logger;
    }
}
