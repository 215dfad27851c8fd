/*
 * Relays each click to the held Kotlin function, giving it the clicked view and discarding what it
 * returns.
 */
package app.core;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class ClickRelay implements View.OnClickListener {
    public final Function1 callback;

    public ClickRelay(Function1 callback) {
        this.callback = callback;
    }

    @Override public final void onClick(View v) {
        callback.invoke(v);
    }
}
