// Stand-in for an unidentified minified library class: MainActivity.onResume calls its static
// b() and c() and nothing in the app reads any effect of them, so no library can be named for it.
package c.f.g;

public final class a_2 {
    public static void b() {
    }

    public static void c() {
    }
}
