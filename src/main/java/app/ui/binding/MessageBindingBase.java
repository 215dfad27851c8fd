/*
 * Base binding that only passes the component, root view and field count to ViewDataBinding; its
 * text and icon view arguments are not stored.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class MessageBindingBase extends ViewDataBinding {


    public MessageBindingBase(Object _bindingComponent, View root, int localFieldCount, TextView msg, ImageView nebIcon) {
        super(_bindingComponent, root, localFieldCount);
    }
}
