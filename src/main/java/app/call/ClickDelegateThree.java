/*
 * Wraps a Kotlin function as a click listener; every click passes the clicked view to the function
 * and discards its result.
 */
package app.call;

import android.view.View;
import kotlin.jvm.functions.Function1;

public final class ClickDelegateThree implements View.OnClickListener {
    public final Function1 action;

    public ClickDelegateThree(Function1 action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        this.action.invoke(view);
    }
}
