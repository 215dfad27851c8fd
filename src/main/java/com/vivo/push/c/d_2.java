/*
 * Handles a bind result. It first passes the command's f, g and d fields to the object returned by
 * d_2.a(), then hands the app callbacks to f_2.b inside a Runnable.
 */
package com.vivo.push.c;

import android.text.TextUtils;

public final class d_2 extends o {
    public d_2(com.vivo.push.g command) {
        super(command);
    }

    @Override
    public final void a(com.vivo.push.g command) {
        final com.vivo.push.b.i bindCommand = (com.vivo.push.b.i) command;
        final String regId = bindCommand.d;
        com.vivo.push.d_2.a().a(bindCommand.f, bindCommand.g, regId);
        // Makes an extra call with the regId only when f is empty and a regId is present.
        if (TextUtils.isEmpty(bindCommand.f) && !TextUtils.isEmpty(regId)) {
            com.vivo.push.d_2.a().a(regId);
        }
        com.vivo.push.f_2.b(new Runnable() {
            public final void run() {
                // Skips onReceiveRegId for an empty regId, while onBind always runs.
                if (!TextUtils.isEmpty(regId)) {
                    d_2.this.c.onReceiveRegId(d_2.this.a, regId);
                }
                d_2.this.c.onBind(d_2.this.a, bindCommand.g, bindCommand.c);
            }
        });
    }
}
