// Stand-in for the vivo push SDK (not served by any registry): the log command: c (message), d (level),
// e (whether it is shown).
package com.vivo.push.b;

public final class n extends com.vivo.push.g {
    public String c;
    public int d;
    public boolean e;

    public n(int code) {
        super(code);
    }
}
