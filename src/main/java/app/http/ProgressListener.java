package app.http;

/**
 * Told the running count of bytes that a CountingInputStream has read.
 */
public interface ProgressListener {
    void onProgress(long count);
}
