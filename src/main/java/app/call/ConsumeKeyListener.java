/*
 * Key listener that reports every key event as handled, so none goes further.
 */
package app.call;

import android.view.KeyEvent;
import android.view.View;

public final class ConsumeKeyListener implements View.OnKeyListener {
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        return true;
    }
}
