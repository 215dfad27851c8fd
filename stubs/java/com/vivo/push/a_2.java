// Stand-in for the vivo push SDK (not served by any registry): the key/value carrier that commands are
// written to and read from.
package com.vivo.push;

import java.util.HashMap;

public final class a_2 {
    private final HashMap<String, String> values = new HashMap<>();

    public final void a(String key, String value) {
        values.put(key, value);
    }

    public final String a(String key) {
        return values.get(key);
    }
}
