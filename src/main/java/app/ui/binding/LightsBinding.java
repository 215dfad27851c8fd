/*
 * Binds a set of views to three variables: a flag that shows the action views and disables the
 * switch controls, a flag that sets the switch state and label, and a count that chooses between
 * the light views and an empty-state view. Each setter stores its value, sets one bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits under the
 * object lock and updates only the view groups whose masks match. An included title bar binding is
 * kept in step through invalidateAll, hasPendingBindings, setLifecycleOwner and the closing
 * executeBindingsOn call.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.obsalor.anzj.R;

/**
* DataBindingImpl implementation
*/
public class LightsBinding extends LightFragmentBinding  {

    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Twelve binding slots; slot 9 holds the included title_bar layout, which sits under the
        // root view in slot 0.
        includes = new ViewDataBinding.IncludedLayouts(12);
        includes.setIncludes(0, new String[] {"title_bar"}, new int[] {9}, new int[] {R.layout.title_bar});
        // Views located only by id, with no binding expression, and the slot each is stored in;
        // mapBindings uses this table when filling the array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.no_lights, 7);
        sViewsWithIds.put(R.id.light_actions, 8);
        sViewsWithIds.put(R.id.light_refresh, 10);
        sViewsWithIds.put(R.id.light_refresh_txt, 11);
    }
    // views
    public final ConstraintLayout rootLayout;

    public LightsBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root hierarchy once and returns the 12-slot array that the
        // three-argument constructor casts into typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includes, sViewsWithIds));
    }
    public LightsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The observed field count is one: the only observed field is the included title binding,
        // local id 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (View) bindings[8]
            , (View) bindings[4]
            , (androidx.viewpager2.widget.ViewPager2) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[1]
            , (com.google.android.material.tabs.TabLayout) bindings[3]
            , (app.ui.binding.TitleBarBinding) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (View) bindings[7]
            , (View) bindings[2]
            );
        // Clears the view tags that mapBindings read to place these views in the array.
        this.lightLine.setTag(null);
        this.lightPager.setTag(null);
        this.lightSwitch.setTag(null);
        this.lightTab.setTag(null);
        this.lightTop.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.switchClick.setTag(null);
        setRootTag(root);

        // Runs after every field is set, so the first pass writes all views; it replaces the
        // all-ones initial value of mDirtyFlags with 0x10.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-refresh bit: each mask tested in executeBindings (0x12, 0x14,
                // 0x18, 0x10) includes it, so every view group is rewritten.
                mDirtyFlags = 0x10L;
        }
        lightTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work is also reported when only the included title bar is dirty.
        if (lightTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setSwitchChecked(Boolean Edit) {
        this.mSwitchChecked = Edit;
        synchronized(this) {
            // Bit 0x2 feeds the 0x12 mask; setVariable routes the same id passed to
            // notifyPropertyChanged here.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setLightOn(Boolean LtSwitch) {
        this.mLightOn = LtSwitch;
        synchronized(this) {
            // Bit 0x4 feeds the 0x14 mask that writes the switch label and checked state.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    @Override
    public void setSwitchTab(Integer PageCount) {
        this.mSwitchTab = PageCount;
        synchronized(this) {
            // Bit 0x8 feeds the 0x18 mask that picks between the light views and noLights.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included title binding observes with the same lifecycle owner.
        lightTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id other than the three setter ids returns false, telling the caller the variable
        // does not belong here; a wrong value type for a known id fails the cast with
        // ClassCastException.
        boolean variableSet = true;
        if (23 == variableId) {
            setSwitchChecked((Boolean) variable);
        }
        else if (44 == variableId) {
            setLightOn((Boolean) variable);
        }
        else if (63 == variableId) {
            setSwitchTab((Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                TitleBarBinding titleBinding = (TitleBarBinding) object;
                // Local field 0 is the included title binding; lightTitle decides which property
                // ids mark it dirty.
                return lightTitle(fieldId);
        }
        return false;
    }
    public final boolean lightTitle(int fieldId) {
        // Only property id 0 sets bit 0x1 and returns true, letting the caller request a rebind;
        // no mask in executeBindings tests 0x1, so that pass only reaches the closing
        // executeBindingsOn call. Other ids return false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshots and clears the flags under the lock, so a setter running during this pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int pageCountInt0ViewVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxLtSwitch = false;
        String ltSwitchJavaLangStringJavaLangString = null;
        int editViewVISIBLEViewGONE = 0;
        Boolean Edit1 = mSwitchChecked;
        boolean AndroidxDatabindingViewDataBindingSafeUnboxEdit1 = false;
        Boolean ltSwitch = mLightOn;
        Integer pageCount = mSwitchTab;
        int pageCountInt0ViewGONEViewVISIBLE = 0;
        int i = 8;

        // Example: setSwitchChecked(true) gives visibility 0 (VISIBLE) for lightActions and
        // enabled false for lightSwitch and switchClick; false or null, which safeUnbox turns into
        // false, gives 8 (GONE) and enabled true.
        if ((dirtyFlags & 0x12L) != 0) {
            boolean androidxDatabindingViewDataBindingSafeUnboxEdit = ViewDataBinding.safeUnbox(Edit1);
            if ((dirtyFlags & 0x12L) != 0) {
                if (androidxDatabindingViewDataBindingSafeUnboxEdit) {
                        dirtyFlags |= 0x400L;
                } else {
                        dirtyFlags |= 0x200L;
                }
            }
            editViewVISIBLEViewGONE = androidxDatabindingViewDataBindingSafeUnboxEdit ? 0 : 8;
            boolean edit = !androidxDatabindingViewDataBindingSafeUnboxEdit;
            AndroidxDatabindingViewDataBindingSafeUnboxEdit1 = ViewDataBinding.safeUnbox(edit);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            androidxDatabindingViewDataBindingSafeUnboxLtSwitch = ViewDataBinding.safeUnbox(ltSwitch);
            if ((dirtyFlags & 0x14L) != 0) {
                if (androidxDatabindingViewDataBindingSafeUnboxLtSwitch) {
                        dirtyFlags |= 0x100L;
                } else {
                        dirtyFlags |= 0x80L;
                }
            }
            // A null value unboxes to false, giving the second label and an unchecked switch.
            ltSwitchJavaLangStringJavaLangString = androidxDatabindingViewDataBindingSafeUnboxLtSwitch ? "开" : "关";
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // Example: setSwitchTab(3) gives 0 (VISIBLE) for lightLine, lightPager, lightSwitch,
            // lightTab and lightTop, and i, which is 8 (GONE), for noLights; 0, a negative count
            // or null gives the reverse.
            boolean pageCountInt0 = ViewDataBinding.safeUnbox(pageCount) > 0;
            if ((dirtyFlags & 0x18L) != 0) {
                if (pageCountInt0) {
                    dirtyFlags = dirtyFlags | 0x40L | 0x1000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x20L | 0x800L;
                }
            }
            pageCountInt0ViewVISIBLEViewGONE = pageCountInt0 ? 0 : 8;
            pageCountInt0ViewGONEViewVISIBLE = !pageCountInt0 ? 0 : i;
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.lightActions.setVisibility(editViewVISIBLEViewGONE);
            this.lightSwitch.setEnabled(AndroidxDatabindingViewDataBindingSafeUnboxEdit1);
            this.switchClick.setEnabled(AndroidxDatabindingViewDataBindingSafeUnboxEdit1);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.lightLine.setVisibility(pageCountInt0ViewVISIBLEViewGONE);
            this.lightPager.setVisibility(pageCountInt0ViewVISIBLEViewGONE);
            this.lightSwitch.setVisibility(pageCountInt0ViewVISIBLEViewGONE);
            this.lightTab.setVisibility(pageCountInt0ViewVISIBLEViewGONE);
            this.lightTop.setVisibility(pageCountInt0ViewVISIBLEViewGONE);
            this.noLights.setVisibility(pageCountInt0ViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // Label and checked state are written in the same block, so the text follows the
            // switch position.
            TextViewBindingAdapter.setText(this.lightSwitch, ltSwitchJavaLangStringJavaLangString);
            CompoundButtonBindingAdapter.setChecked(this.lightSwitch, androidxDatabindingViewDataBindingSafeUnboxLtSwitch);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The title text is fixed, so it is written only on a full refresh.
            this.lightTitle.setTitle("夜灯联动");
        }
        // Runs the included title binding's pending updates inside this pass.
        ViewDataBinding.executeBindingsOn(lightTitle);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
