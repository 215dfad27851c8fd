package app.adddevice;

import android.view.View;

import kotlin.jvm.functions.Function1;

/**
 * Passes every clicked view to callback.invoke. The callback must be non-null, or the click throws.
 */
public final class ClickDelegate implements View.OnClickListener {
    public ClickDelegate(final Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        Function1 callback;
        callback = this.callback;
        callback.invoke(v);
    }

    public final Function1 callback;
}
