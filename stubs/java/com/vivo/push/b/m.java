// Stand-in for the vivo push SDK (not served by any registry): the list-tags result: c (the tags),
// f (request id), g (result code).
package com.vivo.push.b;

import java.util.List;

public final class m extends com.vivo.push.g {
    public List<String> c;
    public String f;
    public int g;

    public m(int code) {
        super(code);
    }
}
