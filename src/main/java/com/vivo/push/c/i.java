/*
 * Handles a list-tags result by handing f_2.b a Runnable that passes the command's g, c and f
 * fields to onListTags.
 */
package com.vivo.push.c;

public final class i extends o {
    public i(com.vivo.push.g command) {
        super(command);
    }

    @Override
    public final void a(com.vivo.push.g command) {
        // The cast throws ClassCastException for any command that is not a b.m.
        final com.vivo.push.b.m listCommand = (com.vivo.push.b.m) command;
        com.vivo.push.f_2.b(new Runnable() {
            public final void run() {
                i.this.c.onListTags(i.this.a, listCommand.g, listCommand.c, listCommand.f);
            }
        });
    }
}
