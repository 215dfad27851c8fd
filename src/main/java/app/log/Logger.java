/*
 * Provides one logger per tag, cached in a static map, with level methods that build a message and
 * hand it to log. log prefixes the process id, thread id and thread name, then writes through the
 * logger's own sink or, if it has none, the shared default sink. Loading the class installs
 * CrashReporter as the uncaught exception handler.
 */
package app.log;

import android.util.Log;

import app.sdk.logging.writer.LogWriter;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.util.HashMap;

public abstract class Logger {

    public static HashMap<String, Logger> loggers = new HashMap<String, Logger>();

    public static LogSink defaultSink;

    public LogSink sink;

    static {
        // Runs once at class load, so the first use of Logger, such as AppLog's first getLogger
        // call, installs the crash handler.
        CrashReporter.install();
    }

    public static Logger getLogger(final String sdkTag) {
        // The map is shared by all callers, so lookup and insert happen under its lock, and a tag
        // yields the same instance each time.
        synchronized (loggers) {
            Logger logger = loggers.get(sdkTag);
            if (logger == null) {
                logger = new Logger() {
                    @Override
                    public String getTag() {
                        return sdkTag;
                    }
                };
                loggers.put(sdkTag, logger);
            }
            return logger;
        }
    }

    /**
     * Returns its argument with its own type, so a caller can create, register and keep a sink in
     * one expression.
     */
    public static <T extends LogSink> T setDefaultSink(T s) {
        Logger.defaultSink = s;
        return s;
    }

    public Logger setSink(LogSink s) {
        this.sink = s;
        return this;
    }

    public abstract String getTag();

    public final int debugThrowable(Throwable t) {
        return log(Log.DEBUG, 0, stackTraceOf(t));
    }

    public final int debug(Object message, Object... params) {
        String s = message.toString();
        // Formatting happens only when params are given: debug("x=%d", 5) logs "x=5", while a
        // message with a percent sign and no params is logged as is.
        if (params.length > 0) {
            s = String.format(s, params);
        }
        return log(Log.DEBUG, 0, s);
    }

    public final int debugWithThrowable(Throwable t, Object message, Object... params) {
        String s = message.toString();
        if (params.length > 0) {
            s = String.format(s, params);
        }
        return log(Log.DEBUG, 0, s + '\n' + stackTraceOf(t));
    }

    public final int infoThrowable(Throwable t) {
        return log(Log.INFO, 0, stackTraceOf(t));
    }

    public final int info(Object message, Object... params) {
        String s = message.toString();
        if (params.length > 0) {
            s = String.format(s, params);
        }
        return log(Log.INFO, 0, s);
    }

    public final int warnThrowable(Throwable t) {
        return log(Log.WARN, 0, stackTraceOf(t));
    }

    public final int warnWithThrowable(Throwable t, Object message, Object... params) {
        String s = message.toString();
        if (params.length > 0) {
            s = String.format(s, params);
        }
        return log(Log.WARN, 0, s + '\n' + stackTraceOf(t));
    }

    public final int warn(String s) {
        return log(Log.WARN, 0, s);
    }

    public final int errorThrowable(Throwable t) {
        return log(Log.ERROR, 0, stackTraceOf(t));
    }

    public final int error(Object message, Object... params) {
        String s = message.toString();
        if (params.length > 0) {
            s = String.format(s, params);
        }
        return log(Log.ERROR, 0, s);
    }

    public final int errorWithThrowable(Throwable t, Object message, Object... params) {
        String s = message.toString();
        if (params.length > 0) {
            s = String.format(s, params);
        }
        return log(Log.ERROR, 0, s + '\n' + stackTraceOf(t));
    }

    public final int wtfThrowable(Throwable t) {
        return log(Log.ERROR, 1, stackTraceOf(t));
    }

    /**
     * Gives an empty string for null, or when any throwable in the cause chain is an
     * UnknownHostException. If printing the trace fails, an out-of-memory error gives a fixed text
     * and any other failure gives its message.
     */
    public final String stackTraceOf(Throwable tr) {
        if (tr == null) {
            return "";
        }

        // Don't write stack traces for UnknownHostExceptions.
        Throwable t = tr;
        try {
            while (t != null) {
                if (t instanceof UnknownHostException) {
                    return "";
                }
                t = t.getCause();
            }
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            tr.printStackTrace(pw);
            pw.flush();
            String result = sw.toString();
            sw.close();
            return result;
        } catch (Throwable t1) {
            if (t1 instanceof OutOfMemoryError) {
                return "getStackTraceString oom";
            }
            return t1.getMessage();
        }
    }

    public final int log(int priority, int kind, String msg) {
        try {
            // Example: pid 1234 and tid 1240 on thread main give "1234-1240(main) msg"; if
            // building the prefix fails, msg is left unprefixed.
            msg = android.os.Process.myPid() + "-" + android.os.Process.myTid() + "(" + Thread.currentThread().getName() + ") " + msg;
        } catch (Throwable t) {
        }
        final String sdkTag = getTag();
        LogSink fmt = sink;
        if (fmt == null) {
            fmt = defaultSink;
        }
        // The sink must be a LogWriter or the cast throws, and with neither sink set nothing is
        // written. Among the methods here only wtfThrowable passes kind 1, and the result is
        // always 0.
        if (fmt != null) {
            ((LogWriter) fmt).write(sdkTag, priority, kind, null, msg);
        }
        return 0;
    }
}
