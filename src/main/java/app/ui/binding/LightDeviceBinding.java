/*
 * Base binding for the light_device layout, exposing its RecyclerView and static inflate helpers
 * that build the binding straight from that layout resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obsalor.anzj.R;

public abstract class LightDeviceBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView lightList;

    public LightDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView lightList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lightList = lightList;
    }

    @NonNull
    public static LightDeviceBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the library's default binding component, so
        // most callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LightDeviceBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.light_device into root, attaching it only when
        // attachToRoot is true, and returns the binding created for that layout.
        return ViewDataBinding.inflateInternal(inflater, R.layout.light_device, root, attachToRoot,
                component);
    }

}
