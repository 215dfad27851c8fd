package app.adddevice;

import android.view.View;

import d.o.b.l;

/**
 * Passes every clicked view to callback.d. The callback must be non-null, or the click throws.
 */
public final class ClickDelegate implements View.OnClickListener {
    public ClickDelegate(final l callback) {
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
