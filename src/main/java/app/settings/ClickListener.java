package app.settings;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
    public final d.o.b.l callback;

    /**
     * Hands the clicked view to callback.d; its result only goes to k.c.
     */
    @Override
    public final void onClick(View it) {
        d.o.c.k.c(this.callback.d(it), "invoke(...)");
    }

    public ClickListener(d.o.b.l callback) {
        this.callback = callback;
    }
}
