/*
 * Adapts a Kotlin one-argument function to Android's click listener, handing the clicked view to
 * the function.
 */
package app.call;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class ItemClickListener
implements View.OnClickListener {
    public final Function1 handler;

    public ItemClickListener(Function1 handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        this.handler.invoke(view);
    }
}
