/*
 * Binds a YfSpeaker's name, version and shared state to the speaker settings layout, and drives
 * the included title bar binding alongside it. setSpeakerSet or setVariable(84) registers the
 * speaker as observed slot 1, while the title bar occupies slot 0; onFieldChange turns each
 * reported change into one bit of mDirtyFlags. executeBindings takes and clears those bits,
 * recomputes only the values whose masks they hit, writes the two text views and the switch, and
 * then executes the title bar's pending bindings. invalidateAll, hasPendingBindings and
 * setLifecycleOwner each forward to the title bar too, so both bindings stay in step.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.obsalor.anzj.R;
import com.obsalor.anzj.home.YfSpeaker;

public class SpeakerSettingBindingImpl extends SpeakerSettingsBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // The title_bar layout is included at the root (group 0), and its binding goes into slot 4
        // of the 25-slot array, which the constructor casts to TitleBarBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(25);
        sIncludes.setIncludes(0
            , new String[] {"title_bar"}
            , new int[] {4}
            , new int[] {R.layout.title_bar});
        // The id-mapped views fill slots 5 to 24; slots 1 to 3 hold the two text views and the
        // switch written by executeBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.device_icon, 5);
        sViewsWithIds.put(R.id.user_set_icon, 6);
        sViewsWithIds.put(R.id.user_icon, 7);
        sViewsWithIds.put(R.id.device_title, 8);
        sViewsWithIds.put(R.id.user_title, 9);
        sViewsWithIds.put(R.id.device_line, 10);
        sViewsWithIds.put(R.id.version_line, 11);
        sViewsWithIds.put(R.id.name_line, 12);
        sViewsWithIds.put(R.id.share_line, 13);
        sViewsWithIds.put(R.id.user_line, 14);
        sViewsWithIds.put(R.id.version_txt, 15);
        sViewsWithIds.put(R.id.share_group, 16);
        sViewsWithIds.put(R.id.speaker_txt, 17);
        sViewsWithIds.put(R.id.user_more, 18);
        sViewsWithIds.put(R.id.concacts_more, 19);
        sViewsWithIds.put(R.id.user_name_edt2, 20);
        sViewsWithIds.put(R.id.contacts_line, 21);
        sViewsWithIds.put(R.id.spkr_user, 22);
        sViewsWithIds.put(R.id.spkr_contacts, 23);
        sViewsWithIds.put(R.id.speaker_delete, 24);
    }

    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Bits: 0x1 is the title bar, 0x2 the speaker replaced or changed as a whole, 0x4 the version,
     * 0x8 the device name, 0x10 the shared state, and 0x20 a full invalidation.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public SpeakerSettingBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    public SpeakerSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable slots: 0 for the title bar and 1 for the speaker.
        super(bindingComponent, root, 2
        , (android.widget.ImageView) bindings[19]
        , (android.widget.TextView) bindings[21]
        , (android.widget.ImageView) bindings[5]
        , (android.view.View) bindings[10]
        , (android.widget.TextView) bindings[8]
        , (android.view.View) bindings[12]
        , (android.widget.TextView) bindings[16]
        , (android.view.View) bindings[13]
        , (android.widget.Button) bindings[24]
        , (TitleBarBinding) bindings[4]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[23]
        , (android.widget.TextView) bindings[2]
        , (android.widget.Switch) bindings[3]
        , (android.widget.TextView) bindings[22]
        , (android.widget.TextView) bindings[1]
        , (android.widget.ImageView) bindings[7]
        , (android.view.View) bindings[14]
        , (android.widget.ImageView) bindings[18]
        , (android.widget.ImageView) bindings[20]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.TextView) bindings[9]
        , (android.view.View) bindings[11]
        , (android.widget.TextView) bindings[15]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.spkrDeviceName.setTag(null);
        this.spkrShareSwitch.setTag(null);
        this.spkrVersion.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x20 appears in every mask of executeBindings, so this bit alone rebuilds all three
            // values.
            mDirtyFlags = 0x20L;
        }
        // The included binding is invalidated too, since this binding's own flags do not cover the
        // title bar's views.
        speakerSetTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the title bar counts as pending here, because executeBindings runs it.
        if (speakerSetTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setSpeakerSet(YfSpeaker SpeakerSet) {
        // Moves the slot 1 listener to the new speaker, so its later property changes reach
        // onChangeSpeakerSet.
        updateRegistration(1, SpeakerSet);
        // The speaker is stored in mSpeaker, the field that executeBindings reads.
        this.mSpeaker = SpeakerSet;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // 84 is the same id that setVariable routes to this setter.
        notifyPropertyChanged(84);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding keeps the included title bar observing with the same owner as this binding.
        speakerSetTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (84 == variableId) {
            setSpeakerSet((YfSpeaker) variable);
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
                TitleBarBinding titleBar = (TitleBarBinding) object;
                return onChangeTitleBar(fieldId);
            case 1 :
                YfSpeaker speaker = (YfSpeaker) object;
                return onChangeSpeakerSet(fieldId);
        }
        return false;
    }

    public final boolean onChangeTitleBar(int fieldId) {
        // Only a whole-object change of the title bar is tracked; its bit 0x1 lies outside every
        // speaker mask, so the pass it schedules updates no view of this layout directly.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // field ids are the generated BR constants
    public final boolean onChangeSpeakerSet(int fieldId) {
        // Example: a change reported with id 79 sets 0x10; of the masks 0x32, 0x2a and 0x26, only
        // 0x32 contains it, so only the share switch is recomputed and set.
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
        // Ids this layout does not use return false and request no rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so changes made while views are updated
            // set new bits rather than being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String speakerSetVersionName = null;
        YfSpeaker speakerSet = mSpeaker;
        java.lang.String speakerSetDeviceName = null;
        boolean speakerSetSharedInt0 = false;

        // 0x3e is every bit except 0x1, so a title-bar-only change skips reading the speaker.
        if ((dirtyFlags & 0x3eL) != 0) {

            // A null speaker counts as 0, so the switch is unchecked; for example, shared = 2
            // gives true, and shared = 0 or below gives false.
            if ((dirtyFlags & 0x32L) != 0) {
                    // read speakerSet.shared
                    speakerSetSharedInt0 = ((speakerSet != null) ? speakerSet.getShared() : 0) > 0;
            }
            // Without a speaker, the name and version stay null and are written to their views as
            // null.
            if ((dirtyFlags & 0x2aL) != 0) {
                    // read speakerSet.deviceName
                    speakerSetDeviceName = (speakerSet != null) ? speakerSet.getName() : null;
            }
            if ((dirtyFlags & 0x26L) != 0) {
                    // read speakerSet.versionName
                    speakerSetVersionName = (speakerSet != null) ? speakerSet.getVersion() : null;
            }
        }
        // The write masks equal the read masks, so each view is written only in a pass that just
        // recomputed its value.
        if ((dirtyFlags & 0x2aL) != 0) {
            TextViewBindingAdapter.setText(this.spkrDeviceName, speakerSetDeviceName);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.spkrShareSwitch, speakerSetSharedInt0);
        }
        if ((dirtyFlags & 0x26L) != 0) {
            TextViewBindingAdapter.setText(this.spkrVersion, speakerSetVersionName);
        }
        // Runs the included title bar's own pending bindings after this layout's views are set.
        executeBindingsOn(speakerSetTitle);
    }
}
