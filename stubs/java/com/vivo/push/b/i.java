// Stand-in for the vivo push SDK (not served by any registry): the bind result: c (text passed to onBind),
// d (reg id), f (request id), g (result code).
package com.vivo.push.b;

public final class i extends com.vivo.push.g {
    public String c;
    public String d;
    public String f;
    public int g;

    public i(int code) {
        super(code);
    }
}
