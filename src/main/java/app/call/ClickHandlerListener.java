package app.call;

import android.view.View;

/**
 * Passes each clicked view to callback's d; the result goes to c.
 */
public final class ClickHandlerListener implements View.OnClickListener {
    public final d.o.b.l callback;

     public ClickHandlerListener(d.o.b.l callback) {
         this.callback = callback;
 }

    public final void onClick(View it) {
        d.o.c.k.c(this.callback.d(it), "invoke(...)");
    }
}
