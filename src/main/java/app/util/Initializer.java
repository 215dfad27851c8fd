package app.util;

import android.content.Context;

public class Initializer {
    /**
     * Does nothing with the context; calling it has no effect.
     */
    public static void init(Context context) {
        // nothing to set up
    }
}
