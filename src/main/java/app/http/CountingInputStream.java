/*
 * Wraps a stream and keeps a running total of the bytes read through it. After each read that
 * returned data, it reports the new total to an optional listener. Other calls pass straight to
 * the wrapped stream.
 */
package app.http;

import java.io.IOException;
import java.io.InputStream;

public class CountingInputStream extends InputStream {

    public ProgressListener listener;
    public InputStream stream;
    /**
     * Bytes consumed by skip are not counted, and reset sets the total back to zero, not to its
     * value at mark.
     */
    public long count;

    public CountingInputStream(InputStream is) {
        stream = is;
    }

    @Override
    public int read() throws IOException {
        int len = stream.read();
        if (len >= 0) {
            count += 1;
            if (listener != null) {
                listener.onProgress(count);
            }
        }
        return len;
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        int len = stream.read(buffer, byteOffset, byteCount);
        // Only a positive count is added, so end of stream (-1) and zero-byte reads leave both the
        // total and the listener untouched.
        if (len > 0) {
            count += len;
            if (listener != null) {
                listener.onProgress(count);
            }
        }
        return len;
    }

    @Override
    public void mark(int readlimit) {
        stream.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return stream.markSupported();
    }

    @Override
    public synchronized void reset() throws IOException {
        stream.reset();
        count = 0;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        return stream.skip(byteCount);
    }

    @Override
    public int available() throws IOException {
        return stream.available();
    }

    @Override
    public void close() throws IOException {
        stream.close();
    }

    public void setListener(ProgressListener l) {
        listener = l;
    }
}
