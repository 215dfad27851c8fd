/*
 * Turns a Kotlin function into a click listener: each click calls the stored function with the
 * clicked view as its single argument.
 */
package app.settings;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class AboutClickListener implements View.OnClickListener {
    public final Function1 callback;

    @Override
    public final void onClick(View v) {
        this.callback.invoke(v);
    }

    public AboutClickListener(Function1 callback) {
        this.callback = callback;
    }

}
