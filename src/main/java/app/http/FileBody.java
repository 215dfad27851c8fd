/*
 * Supplies a file's bytes as an HTTP body. setPath must be called first, and the length is the
 * file's size, which File.length gives as 0 for a missing file.
 */
package app.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class FileBody extends HttpBody {

    public File f;

    public void setPath(String path) {
        this.f = new File(path);
    }

    @Override
    public InputStream openRawStream() throws FileNotFoundException {
        return new FileInputStream(f);
    }

    @Override
    public String toString() {
        return f.toString();
    }

    @Override
    public long getContentLength() {
        return f.length();
    }
}
