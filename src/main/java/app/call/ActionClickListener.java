package app.call;

import android.view.View;

/**
 * Forwards every click's view to the handler and ignores the result.
 */
public final class ActionClickListener implements android.view.View.OnClickListener {

    public final d.o.b.l handler;

    /**
     * The handler receives the clicked view as its only argument.
     */
    public ActionClickListener(d.o.b.l handler) { this.handler = handler; }

    @Override
    public final void onClick(View it) {
        d.o.c.k.c(handler.d(it), "invoke(...)");
    }

}
