/*
 * Abstract binding that exposes one view, the ConstraintLayout nightRoot, and hands the remaining
 * constructor arguments to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class NightRootBinding extends ViewDataBinding {
    public final ConstraintLayout nightRoot;

    public NightRootBinding(Object _bindingComponent, View root, int index, ConstraintLayout nightRoot) {
        super(_bindingComponent, root, index);
        this.nightRoot = nightRoot;
    }
}
