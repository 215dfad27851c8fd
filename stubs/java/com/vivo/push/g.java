// Stand-in for the vivo push SDK (not served by any registry): the base push command, a command code
// whose subclasses write their fields to and read them from a key/value carrier.
package com.vivo.push;

public abstract class g {
    public final int code;

    public g(int code) {
        this.code = code;
    }

    public void b(a_2 data) {
    }

    public void c(a_2 data) {
    }
}
