/*
 * Lets a Kotlin one-argument function act as Android's click listener, calling it with the clicked
 * view.
 */
package app.call;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class ViewClickListener
implements View.OnClickListener {
    public final Function1 handler;

    public ViewClickListener(Function1 handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        this.handler.invoke(view);
    }
}
