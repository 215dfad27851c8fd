/*
 * Drives a switch tile from an observable YfSwitch model through Android data binding, with a
 * title bar binding included in its layout. setYfSwitch registers the model in observable slot 0.
 * Property changes on the model arrive through onFieldChange, which sets dirty bits, and the
 * framework then calls executeBindings to recompute texts, drawables, visibilities and the enabled
 * state. The low seven dirty bits record what changed; higher bits are set only inside
 * executeBindings to mark which side of each condition (online, shared by others, faulty, on/off)
 * must be evaluated. The title bar binding is invalidated, checked for pending work, given the
 * lifecycle owner and executed along with this one.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.obsalor.anzj.R;
import com.obsalor.anzj.home.YfSwitch;

public class YfSwitchBinding2 extends YfSwitchBinding {
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public static final SparseIntArray viewsWithIds;

    public final ConstraintLayout rootLayout;
    public long dirtyFlags;

    static {
        // 21 binding slots; the title_bar layout is included under the root view (slot 0) and its
        // binding is placed in slot 9.
        includedLayouts = new ViewDataBinding.IncludedLayouts(21);
        includedLayouts.setIncludes(0, new String[]{"title_bar"}, new int[]{9}, new int[]{R.layout.title_bar});
        viewsWithIds = new SparseIntArray();
        // Slots 10 to 20 are found by view id; slots 1 to 8 are found by binding tag, and their
        // tags are cleared in the constructor.
        viewsWithIds.put(R.id.yfswitch_set, 10);
        viewsWithIds.put(R.id.swch_light, 11);
        viewsWithIds.put(R.id.swch_timer, 12);
        viewsWithIds.put(R.id.swch_count_down, 13);
        viewsWithIds.put(R.id.yfswitch_name_txt, 14);
        viewsWithIds.put(R.id.share_group, 15);
        viewsWithIds.put(R.id.share_txt2, 16);
        viewsWithIds.put(R.id.head, 17);
        viewsWithIds.put(R.id.bottom, 18);
        viewsWithIds.put(R.id.body, 19);
        viewsWithIds.put(R.id.yfswitch_txt_icon, 20);
    }

    public YfSwitchBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, includedLayouts, viewsWithIds));
    }

    public YfSwitchBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2: slot 0 is routed to onYfswitchChanged and slot 1 to
        // onTitleBarChanged.
        super(bindingComponent, root, 2
                , (View) bindings[19]
                , (View) bindings[18]
                , (View) bindings[17]
                , (TextView) bindings[15]
                , (TextView) bindings[16]
                , (ImageView) bindings[13]
                , (ImageView) bindings[11]
                , (TextView) bindings[5]
                , (ImageView) bindings[12]
                , (View) bindings[4]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[6]
                , (View) bindings[3]
                , (TextView) bindings[14]
                , (ImageView) bindings[10]
                , (TitleBarBinding) bindings[9]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                , (View) bindings[20]
        );
        this.dirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        this.logoView.setTag(null);
        this.sharedText.setTag(null);
        this.errorText.setTag(null);
        this.ffText.setTag(null);
        this.yfLogoView.setTag(null);
        this.txtText.setTag(null);
        this.txtBgText.setTag(null);
        this.setRootTag(root);
        // Bit 64 replaces the initial all-ones value, and every mask in executeBindings includes
        // bit 64, so the first pass writes every view.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 64L;
        }
        // The included title bar keeps its own flags, so it must be invalidated and checked for
        // pending work separately.
        this.titleBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.titleBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setYfSwitch(YfSwitch yfSwitch) {
        // Moves the observable registration in slot 0 to the new model, so later property changes
        // on that model reach onFieldChange.
        this.updateRegistration(0, yfSwitch);
        this.mYfSwitch = yfSwitch;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(114);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.titleBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (114 == variableId) {
            setYfSwitch((YfSwitch) variable);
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
                return onYfswitchChanged(fieldId);
            case 1 :
                return onTitleBarChanged(fieldId);
        }
        return false;
    }

    // Maps a changed property of the switch to its dirty bit: 0 = whole object,
    // 88 = status, 54 = on/off, 79 = shared, 51 = name.
    public final boolean onYfswitchChanged(int fieldId) {
        // Each matched id ORs one bit and returns true, which makes the base class request a
        // rebind; an unknown id returns false and changes nothing.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        if (fieldId == 88) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            return true;
        }
        else if (fieldId == 54) {
            synchronized (this) {
                this.dirtyFlags |= 8L;
            }
            return true;
        }
        else if (fieldId == 79) {
            synchronized (this) {
                this.dirtyFlags |= 16L;
            }
            return true;
        }
        else if (fieldId == 51) {
            synchronized (this) {
                this.dirtyFlags |= 32L;
            }
            return true;
        }
        return false;
    }

    public final boolean onTitleBarChanged(int fieldId) {
        // Only a whole-object change (field id 0) marks bit 2; no mask in executeBindings includes
        // bit 2, and the included binding is executed on its own at the end of that method.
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Snapshot and clear under the lock; bits set by a change during this pass start a new
            // pass rather than being lost.
            this.dirtyFlags = 0L;
        }
        // Each result keeps its default unless its branch runs, and it is written to a view only
        // under the same mask that computed it.
        boolean online = false;
        int sharedVisibility = 0;
        int status = 0;
        String onOffText = null;
        boolean sharedByOthers = false;
        Drawable onOffBottom = null;
        Drawable txtBackground = null;
        int ownerVisibility = 0;
        int shared = 0;
        String ySwitchName = null;
        String statusText = null;
        int shareVisibility = 0;
        boolean ySwitchOnOff = false;
        boolean faulty = false;
        Drawable logoDrawable = null;
        // With a null model every getter is skipped, so status and shared stay 0 and onOff stays
        // false: the tile shows the offline text, the off drawables and a disabled background, and
        // the share label is gone.
        YfSwitch yfSwitch = this.mYfSwitch;
        String offlineText = null;
        String errorMessage = null;

        // 0x7d is every change bit except bit 2 of the title bar.
        if ((dirtyFlags & 0x7dL) != 0L) {
            // 0x4d (object, status, on/off, full refresh) gathers every input of the background
            // drawable: status decides online, and on/off picks the drawable an online switch
            // gets.
            if ((dirtyFlags & 0x4dL) != 0L) {
                if (yfSwitch != null) {
                    status = yfSwitch.getStatus();
                }
                online = status > 0;
                if ((dirtyFlags & 0x4dL) != 0L) {
                    if (online) {
                        // 0x4000 marks that the online side of the background choice needs the
                        // on/off drawable; 0x2000 marks the offline side.
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
            }
            // 0x55 (object, status, shared, full refresh) covers the error text, which depends on
            // both the share count and the status.
            if ((dirtyFlags & 0x55L) != 0L) {
                if (yfSwitch != null) {
                    shared = yfSwitch.getShared();
                }
                // Share counts above 1 mean shared by others; a count of 1 shows the share label
                // but keeps the owner views.
                sharedByOthers = shared > 1;
                if ((dirtyFlags & 0x51L) != 0L) {
                    if (sharedByOthers) {
                        dirtyFlags = dirtyFlags | 0x100L | 0x10000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x80L | 0x8000L;
                    }
                }
                if ((dirtyFlags & 0x55L) != 0L) {
                    if (sharedByOthers) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        // 0x2000000 records that the status text is needed, since only a switch
                        // not shared by others shows its fault or offline text; 0x4000000 records
                        // the shared-by-others message.
                        dirtyFlags |= 0x2000000L;
                    }
                }
                if ((dirtyFlags & 0x51L) != 0L) {
                    // Example: shared = 2 makes logoView VISIBLE and hides ffText and yfLogoView;
                    // shared = 0 makes logoView INVISIBLE and both owner views VISIBLE.
                    sharedVisibility = sharedByOthers ? View.VISIBLE : View.INVISIBLE;
                    ownerVisibility = sharedByOthers ? View.GONE : View.VISIBLE;
                }
                if ((dirtyFlags & 0x51L) != 0L) {
                    boolean notShared = shared == 0;
                    if ((dirtyFlags & 0x51L) != 0L) {
                        if (notShared) {
                            dirtyFlags |= 0x100000L;
                        } else {
                            dirtyFlags |= 0x80000L;
                        }
                    }
                    // sharedText is GONE only when the count is exactly 0.
                    shareVisibility = notShared ? View.GONE : View.VISIBLE;
                }
            }
            if ((dirtyFlags & 0x61L) != 0L) {
                if (yfSwitch != null) {
                    ySwitchName = yfSwitch.getName();
                }
            }
            // 0x49 (object, on/off, full refresh) selects both the label text and the logo
            // drawable.
            if ((dirtyFlags & 0x49L) != 0L) {
                if (yfSwitch != null) {
                    ySwitchOnOff = yfSwitch.getOnOff();
                }
                if ((dirtyFlags & 0x49L) != 0L) {
                    if (ySwitchOnOff) {
                        dirtyFlags = dirtyFlags | 0x400L | 0x400000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x200L | 0x200000L;
                    }
                }
                if ((dirtyFlags & 0x4000L) != 0L) {
                    if (ySwitchOnOff) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
                onOffText = ySwitchOnOff ? "打开" : "关闭";
                logoDrawable = ySwitchOnOff
                        ? AppCompatResources.getDrawable(this.yfLogoView.getContext(), R.drawable.switch_btn_on)
                        : AppCompatResources.getDrawable(this.yfLogoView.getContext(), R.drawable.switch_btn_off);
            }
        }
        // Second stage, driven by the branch bits set above: 0x2000000 (not shared by others)
        // needs the fault test, and 0x4000 (online) needs the on/off background.
        if ((dirtyFlags & 0x2004000L) != 0L) {
            if ((dirtyFlags & 0x2000000L) != 0L) {
                if (yfSwitch != null) {
                    // Status is read again because the first stage reads it only under 0x4d; a
                    // change of the share count alone (bit 16) reaches here without it.
                    status = yfSwitch.getStatus();
                }
                // A negative status means a fault; 0x20000 marks the non-faulty case, where the
                // offline text must still be worked out.
                faulty = status < 0;
                if ((dirtyFlags & 0x2000000L) != 0L) {
                    if (faulty) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
            }
            if ((dirtyFlags & 0x4000L) != 0L) {
                if (yfSwitch != null) {
                    // Read again because a status-only change (bit 4) can make the switch online
                    // without passing the 0x49 read above.
                    ySwitchOnOff = yfSwitch.getOnOff();
                }
                if ((dirtyFlags & 0x49L) != 0L) {
                    if (ySwitchOnOff) {
                        dirtyFlags = dirtyFlags | 0x400L | 0x400000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x200L | 0x200000L;
                    }
                }
                if ((dirtyFlags & 0x4000L) != 0L) {
                    if (ySwitchOnOff) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
                if (ySwitchOnOff) {
                    // For an online switch the bottom drawable follows on/off; it is only used
                    // through txtBackground below.
                    onOffBottom = AppCompatResources.getDrawable(this.txtBgText.getContext(), R.drawable.bottom_on);
                } else {
                    onOffBottom = AppCompatResources.getDrawable(this.txtBgText.getContext(), R.drawable.bottom_off);
                }
            }
        }
        if ((dirtyFlags & 0x4dL) != 0L) {
            // an offline switch always shows the "off" background
            txtBackground = online
                    ? onOffBottom
                    : AppCompatResources.getDrawable(this.txtBgText.getContext(), R.drawable.bottom_off);
        }
        if ((dirtyFlags & 0x20000L) != 0L) {
            // Reached only when status is not negative, so offline here means status is exactly 0,
            // and offlineText stays empty for any positive status.
            boolean offline = status < 1;
            if ((dirtyFlags & 0x20000L) != 0L) {
                if (offline) {
                    dirtyFlags |= 0x1000000L;
                } else {
                    dirtyFlags |= 0x800000L;
                }
            }
            offlineText = offline ? "离线" : "";
        }
        if ((dirtyFlags & 0x2000000L) != 0L) {
            // Example: status -1 gives the fault text, 0 the offline text and 2 an empty string;
            // set only when the switch is not shared by others.
            statusText = faulty ? "故障" : offlineText;
        }
        if ((dirtyFlags & 0x55L) != 0L) {
            if (sharedByOthers) {
                // A switch shared by others shows the share_disable string whatever its status.
                errorMessage = this.errorText.getResources().getString(R.string.share_disable);
            } else {
                errorMessage = statusText;
            }
        }
        if ((dirtyFlags & 0x61L) != 0L) {
            TextViewBindingAdapter.setText(this.nameText, ySwitchName);
        }
        if ((dirtyFlags & 0x51L) != 0L) {
            this.logoView.setVisibility(sharedVisibility);
            this.sharedText.setVisibility(shareVisibility);
            this.ffText.setVisibility(ownerVisibility);
            this.yfLogoView.setVisibility(ownerVisibility);
        }
        if ((dirtyFlags & 0x55L) != 0L) {
            TextViewBindingAdapter.setText(this.errorText, errorMessage);
        }
        if ((dirtyFlags & 0x49L) != 0L) {
            ViewBindingAdapter.setBackground(this.yfLogoView, logoDrawable);
            TextViewBindingAdapter.setText(this.txtText, onOffText);
        }
        if ((dirtyFlags & 0x4dL) != 0L) {
            ViewBindingAdapter.setBackground(this.txtBgText, txtBackground);
        }
        if ((dirtyFlags & 0x45L) != 0L) {
            // Enabled only while status is positive, so a faulty or offline switch, including a
            // null model, gets a disabled background.
            this.txtBgText.setEnabled(online);
        }
        // Runs any pending bindings of the included title bar after this binding's own views are
        // written.
        ViewDataBinding.executeBindingsOn(this.titleBinding);
    }

}
