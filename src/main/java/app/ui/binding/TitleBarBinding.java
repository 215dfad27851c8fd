/*
 * Abstract binding for the shared title bar. It holds the back image, the title text view and the
 * title variable, and subclasses implement setTitle to store the title and schedule a rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TitleBarBinding extends ViewDataBinding {
    protected String mTitle;
    public final ImageView titleBack;
    public final TextView titleBg;

    public TitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView titleBack, TextView titleBg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBack = titleBack;
        this.titleBg = titleBg;
    }
    public abstract void setTitle(String title);

    public String getTitle() {
        return mTitle;
    }
}
