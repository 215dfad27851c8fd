package app.call;

import android.view.View;

/**
 * Forwards every click's view to the handler and ignores the result.
 */
public final class ActionClickListenerD implements android.view.View.OnClickListener {

    public final d.o.b.l handler;

    /**
     * The handler receives the clicked view as its only argument.
     */
    public ActionClickListenerD(d.o.b.l handler) { this.handler = handler; }

    @Override
    public final void onClick(View it) {
        d.o.c.k.c(handler.d(it), "invoke(...)");
    }

}
