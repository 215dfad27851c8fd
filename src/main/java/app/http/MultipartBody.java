/*
 * Treats an ordered list of bodies as one body. The parts' raw streams are joined back to back
 * with nothing between them, the length is the sum of the part lengths, and toString joins the
 * parts' strings.
 */
package app.http;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class MultipartBody extends HttpBody {

    public ArrayList<HttpBody> parts = new ArrayList<HttpBody>();

    public MultipartBody addPart(HttpBody body) {
        parts.add(body);
        return this;
    }

    @Override
    public InputStream openRawStream() throws FileNotFoundException, UnsupportedEncodingException {
        ConcatInputStream mpis = new ConcatInputStream();
        ArrayList<InputStream> opened = new ArrayList<InputStream>();
        boolean ok = false;
        try {
            for (HttpBody part : parts) {
                InputStream in = part.openRawStream();
                opened.add(in);
                mpis.addStream(in);
            }
            ok = true;
        } finally {
            // If opening a later part throws, every stream opened so far is closed before the
            // exception leaves, so none stays open.
            if (!ok) {
                for (InputStream in : opened) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        return mpis;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (HttpBody part : parts) {
            sb.append(part.toString());
        }
        return sb.toString();
    }

    @Override
    public long getContentLength() throws UnsupportedEncodingException {
        // Example: parts of 10 and 20 bytes give 30; no parts give 0.
        long r = 0;
        for (HttpBody part : parts) {
            r += part.getContentLength();
        }
        return r;
    }
}
