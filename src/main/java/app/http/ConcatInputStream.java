/*
 * Presents a list of streams as one stream, read in the order they were added. index marks the
 * current stream and only moves forward. available reports only the current stream, skip always
 * throws, and close closes every stream.
 */
package app.http;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ConcatInputStream extends InputStream {

    public ArrayList<InputStream> streams = new ArrayList<InputStream>();
    public int index;

    public void addStream(InputStream is) {
        streams.add(is);
    }

    public final boolean isEmpty() {
        return this.streams == null || this.streams.size() <= 0;
    }

    @Override
    public int available() throws IOException {
        if (isEmpty() || index >= streams.size()) {
            return 0;
        }
        return streams.get(index).available();
    }

    @Override
    public void close() throws IOException {
        for (InputStream is : streams) {
            is.close();
        }
    }

    @Override
    public long skip(long n) throws IOException {
        throw new IOException();
    }

    @Override
    public int read() throws IOException {
        if (isEmpty() || index >= streams.size()) {
            return -1;
        }
        InputStream is = streams.get(index);
        int r = is.read();
        // When the current stream ends, the next ones are tried in the same call. So an empty
        // middle stream is skipped, and -1 comes only after the last stream ends.
        while (r < 0 && ++index < streams.size()) {
            r = streams.get(index).read();
        }
        return r;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (isEmpty() || index >= streams.size()) {
            return -1;
        }
        InputStream is = streams.get(index);
        int r = is.read(buffer, offset, length);
        while (r < 0 && ++index < streams.size()) {
            r = streams.get(index).read(buffer, offset, length);
        }
        return r;
    }
}
