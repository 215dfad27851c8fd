/*
 * Abstract data-binding base for an empty-list layout. It holds the text view that shows the
 * message and the adapter variable, and subclasses implement setAdapter to store the adapter and
 * schedule a rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.alert.log.AlertLogAdapter;

public abstract class EmptyListBaseBinding extends ViewDataBinding {
    protected AlertLogAdapter mAdapter;
    public final TextView emptyContent;

    public EmptyListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView emptyContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyContent = emptyContent;
    }
    public abstract void setAdapter(AlertLogAdapter adapter);
}
