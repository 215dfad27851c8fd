/*
 * Abstract base whose subclasses each report an integer type through getType.
 */
package app.message;

public abstract class BaseMessage {
    public abstract int getType();
}
