/*
 * Keeps a device screen's name text, version text and share switch in step with a YfSwitch object
 * and with an included title bar. setSpeaker stores the object, registers it under local field 0
 * and marks bit 1. Later change events from the object arrive through onFieldChange and set
 * narrower bits. executeBindings takes and clears dirtyFlags, calls only the getters those bits
 * need and writes the matching views, then runs the title bar's own pending bindings.
 * Invalidation, pending checks and the lifecycle owner are passed on to the title bar as well.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.obsalor.anzj.R;
import com.obsalor.anzj.home.YfSwitch;

public class DeviceSwitchBinding extends SpeakerBaseBinding {
    /**
     * The view in slot 0 of the 15-slot binding array contains an include of the title_bar layout,
     * whose binding goes to slot 4.
     */
    public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(15);
    /**
     * Maps the ids of views with no binding expressions to slots 5 to 14, so mapBindings can put
     * them where the second constructor casts them.
     */
    public static final SparseIntArray viewsWithIds;
    public final ConstraintLayout rootLayout;
    /**
     * Pending-work bits, read and written only while synchronized on this binding: 1 is a new or
     * wholly changed speaker, 2 a title bar change, 4 feeds only the version text, 8 only the
     * name, 16 only the switch, and 32 is a full refresh.
     */
    public long dirtyFlags;

    static {
        includes.setIncludes(0, new String[]{"title_bar"}, new int[]{4}, new int[]{R.layout.title_bar});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.device_icon, 5);
        viewsWithIds.put(R.id.device_title, 6);
        viewsWithIds.put(R.id.device_line, 7);
        viewsWithIds.put(R.id.version_line, 8);
        viewsWithIds.put(R.id.name_line, 9);
        viewsWithIds.put(R.id.version_txt, 10);
        viewsWithIds.put(R.id.share_group, 11);
        viewsWithIds.put(R.id.swch_txt, 12);
        viewsWithIds.put(R.id.user_name_edt2, 13);
        viewsWithIds.put(R.id.swch_delete, 14);
    }

    public DeviceSwitchBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree once and returns the views and the included binding
        // by slot, which the next constructor casts in order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, includes, viewsWithIds));
    }

    public DeviceSwitchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The literal 2 is the count of observable local fields, matching cases 0 and 1 of
        // onFieldChange.
        super(bindingComponent, root, 2
                , (ImageView) bindings[5]
                , (View) bindings[7]
                , (TextView) bindings[6]
                , (View) bindings[9]
                , (TextView) bindings[11]
                , (Button) bindings[14]
                , (TextView) bindings[2]
                , (TitleBarBinding) bindings[4]
                , (Switch) bindings[3]
                , (TextView) bindings[12]
                , (TextView) bindings[1]
                , (ImageView) bindings[13]
                , (View) bindings[8]
                , (TextView) bindings[10]
        );
        this.dirtyFlags = -1L;
        // Clears the tags that marked these bound views in the layout now that each one is held in
        // a field.
        this.deviceName.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.shareSwitch.setTag(null);
        this.versionText.setTag(null);
        // Links the root view back to this binding so the binding can be found from the view.
        setRootTag(root);
        // Bit 32 is part of masks 61, 49, 41 and 37, so the first executeBindings writes the name,
        // the version and the switch.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 32 alone already makes every view update; the
            // title bar is invalidated too so that it refreshes on the same pass.
            this.dirtyFlags = 32L;
        }
        this.titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending work exists if any bit is set here or if the included title bar still has
            // work of its own.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setSpeaker(YfSwitch Speaker) {
        // Registers the new object under local field 0 in place of any earlier one, so its
        // property changes reach case 0 of onFieldChange.
        updateRegistration(0, Speaker);
        this.mSpeaker = Speaker;
        synchronized (this) {
            // Bit 1 is in every speaker mask, so replacing the object refreshes all three views.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(113);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 113 is handled; any other id returns false so the caller can tell the
        // value was not taken.
        if (113 == variableId) {
            setSpeaker((YfSwitch) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used at registration, 0 for the speaker and 1 for the title
        // bar; the result says whether anything became dirty.
        switch (localFieldId) {
            case 0: {
                YfSwitch yfSwitch = (YfSwitch) object;
                return onChangeYfSwitch(fieldId);
            }
            case 1: {
                TitleBarBinding titleBarBinding = (TitleBarBinding) object;
                return onChangeTitleBar(fieldId);
            }
            default:
                return false;
        }
    }

    /**
     * Maps each speaker property to its own bit. Field 0, which reports all properties, sets 1;
     * 101 sets 4 for the version; 51 sets 8 for the name; 79 sets 16 for the switch. Any other id
     * returns false and leaves the flags alone.
     */
    public final boolean onChangeYfSwitch(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == 101) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        } else if (fieldId == 51) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        } else if (fieldId != 79) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            return true;
        }
    }

    /**
     * Only field 0 counts. Bit 2 is outside mask 61, so it never rereads the speaker, and only the
     * executeBindingsOn call at the end reacts to it.
     */
    public final boolean onChangeTitleBar(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long flags;
        boolean mSpeakerShared;
        String mSpeakerName;
        String mSpeakerVersion;
        synchronized (this) {
            // Copying and zeroing the flags in one locked step means changes that arrive during
            // this pass set fresh bits for the next one.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        YfSwitch Speaker = this.mSpeaker;

        // 61 is 1+4+8+16+32, every bit tied to the speaker. If none is set, the three values keep
        // their defaults and no view is written.
        if ((flags & 61) != 0) {
            if ((flags & 49) != 0) {
                // Example: bit 16 from field 79 with getShared returning 2 gives true. A null
                // speaker counts as 0, so the switch turns off.
                mSpeakerShared = (Speaker != null ? Speaker.getShared() : 0) > 0;
            }
            else {
                mSpeakerShared = false;
            }
            if ((flags & 41) != 0) {
                if (Speaker != null) {
                    mSpeakerName = Speaker.getName();
                }
                else {
                    mSpeakerName = null;
                }
            }
            else {
                mSpeakerName = null;
            }
            if ((flags & 37) != 0) {
                if (Speaker != null) {
                    mSpeakerVersion = Speaker.getVersion();
                }
                else {
                    mSpeakerVersion = null;
                }
            }
            else {
                mSpeakerVersion = null;
            }
        }
        else {
            mSpeakerShared = false;
            mSpeakerName = null;
            mSpeakerVersion = null;
        }
        if ((flags & 41) != 0) {
            // 41 is 1+8+32, so a version-only change (bit 4) leaves the name text untouched.
            TextViewBindingAdapter.setText(this.deviceName, mSpeakerName);
        }
        if ((flags & 49) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.shareSwitch, mSpeakerShared);
        }
        if ((flags & 37) != 0) {
            TextViewBindingAdapter.setText(this.versionText, mSpeakerVersion);
        }
        // Runs the title bar's pending bindings after this binding's views, whatever the flags
        // were.
        executeBindingsOn(this.titleBar);
    }
}
