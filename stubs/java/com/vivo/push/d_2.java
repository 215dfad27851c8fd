// Stand-in for the vivo push SDK (not served by any registry): the client's push state (its reg id,
// alias and tags, and the result code of each request).
package com.vivo.push;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class d_2 {
    private static final d_2 instance = new d_2();
    public String i;
    public String regId;
    public final ArrayList<String> tags = new ArrayList<>();
    public final HashMap<String, Integer> results = new HashMap<>();

    public static d_2 a() {
        return instance;
    }

    public final void a(String requestId, int code, String regId) {
        a(requestId, code);
        if (code == 0 && regId != null && !regId.isEmpty()) {
            this.regId = regId;
        }
    }

    public final void a(String regId) {
        this.regId = regId;
    }

    public final void a(String requestId, int code) {
        results.put(requestId, code);
    }

    public final void b(List<String> removed) {
        tags.removeAll(removed);
    }

    public final void d() {
        i = null;
    }
}
