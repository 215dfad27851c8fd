/*
 * Defines a command that carries one package name, written to and read from the command data under
 * the package_name key.
 */
package com.vivo.push.b;

public final class y extends com.vivo.push.g {
    public String c;

    public y(String packageName) {
        super(2008);
        this.c = packageName;
    }

    /**
     * Leaves c null until c(data) fills it from the command data.
     */
    public y() {
        super(2008);
    }

    public final void b(com.vivo.push.a_2 data) {
        data.a("package_name", this.c);
    }

    public final void c(com.vivo.push.a_2 data) {
        this.c = data.a("package_name");
    }

    public final String toString() {
        return "StopServiceCommand";
    }
}
