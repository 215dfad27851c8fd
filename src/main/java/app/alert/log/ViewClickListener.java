/*
 * Wraps a Kotlin one-argument function as a View.OnClickListener and passes the clicked view to it
 * on each click.
 */
package app.alert.log;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class ViewClickListener implements View.OnClickListener {
    public final Function1 onActionClickListener;

    public ViewClickListener(Function1 onClickAction) {
        onActionClickListener = onClickAction;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onClick(View view) {
        onActionClickListener.invoke(view);
    }
}
