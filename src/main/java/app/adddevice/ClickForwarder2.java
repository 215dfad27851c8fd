package app.adddevice;

import android.view.View;

import kotlin.jvm.functions.Function1;

/**
 * Same behaviour as ClickDelegate: each clicked view goes to callback.invoke.
 */
public final class ClickForwarder2 implements View.OnClickListener {
    public ClickForwarder2(final Function1<? super View, ?> callback) {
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
