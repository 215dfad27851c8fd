/*
 * Binds a ward settings screen to a Wardship: the ward's name and version fill two text views, and
 * its shared count drives a switch, beside an included title bar. Setters and change callbacks
 * only set bits in mDirtyFlags under the instance lock. executeBindings takes and clears those
 * bits and recomputes a value only when a bit covering it is set. Bit 0x2 marks a new ward; 0x4,
 * 0x8 and 0x10 mark changes to ward fields 101, 51 and 79; 0x20 is a full refresh; and 0x1 is the
 * title bar.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.obsalor.anzj.R;
import com.obsalor.anzj.daily.Wardship;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

public class WardshipBindingImpl extends WardshipBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public final ConstraintLayout mboundView0;
    /**
     * Every bit is set until the constructor's call to invalidateAll() narrows it to 0x20.
     */
    public long mDirtyFlags = -1L;

    static
    {
        // Root slot 0 includes one title_bar layout, placed in slot 4 of 24; the constructor casts
        // that slot to TitleBarBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        sIncludes.setIncludes(0, new String[]{"title_bar"},
    new int[]{4},
    new int[]{R.layout.title_bar});
        // Views found by id take slots 5 to 23, leaving slots 1 to 3 for the other kept views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.device_icon, 5);
        sViewsWithIds.put(R.id.user_set_icon, 6);
        sViewsWithIds.put(R.id.device_title, 7);
        sViewsWithIds.put(R.id.user_title, 8);
        sViewsWithIds.put(R.id.device_line, 9);
        sViewsWithIds.put(R.id.version_line, 10);
        sViewsWithIds.put(R.id.name_line, 11);
        sViewsWithIds.put(R.id.push_line, 12);
        sViewsWithIds.put(R.id.user_line, 13);
        sViewsWithIds.put(R.id.version_txt, 14);
        sViewsWithIds.put(R.id.share_group, 15);
        sViewsWithIds.put(R.id.speaker_txt, 16);
        sViewsWithIds.put(R.id.user_more, 17);
        sViewsWithIds.put(R.id.concacts_more, 18);
        sViewsWithIds.put(R.id.user_name_edt2, 19);
        sViewsWithIds.put(R.id.contacts_line, 20);
        sViewsWithIds.put(R.id.ward_user, 21);
        sViewsWithIds.put(R.id.ward_contacts, 22);
        sViewsWithIds.put(R.id.ward_delete, 23);
    }


    public WardshipBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    public WardshipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count 2 matches onFieldChange(): 0 for the title bar, 1 for the ward. Arguments
        // follow the superclass parameter order, not slot order.
        super(bindingComponent, root, 2
            , (ImageView) bindings[18]
            , (TextView) bindings[20]
            , (ImageView) bindings[5]
            , (View) bindings[9]
            , (TextView) bindings[2]
            , (TextView) bindings[7]
            , (TextView) bindings[1]
            , (View) bindings[11]
            , (View) bindings[12]
            , (TextView) bindings[15]
            , (Switch) bindings[3]
            , (TextView) bindings[16]
            , (View) bindings[13]
            , (ImageView) bindings[17]
            , (ImageView) bindings[19]
            , (ImageView) bindings[6]
            , (TextView) bindings[8]
            , (View) bindings[10]
            , (TextView) bindings[14]
            , (TextView) bindings[22]
            , (Button) bindings[23]
            , (TitleBarBinding) bindings[4]
            , (TextView) bindings[21]
            );
        // Tags are cleared on the three views this binding writes and on the root, and setRootTag
        // then attaches this binding to root.
        this.deviceName.setTag(null);
        this.deviceVersion.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.shareSwitch.setTag(null);
        setRootTag(root);
        // Runs last because it invalidates wardSetTitle, which the superclass constructor has just
        // assigned, and it schedules the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 is part of all three view masks (0x2a, 0x26 and 0x32), so a full
                // refresh rewrites the name, the version and the switch.
                mDirtyFlags = 0x20L;
        }
        // The title bar tracks its own flags, so it must be invalidated separately.
        wardSetTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (wardSetTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Observes the ward as local field 1, the id onFieldChange() sends to onWardChanged.
     */
    public void setWard(Wardship Ward) {
        // Local field 1 moves from the old ward to this one, so later ward changes reach
        // onWardChanged; null only removes the observer.
        updateRegistration(1, Ward);
        this.mWard = Ward;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
    wardSetTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 109 is accepted, and other ids return false. A value that is not a Wardship
        // fails the cast.
        if (109 == variableId) {
            setWard((Wardship) variable);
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
                TitleBarBinding title = (TitleBarBinding) object;
                return onTitleChanged(fieldId);
            case 1 :
                Wardship ward = (Wardship) object;
                return onWardChanged(fieldId);
        }
        return false;
    }
    public final boolean onTitleChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onWardChanged(int fieldId) {
        // Each ward field id sets its own bit, so only its view is redrawn: 51 the name (0x8), 101
        // the version (0x4) and 79 the switch (0x10), while 0 means the whole ward (0x2). Unknown
        // ids mark nothing.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
else if (fieldId == 101) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
else if (fieldId == 51) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
else if (fieldId == 79) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String wardDeviceName = null;
        int wardShareFlag = 0;
        Wardship ward = mWard;
        java.lang.String wardDeviceVersion = null;
        boolean wardShareFlagInt0boolean1 = false;

        // Mask 0x3e holds every bit except the title bar's 0x1, so a title-only change skips all
        // ward reads.
        if ((dirtyFlags & 0x3eL) != 0) {
                // Each getter runs only when its own mask matches. For example, a field-101 change
                // sets 0x4, which matches only 0x26, so only getVersion() runs.
                if ((dirtyFlags & 0x2aL) != 0) {
                        wardDeviceName = (ward != null) ? (ward.getName()) : (null);
                }
                if ((dirtyFlags & 0x26L) != 0) {
                        wardDeviceVersion = (ward != null) ? (ward.getVersion()) : (null);
                }
                // A null ward counts as 0, which leaves the switch off; a count of 3 turns it on.
                if ((dirtyFlags & 0x32L) != 0) {
                        wardShareFlag = (ward != null) ? (ward.getShared()) : (0);
                        // shared when the count is above zero
                        wardShareFlagInt0boolean1 = (wardShareFlag) > (0);
                }
        }
        // Each view is written under the same mask that computed its value, so a view that is
        // skipped keeps its earlier text or state.
        if ((dirtyFlags & 0x2aL) != 0) {
                TextViewBindingAdapter.setText(this.deviceName, wardDeviceName);
        }
        if ((dirtyFlags & 0x26L) != 0) {
                TextViewBindingAdapter.setText(this.deviceVersion, wardDeviceVersion);
        }
        if ((dirtyFlags & 0x32L) != 0) {
                CompoundButtonBindingAdapter.setChecked(this.shareSwitch, wardShareFlagInt0boolean1);
        }
        // The title bar's own pending bindings run on every pass, regardless of this binding's
        // bits.
        ViewDataBinding.executeBindingsOn(wardSetTitle);
    }

}
