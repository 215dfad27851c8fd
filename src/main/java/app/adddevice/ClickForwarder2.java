package app.adddevice;

import android.view.View;

import d.o.b.l;

/**
 * Same behaviour as ClickDelegate: each clicked view goes to callback.d.
 */
public final class ClickForwarder2 implements View.OnClickListener {
    public ClickForwarder2(final l callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        l callback;
        callback = this.callback;
        callback.d(v);
    }

    public final l callback;
}
