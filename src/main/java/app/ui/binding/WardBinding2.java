/*
 * Concrete binding for a ward screen that binds no variables of its own. It composes two included
 * layouts, a title bar and a wardship item, with plain views found by id. It forwards
 * invalidation, pending-binding checks and the lifecycle owner to both included bindings. In
 * executeBindings it lets each of them run its own pending updates. Its dirty bits are 1 for the
 * ward item, 2 for the title bar and 4 for everything.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.obsalor.anzj.R;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

public class WardBinding2 extends WardBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags;
    public final ConstraintLayout rootLayout;

    static {
        ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes = includes;
        // The root, layout index 0, includes title_bar into slot 1 and wardship_item into slot 2.
        // Slots 3 to 12 come from sViewsWithIds, giving the 13 entries that mapBindings fills.
        includes.setIncludes(0, new String[]{"title_bar", "wardship_item"}, new int[]{1, 2}, new int[]{R.layout.title_bar, R.layout.wardship_item});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.ward_light, 3);
        sViewsWithIds.put(R.id.ward_share, 4);
        sViewsWithIds.put(R.id.ward_detail, 5);
        sViewsWithIds.put(R.id.ward_daily, 6);
        sViewsWithIds.put(R.id.ward_setting, 7);
        sViewsWithIds.put(R.id.ward_light_txt, 8);
        sViewsWithIds.put(R.id.ward_detail_txt, 9);
        sViewsWithIds.put(R.id.ward_daily_txt, 10);
        sViewsWithIds.put(R.id.ward_share_txt, 11);
        sViewsWithIds.put(R.id.ward_divider, 12);
    }

    public WardBinding2(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 13, sIncludes, sViewsWithIds));
    }

    public WardBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The included bindings from slots 2 and 1 go to the base constructor with the plain
        // views. The 2 reserves one observable slot per include.
        super(bindingComponent, view, 2, (WardItemBinding) bindings[2], (Button) bindings[6], (TextView) bindings[10], (Button) bindings[5], (TextView) bindings[9], (View) bindings[12], (Button) bindings[3], (TextView) bindings[8], (ImageView) bindings[7], (Button) bindings[4], (TextView) bindings[11], (TitleBarBinding) bindings[1]);
        this.dirtyFlags = -1L;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        // Both includes are invalidated too, because their views are refreshed only in their own
        // passes.
        this.wardTitle.invalidateAll();
        this.wardMenu.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Short-circuits: once one include reports pending work, the other is not asked.
        return this.wardTitle.hasPendingBindings() || this.wardMenu.hasPendingBindings();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.wardTitle.setLifecycleOwner(lifecycleOwner);
        this.wardMenu.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is refused and nothing is stored.
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is handled as the wardship item binding and slot 1 as the title bar; any other
        // slot reports no change.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            TitleBarBinding titleBarBinding = (TitleBarBinding) object;
            return onChangeTitleBar(fieldId);
        }
        WardItemBinding wardItemBinding = (WardItemBinding) object;
        return onChangeWardItem(fieldId);
    }

    public final boolean onChangeWardItem(int fieldId) {
        // Only field id 0, a whole-object change, marks the item dirty; other ids leave the flags
        // alone and return false.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeTitleBar(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clearing the bits is all this pass does with them, since it owns no views to
            // refresh. The includes then run their own pending bindings in order, title first.
            long flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(this.wardTitle);
        ViewDataBinding.executeBindingsOn(this.wardMenu);
    }
}
