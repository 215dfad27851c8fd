/*
 * Adapts a Kotlin one-argument function into a click listener, so every click passes the clicked
 * view to that stored function.
 */
package app.login;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class ClauseClickListener implements View.OnClickListener {
    public ClauseClickListener(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        callback.invoke(view);
    }

    public final Function1 callback;
}
