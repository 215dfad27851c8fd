/*
 * Wraps a Kotlin Function1 as a View.OnClickListener, so a lambda can handle clicks; each click
 * forwards the clicked view to the callback.
 */
package app.alert.log;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FunctionClickListener implements View.OnClickListener {
    public final Function1<View, Unit> callback;

    public FunctionClickListener(Function1<View, Unit> callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        callback.invoke(v);
    }
}
