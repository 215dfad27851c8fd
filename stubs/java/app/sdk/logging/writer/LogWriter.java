// Stand-in for the logging SDK's LogWriter, which no registry serves: the sink type app.log.Logger writes to.
package app.sdk.logging.writer;

import app.log.LogSink;

public interface LogWriter extends LogSink {
    void write(String tag, int priority, int kind, Object extra, String msg);
}
