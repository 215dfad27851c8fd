package app.call;

import android.view.View;

/**
 * Passes each clicked view to callback's invoke; the result goes to checkNotNullExpressionValue.
 */
public final class ClickLambdaListener implements View.OnClickListener {
    public final kotlin.jvm.functions.Function1 callback;

     public ClickLambdaListener(kotlin.jvm.functions.Function1 callback) {
         this.callback = callback;
 }

    public final void onClick(View it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(this.callback.invoke(it), "invoke(...)");
    }
}
