/*
 * Base for request bodies: subclasses open the raw bytes and give their length. openStream wraps
 * the raw stream in a CountingInputStream with no listener, so bytes are counted but nobody is
 * notified.
 */
package app.http;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public abstract class HttpBody {

    public InputStream openStream() throws FileNotFoundException, UnsupportedEncodingException {
        CountingInputStream cis = new CountingInputStream(openRawStream());
        cis.setListener(null);
        return cis;
    }

    public abstract InputStream openRawStream() throws FileNotFoundException, UnsupportedEncodingException;

    public abstract long getContentLength() throws UnsupportedEncodingException;
}
