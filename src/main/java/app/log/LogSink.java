/*
 * Marker type for sinks; Logger casts the chosen sink to LogWriter before writing.
 */
package app.log;

public interface LogSink {
}
