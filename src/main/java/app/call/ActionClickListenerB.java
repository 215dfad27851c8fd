/*
 * Adapts a Kotlin function to a view click listener; the clicked view is its argument, and a null
 * return raises an exception.
 */
package app.call;

import android.view.View;

public final class ActionClickListenerB implements android.view.View.OnClickListener {

    public final kotlin.jvm.functions.Function1 handler;

    public ActionClickListenerB(kotlin.jvm.functions.Function1 handler) { this.handler = handler; }

    @Override
    public final void onClick(View it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(handler.invoke(it), "invoke(...)");
    }

}
