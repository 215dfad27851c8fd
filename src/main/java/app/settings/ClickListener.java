package app.settings;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
    public final kotlin.jvm.functions.Function1 callback;

    /**
     * Hands the clicked view to callback.invoke; its result only goes to checkNotNullExpressionValue.
     */
    @Override
    public final void onClick(View it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(this.callback.invoke(it), "invoke(...)");
    }

    public ClickListener(kotlin.jvm.functions.Function1 callback) {
        this.callback = callback;
    }
}
