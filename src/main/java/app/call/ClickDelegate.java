package app.call;

import android.view.View;

import kotlin.jvm.functions.Function1;

/**
 * A delegate object which will perform the specific function
 */
public final class ClickDelegate implements View.OnClickListener {

    public final Function1 action;

    /**
     * action must be non-null. onClick passes it the clicked view and ignores its result.
     */
    public ClickDelegate(Function1 action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        this.action.invoke(view);
    }
}
