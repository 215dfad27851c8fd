/*
 * Declares a network status layout as an abstract binding: it holds four views and two bindable
 * observables, mNetworkState and mViewModel. A subclass implements both setters, while the getters
 * here return the stored fields, which are null until set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

public abstract class NetworkStatusBinding extends ViewDataBinding {
    @NonNull
    public final ImageView netClose;
    @NonNull
    public final ImageView networkIcon;
    @NonNull
    public final ConstraintLayout networkRoot;
    @NonNull
    public final TextView networkText;
    @Bindable
    protected ObservableBoolean mNetworkState;
    @Bindable
    protected ObservableInt mViewModel;

    public NetworkStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView netClose, ImageView networkIcon, ConstraintLayout networkRoot, TextView networkText) {
        // _localFieldCount tells ViewDataBinding how many observables the subclass will register.
        super(_bindingComponent, _root, _localFieldCount);
        this.netClose = netClose;
        this.networkIcon = networkIcon;
        this.networkRoot = networkRoot;
        this.networkText = networkText;
    }

    /**
     * Implemented by the concrete binding, which is expected to assign mNetworkState.
     */
    public abstract void setNetworkState(@Nullable ObservableBoolean networkState);

    @Nullable
    public ObservableBoolean getNetworkState() {
        return this.mNetworkState;
    }

    public abstract void setViewModel(@Nullable ObservableInt viewModel);

    public ObservableInt getViewModel() {
        return mViewModel;
    }
}
