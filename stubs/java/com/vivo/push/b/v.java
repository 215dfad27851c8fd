// Stand-in for the vivo push SDK (not served by any registry): a command that carries a message id (e).
package com.vivo.push.b;

import com.vivo.push.a_2;

public abstract class v extends com.vivo.push.g {
    public long e;

    public v(int code) {
        super(code);
    }

    @Override
    public void b(a_2 data) {
        data.a("message_id", String.valueOf(e));
    }

    @Override
    public void c(a_2 data) {
        String id = data.a("message_id");
        e = id == null ? 0 : Long.parseLong(id);
    }
}
