/*
 * Abstract data-binding base for a layout whose root ConstraintLayout is exposed as the final
 * field dayRoot, set once after ViewDataBinding is initialized.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class DayBaseBinding extends ViewDataBinding {
    public final ConstraintLayout dayRoot;

    public DayBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout dayRoot
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dayRoot = dayRoot;
    }

}
