/*
 * Handles a log command by handing f_2.b a Runnable that forwards the command's c, d and e fields
 * to onLog.
 */
package com.vivo.push.c;

public final class j extends o {
    public j(com.vivo.push.g command) {
        super(command);
    }

    @Override
    public final void a(com.vivo.push.g command) {
        final com.vivo.push.b.n logCommand = (com.vivo.push.b.n) command;
        com.vivo.push.f_2.b(new Runnable() {
            public final void run() {
                j.this.c.onLog(j.this.a, logCommand.c, logCommand.d, logCommand.e);
            }
        });
    }
}
