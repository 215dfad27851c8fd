/*
 * Concrete binding that maps the inflated main navigation layout, records changes in a dirty bit
 * mask and applies them in executeBindings. Setting edit or invalidating sets bits under a lock
 * and requests a rebind. executeBindings then snapshots and clears the mask, derives the
 * navigation bar and action view visibility from the edit flag, and finally runs the included
 * notify-alert binding. Invalidation, pending checks and the lifecycle owner are all forwarded to
 * that included binding as well.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obsalor.anzj.R;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

public class MainNavBindingImpl extends MainNavBinding {
    /**
     * There are five binding slots, and slot 3 of the root layout (index 0) is filled by the
     * included notify_alert layout.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(5);
    public static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES.setIncludes(0, new String[]{"notify_alert"}, new int[]{3}, new int[]{R.layout.notify_alert});
        VIEW_IDS = new SparseIntArray();
        // Views that have an id but no binding tag are found through this map. The root (0) and
        // the navigation bar (1) come from their layout tags, which the constructor clears
        // afterwards.
        VIEW_IDS.put(R.id.bottom_action, 2);
        VIEW_IDS.put(R.id.main_pager, 4);
    }

    public final ConstraintLayout rootLayout;
    // Bit 0: notify alert changed, bit 1: edit changed, bit 2: full rebind.
    public long dirtyFlags = -1L;

    public MainNavBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an array of five views and bindings, indexed as INCLUDES and VIEW_IDS
        // give them, and the next constructor casts that array by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_IDS));
    }

    public MainNavBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed: the included notify-alert binding, as local field 0.
        super(bindingComponent, root, 1, (BottomNavigationView) bindings[1], (View) bindings[2], (ViewPager2) bindings[4], (NotifyBaseBinding) bindings[3]);
        this.bottomNavigation.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Setting the full-rebind bit makes the first executeBindings apply the initial edit
        // state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The mask is assigned rather than OR-ed, which drops any earlier bits, because bit 2
            // alone already forces every expression to be evaluated.
            dirtyFlags = 4L;
        }
        this.notifyAlert.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, so a caller waiting on this binding
        // sees the child's updates as pending.
        if (this.notifyAlert.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setEdit(Boolean edit) {
        this.mEdit = edit;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        // 23 is the binding id of the edit variable, the same id that setVariable accepts.
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.notifyAlert.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (23 == variableId) {
            // A non-Boolean value passed with id 23 fails the cast with ClassCastException. Any
            // other id is reported back as not set.
            setEdit((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                NotifyBaseBinding notifyBinding = (NotifyBaseBinding) object;
                // Only fieldId 0 sets bit 0. Other ids return false, so they trigger no rebind.
                return onFieldChanged(fieldId);
        }
        return false;
    }

    public final boolean onFieldChanged(int index) {
        switch (index) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 1L;
                }
                return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            // Copying and clearing the mask under the lock means a setter that runs during binding
            // sets fresh bits and causes another pass instead of being lost.
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        Boolean value = this.mEdit;
        int navVisible = 0;
        int actionVisible = 0;
        // Mask 6 is bit 1 (edit, 2) plus bit 2 (full rebind, 4). The value 4 left by invalidateAll() also
        // matches.
        if ((flags & 6L) != 0) {
            // safeUnbox turns a null edit value into false, so an unset flag shows the navigation
            // bar and hides the action view.
            final boolean editValue = ViewDataBinding.safeUnbox(value);
            if ((flags & 6L) != 0) {
                if (editValue) {
                    flags |= 0x10L | 0x40L;
                } else {
                    flags |= 0x8L | 0x20L;
                }
            }
            // Example: edit true makes the navigation bar INVISIBLE, so it keeps its space, and
            // makes the action view VISIBLE. Edit false gives VISIBLE and GONE.
            navVisible = editValue ? View.INVISIBLE : View.VISIBLE;
            actionVisible = editValue ? View.VISIBLE : View.GONE;
        }
        // Visibility is set only when edit changed or a full rebind is pending. A change limited
        // to bit 0 skips straight to the included binding.
        if ((6L & flags) != 0) {
            this.bottomNavigation.setVisibility(navVisible);
            this.bottomAction.setVisibility(actionVisible);
        }
        // The included binding's pending work runs in the same pass, after the parent's views are
        // updated.
        ViewDataBinding.executeBindingsOn(this.notifyAlert);
    }
}
