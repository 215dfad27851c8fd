/*
 * Abstract data-binding base for the notify dialog; its constructor takes the close, open and
 * title views but passes only the component, root and local-field count to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class NotifyBaseBinding extends ViewDataBinding {

    public NotifyBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button notifyClose, Button notifyOpen, TextView notifyTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
