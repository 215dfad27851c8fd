/*
 * Bridges a Kotlin one-argument function to a click listener: each click calls that function with
 * the clicked view.
 */
package app.settings;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class ShareClickListener implements View.OnClickListener {
    public final Function1 callback;

    @Override
    public final void onClick(View v) {
        this.callback.invoke(v);
    }

    public ShareClickListener(Function1 callback) {
        this.callback = callback;
    }

}
