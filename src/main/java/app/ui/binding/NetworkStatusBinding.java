package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the network status layout binding. All four views passed in are kept as fields, and the
 * setters are left to a subclass.
 */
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
    public b.k.m networkState;
    @Bindable
    public b.k.p viewModel;

    public NetworkStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView netClose, ImageView networkIcon, ConstraintLayout networkRoot, TextView networkText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.netClose = netClose;
        this.networkIcon = networkIcon;
        this.networkRoot = networkRoot;
        this.networkText = networkText;
    }

    public abstract void setNetworkState(@Nullable b.k.m networkState);

    @Nullable
    public b.k.m getNetworkState() {
        return this.networkState;
    }

    public abstract void setViewModel(@Nullable b.k.p viewModel);
}
