/*
 * Mirrors error messages into a log file on a background thread, using static state reached
 * through the companion. enableLogging(true) sets the flag and calls openLogFile, which opens the
 * file, starts a handler thread and installs its handler. logError always writes to Android's log
 * and calls writeLog while the flag is on. writeLog builds one line on the caller's thread and
 * posts it, and the handler thread appends and flushes it. openLogFile must have succeeded first,
 * since the handler getter throws while logHandler is unset.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import app.core.AppUtilKt;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class Logger {
    public static boolean enabled = false;

    public static final Logger.LoggerCompanion companion = new Logger.LoggerCompanion((kotlin.jvm.internal.DefaultConstructorMarker) null);
    public static HandlerThread logThread;
    public static Handler logHandler;
    public static FileWriter fileWriter;


    public static final class LoggerCompanion {
        public final boolean isEnabled() {
            return Logger.enabled;
        }

        public final void setEnabled(boolean isTrue) {
            Logger.enabled = isTrue;
        }

        /**
         * Each of these getters throws UninitializedPropertyAccessException while its field is
         * still null, rather than returning null.
         */
        public final HandlerThread getLogThread() {
            HandlerThread thread = Logger.logThread;
            if (thread == null) {
                Intrinsics.throwUninitializedPropertyAccessException("logThread");
            }

            return thread;
        }

        public final void setLogThread(HandlerThread thread) {
            Intrinsics.checkNotNullParameter(thread, "<set-?>");
            Logger.logThread = thread;
        }

        public final Handler getLogHandler() {
            Handler handler = Logger.logHandler;
            if (handler == null) {
                Intrinsics.throwUninitializedPropertyAccessException("logHandler");
            }

            return handler;
        }

        public final void setLogHandler(Handler handler) {
            Intrinsics.checkNotNullParameter(handler, "<set-?>");
            Logger.logHandler = handler;
        }

        public final FileWriter getFileWriter() {
            FileWriter writer = Logger.fileWriter;
            if (writer == null) {
                Intrinsics.throwUninitializedPropertyAccessException("fileWriter");
            }

            return writer;
        }

        public final void setFileWriter(FileWriter writer) {
            Intrinsics.checkNotNullParameter(writer, "<set-?>");
            Logger.fileWriter = writer;
        }

        public final void openLogFile() {
            Context appContext = AppUtilKt.ex_context(this);
            File logsDir = appContext.getExternalFilesDir("logs");
            // The file sits in the app's external "logs" directory under a fixed name.
            String LOG_FILE = Intrinsics.stringPlus(logsDir != null ? logsDir.getAbsolutePath() : null, "/examplens.log");
            FileWriter oldWriter = Logger.fileWriter;
            HandlerThread oldThread = Logger.logThread;
            try {
                // Append is false, so each open truncates the file. Calling this again replaces
                // the writer and the thread, and releases the old ones.
                this.setFileWriter(new FileWriter(LOG_FILE, false));
                this.startLogThread();
            } catch (Exception e) {
                // file logging stays off when the file can't be opened
                this.setEnabled(false);
            }
            // The old thread and writer are released only after their replacements are assigned.
            // quitSafely lets the old thread handle messages already due before its looper stops.
            if (oldThread != null) {
                oldThread.quitSafely();
            }
            if (oldWriter != null) {
                try {
                    oldWriter.close();
                } catch (Exception e) {
                    android.util.Log.e("LogUtil", "close of old log file failed : " + e.getMessage());
                }
            }

        }

        public final void writeLog(String tag, int level, String log) {
            // A formatter is created on every call, so callers on different threads never share
            // one. The month prints as the locale's short month name.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss:SSS");
            String logTime = formatter.format(new Date());
            Thread th = Thread.currentThread();
            Intrinsics.checkNotNullExpressionValue(th, "Thread.currentThread()");
            String thid = String.valueOf(th.getId());
            String trimmed;
            int i;
            // Ids longer than four characters keep their first five, for example 123456 becomes
            // 12345. Shorter ids are left-padded, for example 7 becomes three spaces and then 7.
            if (thid.length() > 4) {
                trimmed = thid.substring(0, 5);
                Intrinsics.checkNotNullExpressionValue(trimmed, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                thid = trimmed;
            } else {
                // left-pad the thread id to 4 characters
                int padding = 4 - thid.length();
                for(i = 1; i <= padding; ++i) {
                    thid = " " + thid;
                }
            }

            Thread current = Thread.currentThread();
            Intrinsics.checkNotNullExpressionValue(current, "Thread.currentThread()");
            String thname = current.getName();
            // Names longer than eleven characters become their first eight plus "...", which is
            // eleven characters in all. Shorter names such as main get seven trailing spaces.
            if (thname.length() > 11) {
                Intrinsics.checkNotNullExpressionValue(thname, "threadName");
                trimmed = thname.substring(0, 8);
                Intrinsics.checkNotNullExpressionValue(trimmed, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                trimmed = trimmed + "...";
                thname = trimmed;
            } else {
                // right-pad the thread name to 11 characters
                int padding = 11 - thname.length();
                for(i = 1; i <= padding; ++i) {
                    thname = thname + " ";
                }
            }

            String logThread = thid + " , " + thname;
            Message msg = this.getLogHandler().obtainMessage();
            Intrinsics.checkNotNullExpressionValue(msg, "logHandler.obtainMessage()");
            // The level travels in msg.what and is also printed. The line reads: time, then [ id ,
            // name / level ], then tag, text and a newline.
            msg.what = level;
            msg.getData().putString("log", logTime + " [ " + logThread + " / " + level + " ] " + tag + " " + log + "\n");
            this.getLogHandler().sendMessage(msg);
        }

        /**
         * The thread must be started before getLooper, which waits until the looper exists. The
         * handler bound to that looper runs handleMessage on the logger thread.
         */
        public final void startLogThread() {
            this.setLogThread(new HandlerThread("logger"));
            this.getLogThread().start();
            this.setLogHandler(new Handler(this.getLogThread().getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    Intrinsics.checkNotNullParameter(msg, "msg");
                    super.handleMessage(msg);
                    String log = msg.getData().getString("log");

                    try {
                        // The writer is fetched when the message is handled, not when the line was
                        // posted, so after openLogFile swaps writers any pending lines go to the
                        // new file. Flushing after each line keeps the file current. A failed
                        // write is reported and that line is dropped.
                        Logger.companion.getFileWriter().write(log);
                        Logger.companion.getFileWriter().flush();
                    } catch (Exception e) {
                        e.printStackTrace();
                        android.util.Log.e("LogUtil", "write to file failed : " + e.getMessage());
                    }

                }
            });
        }

        /**
         * Passing false leaves the flag and any open file as they are. If opening fails,
         * openLogFile clears the flag again, so logError then writes only to Android's log.
         */
        public final void enableLogging(boolean isEnabled) {
            if (isEnabled) {
                this.setEnabled(isEnabled);
                this.openLogFile();
            }

        }

        public final void logError(String tag, String msg) {
            Intrinsics.checkNotNullParameter(tag, "tag");
            Intrinsics.checkNotNullParameter(msg, "msg");
            android.util.Log.e(tag, msg);
            if (this.isEnabled()) {
                // Reaching writeLog requires openLogFile to have installed the handler, which
                // enableLogging(true) does before setting the file path in use.
                this.writeLog(tag, 5, msg);
            }

        }

        public LoggerCompanion() {
        }

        public LoggerCompanion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
