/*
 * Callback given an HttpResult; it may throw any Throwable to its caller.
 */
package app.http;

public interface ResponseHandler {

    void handle(final HttpResult response) throws Throwable;
}
