/*
 * Marker type with no members, for results passed to ResponseHandler.
 */
package app.http;

public interface HttpResult {
}
