/*
 * Binds a YfSpeaker and its nested User onto a speaker layout that includes a title bar.
 * setSpeaker, also reached through setVariable, stores the speaker. Observers in slot 0 (title
 * bar), slot 1 (speaker) and slot 2 (user) turn property changes into bits of mDirtyFlags.
 * executeBindings later takes and clears those bits and updates only the views whose inputs
 * changed. Every mask over the input bits 2 to 128 also contains 256, the bit invalidateAll sets,
 * so a full invalidation refreshes all views. The included title bar binding is forwarded the
 * lifecycle owner, invalidation and execution.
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
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import app.alert.log.ViewBindings;
import com.obsalor.anzj.R;
import com.obsalor.anzj.home.User;
import com.obsalor.anzj.home.YfSpeaker;

public class SpeakerBinding2 extends SpeakerBinding {

    /**
     * Seventeen binding slots; slot 0, the root, includes the title_bar layout, whose binding
     * lands in slot 10.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that carry ids but no binding expressions, mapped to slots 11 to 16 so mapBindings can
     * find them for the superclass constructor.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Root view taken from slot 0; the superclass fields do not cover it.
     */
    public final ConstraintLayout mRoot;
    // Low bits mark changed properties, higher bits record which branch of a conditional expression was taken.
    public long mDirtyFlags;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, new String[]{"title_bar"}, new int[]{10}, new int[]{R.layout.title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.speaker_set, 11);
        sViewsWithIds.put(R.id.spkr_share, 12);
        sViewsWithIds.put(R.id.spkr_share_txt, 13);
        sViewsWithIds.put(R.id.head, 14);
        sViewsWithIds.put(R.id.bottom, 15);
        sViewsWithIds.put(R.id.speaker_txt_icon, 16);
    }

    public SpeakerBinding2(DataBindingComponent component, View root) {
        // mapBindings walks root and fills a 17-element array indexed by the slots declared in
        // sIncludes and sViewsWithIds.
        this(component, root, ViewDataBinding.mapBindings(component, root, 17, sIncludes, sViewsWithIds));
    }

    public SpeakerBinding2(DataBindingComponent component, View root, Object[] bindings) {
        // The 3 is the number of observed local fields, matching slots 0 to 2 handled in
        // onFieldChange; each array entry is cast by slot to the view type the superclass
        // parameter expects.
        super(component, root, 3, (TextView) bindings[3], (View) bindings[15], (View) bindings[14], (TextView) bindings[9], (TextView) bindings[6], (ImageView) bindings[1], (TextView) bindings[2], (ImageView) bindings[11], (TextView) bindings[8], (TitleBarBinding) bindings[10], (TextView) bindings[5], (TextView) bindings[4], (View) bindings[16], (View) bindings[12], (TextView) bindings[13], (TextView) bindings[7]);
        // Marks everything dirty at once; invalidateAll below then replaces this with 256.
        this.mDirtyFlags = -1;
        // After mapBindings has located the bound views, their tags are cleared.
        this.body.setTag(null);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.speakerError.setTag(null);
        this.speakerLogo.setTag(null);
        this.speakerName.setTag(null);
        this.speakerNameTxt.setTag(null);
        this.speakerShared.setTag(null);
        this.speakerTxt.setTag(null);
        this.speakerTxtBg.setTag(null);
        this.speakerShareTitle.setTag(null);
        // Links the root view back to this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment is enough because 256 alone triggers every view update in
            // executeBindings; other pending bits would add nothing.
            this.mDirtyFlags = 256;
        }
        this.speakerTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // The included title bar can have pending work even when this binding's own flags are
        // zero.
        return this.speakerTitle.hasPendingBindings() || false;
    }

    public void setSpeaker(YfSpeaker Speaker) {
        // Moves the slot 1 observer to the new speaker, so its property changes reach
        // onFieldChange with index 1.
        updateRegistration(1, Speaker);
        this.mSpeaker = Speaker;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        // 84 is the same variable id that setVariable routes to setSpeaker.
        notifyPropertyChanged(84);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.speakerTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false, telling the caller this binding has no such variable.
        if (84 == variableId) {
            setSpeaker((YfSpeaker) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int index, Object localFieldObj, int fieldId) {
        // index is the slot number given to updateRegistration; a true result means a dirty bit
        // was set and a rebind is needed.
        switch (index) {
            case 0 : {
                TitleBarBinding title = (TitleBarBinding) localFieldObj;
                return onChangeSpeakerTitle(fieldId);
            }
            case 1 : {
                YfSpeaker changedSpeaker = (YfSpeaker) localFieldObj;
                return onChangeSpeaker(fieldId);
            }
            case 2 : {
                User user = (User) localFieldObj;
                return onChangeSpeakerUser(fieldId);
            }
            default :
                return false;
        }
    }

    public final boolean onChangeSpeakerTitle(int fieldId) {
        // Only a whole-object change of the title bar (fieldId 0) is recorded.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    public final boolean onChangeSpeaker(int fieldId) {
        // Field ids map to bits: 0 to 2, 88 to 8 (status-driven views), 51 to 16 (share title
        // text) and 79 to 32 (shared visibility and error text); any other id returns false and
        // causes no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        } else if (fieldId == 88) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        } else if (fieldId == 51) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        } else if (fieldId != 79) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        }
    }

    /**
     * Field ids map to bits: 0 to 4, 29 to 64 (gender icon, mask 326) and 100 to 128 (user name,
     * mask 390).
     */
    public final boolean onChangeSpeakerUser(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        } else if (fieldId == 29) {
            synchronized (this) {
                this.mDirtyFlags |= 64;
            }
            return true;
        } else if (fieldId != 100) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 128;
            }
            return true;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags under the lock means changes arriving during this pass set
        // fresh bits and schedule another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Defaults below are what the views receive when speaker or its user is null: shared and
        // status are 0 and the texts are null.
        Drawable txtBg = null;
        int shared = 0;
        boolean sharedByMany = false;
        YfSpeaker speaker = this.mSpeaker;
        boolean statusFault = false;
        String speakerNameText = null;
        String errorText = null;
        boolean statusAbove21 = false;
        int sharedVisibility = 0;
        String statusText = null;
        Drawable callBg = null;
        boolean userGender = false;
        Drawable onOffBg = null;
        Drawable genderIcon = null;
        boolean statusAbove0 = false;
        int status = 0;
        String offlineText = null;
        User speakerUser = null;
        String userName = null;
        // 510 covers every input bit from 2 to 256.
        if ((dirtyFlags & 510) != 0) {
            // 298 is 256, 32, 8 and 2: the error text depends on both the share count and the
            // status, so both kinds of change pass here.
            if ((dirtyFlags & 298) != 0) {
                if (speaker != null) {
                    shared = speaker.getShared();
                }
                if ((dirtyFlags & 290) != 0) {
                    boolean notShared = shared == 0;
                    if ((dirtyFlags & 290) != 0) {
                        if (notShared) {
                            dirtyFlags |= 16384;
                        } else {
                            dirtyFlags |= 8192;
                        }
                    }
                    // Example: shared 0 hides speakerShared with GONE; shared 1 or more shows it.
                    sharedVisibility = notShared ? View.GONE : View.VISIBLE;
                }
                // Bit 2048 (not shared by many) is what later enables the fault and offline text;
                // 4096 takes the share_disable path instead.
                sharedByMany = shared > 1;
                if ((dirtyFlags & 298) != 0) {
                    if (sharedByMany) {
                        dirtyFlags |= 4096;
                    } else {
                        dirtyFlags |= 2048;
                    }
                }
            }
            if ((dirtyFlags & 274) != 0 && speaker != null) {
                speakerNameText = speaker.getName();
            }
            if ((dirtyFlags & 266) != 0) {
                if (speaker != null) {
                    status = speaker.getStatus();
                }
                // Example: status 22 gives statusAbove21 and statusAbove0 true and sets bit 1024;
                // status 21 sets bit 512.
                statusAbove21 = status > 21;
                statusAbove0 = status > 0;
                if ((dirtyFlags & 266) != 0) {
                    if (statusAbove21) {
                        dirtyFlags |= 1024;
                    } else {
                        dirtyFlags |= 512;
                    }
                }
            }
            if ((dirtyFlags & 454) != 0) {
                if (speaker != null) {
                    speakerUser = speaker.getUser();
                }
                // Re-registers slot 2 on each pass through this block because the speaker may now
                // hold a different User.
                updateRegistration(2, speakerUser);
                if ((dirtyFlags & 326) != 0) {
                    if (speakerUser != null) {
                        userGender = speakerUser.isGender();
                    }
                    if ((dirtyFlags & 326) != 0) {
                        if (userGender) {
                            dirtyFlags |= 4194304;
                        } else {
                            dirtyFlags |= 2097152;
                        }
                    }
                    // A true gender value selects the male drawable and false the female one.
                    if (userGender) {
                        genderIcon = AppCompatResources.getDrawable(this.speakerName.getContext(), R.drawable.male);
                    } else {
                        genderIcon = AppCompatResources.getDrawable(this.speakerName.getContext(), R.drawable.female);
                    }
                }
                if ((dirtyFlags & 390) != 0 && speakerUser != null) {
                    userName = speakerUser.getUserName();
                }
            }
        }
        // status is re-read here because it was loaded above only when a status bit (mask 266) was
        // dirty; a share-only change (bit 32) sets 2048 without loading it, and status would
        // otherwise stay 0.
        if ((dirtyFlags & 3584) != 0) {
            if (speaker != null) {
                status = speaker.getStatus();
            }
            // Bit 512 means status is 21 or less: exactly 21 selects bottom_on, anything else
            // bottom_off.
            if ((dirtyFlags & 512) != 0) {
                boolean statusEq21 = status == 21;
                if ((dirtyFlags & 512) != 0) {
                    if (statusEq21) {
                        dirtyFlags |= 1048576;
                    } else {
                        dirtyFlags |= 524288;
                    }
                }
                if (statusEq21) {
                    onOffBg = AppCompatResources.getDrawable(this.speakerTxtBg.getContext(), R.drawable.bottom_on);
                } else {
                    onOffBg = AppCompatResources.getDrawable(this.speakerTxtBg.getContext(), R.drawable.bottom_off);
                }
            }
            // Bit 2048 means the speaker is shared by at most one, so the status decides the error
            // text.
            if ((dirtyFlags & 2048) != 0) {
                statusFault = status < 0;
                if ((dirtyFlags & 2048) != 0) {
                    if (statusFault) {
                        dirtyFlags |= 65536;
                    } else {
                        dirtyFlags |= 32768;
                    }
                }
            }
            // Bit 1024 means status is above 21: exactly 22 selects bottom_call, anything else
            // bottom_ucall.
            if ((dirtyFlags & 1024) != 0) {
                boolean statusEq22 = status == 22;
                if ((dirtyFlags & 1024) != 0) {
                    if (statusEq22) {
                        dirtyFlags |= 262144;
                    } else {
                        dirtyFlags |= 131072;
                    }
                }
                if (statusEq22) {
                    callBg = AppCompatResources.getDrawable(this.speakerTxtBg.getContext(), R.drawable.bottom_call);
                } else {
                    callBg = AppCompatResources.getDrawable(this.speakerTxtBg.getContext(), R.drawable.bottom_ucall);
                }
            }
        }
        // Example: status 22 gives txtBg bottom_call, status 21 bottom_on, status 5 bottom_off.
        if ((dirtyFlags & 266) != 0) {
            if (statusAbove21) {
                txtBg = callBg;
            } else {
                txtBg = onOffBg;
            }
        }
        // Bit 32768 means status is not negative: status 0 yields the literal below, any positive
        // status an empty string.
        if ((dirtyFlags & 32768) != 0) {
            boolean statusBelow1 = status < 1;
            if ((dirtyFlags & 32768) != 0) {
                if (statusBelow1) {
                    dirtyFlags |= 16777216;
                } else {
                    dirtyFlags |= 8388608;
                }
            }
            if (statusBelow1) {
                offlineText = "离线";
            } else {
                offlineText = "";
            }
        }
        if ((dirtyFlags & 2048) != 0) {
            if (statusFault) {
                statusText = "故障";
            } else {
                statusText = offlineText;
            }
        }
        // Precedence example: shared 2 shows share_disable whatever the status; with shared 1,
        // status -1 gives the fault literal, 0 the offline literal and 3 an empty string.
        if ((dirtyFlags & 298) != 0) {
            if (sharedByMany) {
                errorText = this.speakerError.getResources().getString(R.string.share_disable);
            } else {
                errorText = statusText;
            }
        }
        if ((dirtyFlags & 266) != 0) {
            // Any status of 1 or more enables the body, logo and background views; 0 or a negative
            // status disables them.
            this.body.setEnabled(statusAbove0);
            this.speakerLogo.setEnabled(statusAbove0);
            // Receives the raw status number, not the derived flags.
            ViewBindings.setSpeakerStatusText(this.speakerTxt, status);
            ViewBindingAdapter.setBackground(this.speakerTxtBg, txtBg);
            this.speakerTxtBg.setEnabled(statusAbove0);
        }
        if ((dirtyFlags & 298) != 0) {
            TextViewBindingAdapter.setText(this.speakerError, errorText);
        }
        if ((dirtyFlags & 258) != 0) {
            // Mask 258 runs only on a whole-speaker change or full invalidation, not on single
            // property changes.
            ViewBindings.setSpeakerBackground(this.speakerLogo, speaker);
        }
        if ((dirtyFlags & 326) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.speakerName, genderIcon);
        }
        if ((dirtyFlags & 390) != 0) {
            TextViewBindingAdapter.setText(this.speakerNameTxt, userName);
        }
        if ((dirtyFlags & 290) != 0) {
            this.speakerShared.setVisibility(sharedVisibility);
        }
        if ((dirtyFlags & 274) != 0) {
            TextViewBindingAdapter.setText(this.speakerShareTitle, speakerNameText);
        }
        // Runs the included title bar's pending bindings as part of this pass.
        executeBindingsOn(this.speakerTitle);
    }
}
