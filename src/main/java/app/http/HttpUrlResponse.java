/*
 * Exposes an HttpURLConnection as an HttpResult, passing each call straight to the connection.
 */
package app.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public class HttpUrlResponse implements HttpResult {

    public HttpURLConnection connection;

    public HttpUrlResponse(HttpURLConnection connection) {
        this.connection = connection;
    }

    public int getResponseCode() throws IOException {
        return connection.getResponseCode();
    }

    /**
     * For an error status HttpURLConnection throws here, so the body of such a response is read
     * through openErrorStream, which may return null.
     */
    public InputStream openInputStream() throws IOException {
        return connection.getInputStream();
    }

    public InputStream openErrorStream() {
        return connection.getErrorStream();
    }

    public Map<String, List<String>> getHeaderFields() {
        return connection.getHeaderFields();
    }
}
