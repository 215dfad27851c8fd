/*
 * Abstract binding for the main navigation screen. It holds the bottom navigation bar, a bottom
 * action view and an included notify-alert binding, plus an edit flag whose setter subclasses
 * implement to toggle those views.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class MainNavBinding extends ViewDataBinding {
    public final BottomNavigationView bottomNavigation;
    public final View bottomAction;
    public final NotifyBaseBinding notifyAlert;
    protected Boolean mEdit;

    public MainNavBinding(Object bindingComponent, View root, int localFieldCount, BottomNavigationView mainNavigation, View bottomAction,
                          ViewPager2 mainPager, NotifyBaseBinding notifyBinding) {
        super(bindingComponent, root, localFieldCount);
        this.bottomNavigation = mainNavigation;
        this.bottomAction = bottomAction;
        this.notifyAlert = notifyBinding;
        // Registering the included binding as contained routes its rebind requests through this
        // parent binding.
        setContainedBinding(this.notifyAlert);
    }

    public Boolean getEdit() {
        return mEdit;
    }

    public abstract void setEdit(Boolean edit);
}
