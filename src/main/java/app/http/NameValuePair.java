/*
 * Immutable holder for a name and a value; toString gives "id = 7" for name id and value 7.
 */
package app.http;

public class NameValuePair<T> {

    public final String name;
    public final T value;

    public NameValuePair(String name, T value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return this.name + " = " + this.value;
    }
}
