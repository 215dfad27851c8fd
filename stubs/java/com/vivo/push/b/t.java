// Stand-in for the vivo push SDK (not served by any registry): the delete tags/aliases result: c and d
// (the primary and secondary entries, "tag/..." or "ali/..."), f (request id), g (result code).
package com.vivo.push.b;

import java.util.List;

public final class t extends com.vivo.push.g {
    public List<String> c;
    public List<String> d;
    public String f;
    public int g;

    public t(int code) {
        super(code);
    }
}
