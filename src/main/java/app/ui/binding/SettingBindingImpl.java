/*
 * Binds a settings screen layout to two observable models: a Settings2 with five alert flags and a
 * UserSession that supplies the account text. setSettings and setLogin, or setVariable with ids 78
 * and 42, register each model and mark dirty bits, and property changes from either model reach
 * onFieldChange, which sets one bit per recognised field. executeBindings, run after
 * requestRebind, takes and clears those bits under the object lock and updates the five switches
 * and the account text whose inputs changed. mDirtyFlags is the state that the setters, the change
 * callbacks and the binding pass share.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obsalor.anzj.R;

import app.login.UserSession;
import app.settings.Settings2;

/**
 * Of the 45 view slots, 0 to 6 are the views this class updates and 7 to 44 are plain id lookups
 * that are only handed to the superclass constructor.
 */
public class SettingBindingImpl extends SettingBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each layout view id to its slot in the bindings array built by mapBindings. Slots 0
        // to 6 are absent here because those views are found through their layout tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.voice_group, 7);
        sViewsWithIds.put(R.id.help_group, 8);
        sViewsWithIds.put(R.id.message_group, 9);
        sViewsWithIds.put(R.id.push_group, 10);
        sViewsWithIds.put(R.id.audio_group, 11);
        sViewsWithIds.put(R.id.vibrate_group, 12);
        sViewsWithIds.put(R.id.voice_icon, 13);
        sViewsWithIds.put(R.id.portrait_group, 14);
        sViewsWithIds.put(R.id.portrait, 15);
        sViewsWithIds.put(R.id.voice_txt, 16);
        sViewsWithIds.put(R.id.help_txt, 17);
        sViewsWithIds.put(R.id.exitIcon, 18);
        sViewsWithIds.put(R.id.exitTxt, 19);
        sViewsWithIds.put(R.id.d1, 20);
        sViewsWithIds.put(R.id.d, 21);
        sViewsWithIds.put(R.id.textView9, 22);
        sViewsWithIds.put(R.id.audio_line, 23);
        sViewsWithIds.put(R.id.audio_line3, 24);
        sViewsWithIds.put(R.id.audio_line2, 25);
        sViewsWithIds.put(R.id.about_group_line, 26);
        sViewsWithIds.put(R.id.help_line, 27);
        sViewsWithIds.put(R.id.vibrate_line, 28);
        sViewsWithIds.put(R.id.vibrate_line3, 29);
        sViewsWithIds.put(R.id.msg_icon, 30);
        sViewsWithIds.put(R.id.msg_txt, 31);
        sViewsWithIds.put(R.id.push_txt, 32);
        sViewsWithIds.put(R.id.push_icon, 33);
        sViewsWithIds.put(R.id.audio_icon, 34);
        sViewsWithIds.put(R.id.vibrate_icon, 35);
        sViewsWithIds.put(R.id.privacy_icon, 36);
        sViewsWithIds.put(R.id.about_icon, 37);
        sViewsWithIds.put(R.id.help_icon, 38);
        sViewsWithIds.put(R.id.about_group, 39);
        sViewsWithIds.put(R.id.privancy_group, 40);
        sViewsWithIds.put(R.id.share_icon, 41);
        sViewsWithIds.put(R.id.share_group, 42);
        sViewsWithIds.put(R.id.setting_more, 43);
        sViewsWithIds.put(R.id.share_txt, 44);
    }

    /**
     * Builds the slot array from the inflated root and delegates; 45 is the array size, one past
     * the highest slot used, 44.
     */
    public SettingBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }
    public SettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable locals this binding tracks, settings as local 0 and
        // login as local 1, matching the ids passed to updateRegistration and switched on in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[26]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[24]
            , (android.widget.Switch) bindings[5]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[20]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.view.View) bindings[8]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[17]
            , (android.view.View) bindings[9]
            , (android.widget.Switch) bindings[3]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.ImageView) bindings[15]
            , (android.view.View) bindings[14]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.TextView) bindings[40]
            , (android.view.View) bindings[10]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.Switch) bindings[4]
            , (android.widget.TextView) bindings[32]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.TextView) bindings[42]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.Switch) bindings[6]
            , (android.view.View) bindings[7]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.Switch) bindings[1]
            , (android.widget.TextView) bindings[16]
            );
        // Clears the tags that mapBindings used to locate the seven bound views so they are not
        // left on those views after inflation.
        this.audioSwitch.setTag(null);
        this.messageSwitch.setTag(null);
        this.pushSwitch.setTag(null);
        this.scroll.setTag(null);
        this.settingAccount.setTag(null);
        this.vibrateSwitch.setTag(null);
        this.voiceSwitch.setTag(null);
        setRootTag(root);
        // Forces a full first pass so every view receives its initial value even before any model
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is the full-refresh bit, and every view mask in executeBindings includes
                // it, so the next pass recomputes all values. Assigning rather than OR-ing drops
                // any narrower bits, which this bit covers anyway.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means a change that executeBindings has not yet applied.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setSettings(Settings2 Settings) {
        // Moves the change listener from the previous settings object to the new one, so later
        // property changes arrive through onFieldChange with local id 0.
        updateRegistration(0, Settings);
        this.mSettings = Settings;
        synchronized(this) {
            // Bit 0x1 appears in all five settings masks, so a new settings object refreshes every
            // switch.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(78);
        // Both setters notify and then request a rebind, so the switches and the account text
        // update on the next pass rather than immediately.
        super.requestRebind();
    }
    @Override
    public void setLogin(UserSession Login) {
        updateRegistration(1, Login);
        this.mLogin = Login;
        synchronized(this) {
            // Bit 0x2 is included only in mask 0x382, so a new login object refreshes the account
            // text alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (78 == variableId) {
            setSettings((Settings2) variable);
        }
        else if (42 == variableId) {
            setLogin((UserSession) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by the local id given in updateRegistration. Any other local id is ignored
        // and reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeSetting(fieldId);
            case 1 :
                return onChangeLogin(fieldId);
        }
        return false;
    }
    /**
     * Field id 0, which the data binding library uses for a change of the whole object, marks the
     * object bit 0x1. Each other recognised id sets a bit that only one switch mask tests: 104
     * sets 0x4 (0x205, voice), 47 sets 0x8 (0x209, message), 67 sets 0x10 (0x211, push), 6 sets
     * 0x20 (0x221, audio) and 102 sets 0x40 (0x241, vibrate). Unknown ids return false and
     * schedule nothing.
     */
    public final boolean onChangeSetting(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 104) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 47) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 67) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 102) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Whole-object changes set 0x2, while fields 52 and 64 set 0x80 and 0x100. Mask 0x382 tests
     * all three of these bits, so any of them recomputes the account text.
     */
    public final boolean onChangeLogin(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 52) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 64) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock, so a change arriving during this pass
        // sets fresh bits and is applied by a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean settingsSosAlert = false;
        java.lang.String settingsSosAlertJavaLangObjectNull = null;
        java.lang.String loginPhone = null;
        java.lang.String javaLangStringSettingAccountAndroidStringStringAccountLoginPhone = null;
        String loginNick = null;
        int loginNickInt1 = 0;
        boolean settingsBreatheAlert = false;
        java.lang.String settingsBreatheAlertJavaLangObjectNull = null;
        boolean settingsHeartAlert = false;
        java.lang.String settingsHeartAlertJavaLangObjectNull = null;
        boolean settingsCallAlert = false;
        java.lang.String settingsCallAlertJavaLangObjectNull = null;
        boolean loginNickInt0Int1 = false;
        boolean settingsWarningAlert = false;
        java.lang.String settingsWarningAlertJavaLangObjectNull = null;

        // Reads the models once so the whole pass uses one consistent pair even if a setter runs
        // concurrently.
        Settings2 settings = mSettings;
        UserSession login = mLogin;

        // 0x27d is the union of the five settings masks, so the settings block is skipped when
        // only login bits are set.
        if ((dirtyFlags & 0x27dL) != 0) {
            if ((dirtyFlags & 0x205L) != 0) {
                // With a null settings object each flag keeps its default of false, so its switch
                // shows unchecked with the second label.
                if (settings != null) {
                    settingsSosAlert = settings.getSosAlert();
                }
                if((dirtyFlags & 0x205L) != 0) {
                    if(settingsSosAlert) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                // The switch text is the first fixed label when the flag is true and the second
                // when it is false.
                settingsSosAlertJavaLangObjectNull = ((settingsSosAlert) ? ("开") : ("关"));
            }
            if ((dirtyFlags & 0x221L) != 0) {
                if (settings != null) {
                    settingsHeartAlert = settings.getHeartAlert();
                }
                if((dirtyFlags & 0x221L) != 0) {
                    if(settingsHeartAlert) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                settingsHeartAlertJavaLangObjectNull = ((settingsHeartAlert) ? ("开") : ("关"));
            }
            if ((dirtyFlags & 0x209L) != 0) {
                if (settings != null) {
                    // Worked case: if only field 47 changed, dirtyFlags is 0x8; 0x8 & 0x209 is
                    // non-zero, so the call alert is read here, while 0x8 & 0x205 is zero, so the
                    // voice switch is left untouched.
                    settingsCallAlert = settings.getCallAlert();
                }
                if((dirtyFlags & 0x209L) != 0) {
                    if(settingsCallAlert) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
                settingsCallAlertJavaLangObjectNull = ((settingsCallAlert) ? ("开") : ("关"));
            }
            if ((dirtyFlags & 0x241L) != 0) {
                if (settings != null) {
                    settingsBreatheAlert = settings.getBreatheAlert();
                }
                if((dirtyFlags & 0x241L) != 0) {
                    if(settingsBreatheAlert) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                settingsBreatheAlertJavaLangObjectNull = ((settingsBreatheAlert) ? ("开") : ("关"));
            }
            if ((dirtyFlags & 0x211L) != 0) {
                if (settings != null) {
                    settingsWarningAlert = settings.getWarningAlert();
                }
                if((dirtyFlags & 0x211L) != 0) {
                    if(settingsWarningAlert) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                settingsWarningAlertJavaLangObjectNull = ((settingsWarningAlert) ? ("开") : ("关"));
            }
        }
        if ((dirtyFlags & 0x382L) != 0) {
                if (login != null) {
                    loginNick = login.getNick();
                }
                // A null login or a null nick leaves the length at 0, so the nick counts as empty.
                if (loginNick != null) {
                    loginNickInt1 = loginNick.length();
                }
                loginNickInt0Int1 = loginNickInt1 > 0;
            if((dirtyFlags & 0x382L) != 0) {
                if(loginNickInt0Int1) {
                        // 0x2000 and 0x1000 are set only in the local copy to record which branch
                        // applies. The 0x1000 bit gates the phone read below.
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
        }
        // the phone number is only needed when the nick is empty
        if ((dirtyFlags & 0x1000L) != 0 && login != null) {
            loginPhone = login.getPhone();
        }
        if ((dirtyFlags & 0x382L) != 0) {
                    // Worked case: nick "Ann" has length 3, so the account shows "Ann". Nick ""
                    // has length 0, so the phone is shown, and with a null login that phone is
                    // null as well.
                    javaLangStringSettingAccountAndroidStringStringAccountLoginPhone = ((loginNickInt0Int1) ? (loginNick) : (loginPhone));
        }
        if ((dirtyFlags & 0x221L) != 0) {
            // Each switch gets both its checked state and its label from the same flag, inside the
            // same mask test that computed them, so the two never disagree after a pass.
            CompoundButtonBindingAdapter.setChecked(this.audioSwitch, settingsHeartAlert);
            TextViewBindingAdapter.setText(this.audioSwitch, settingsHeartAlertJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x209L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.messageSwitch, settingsCallAlert);
            TextViewBindingAdapter.setText(this.messageSwitch, settingsCallAlertJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x211L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.pushSwitch, settingsWarningAlert);
            TextViewBindingAdapter.setText(this.pushSwitch, settingsWarningAlertJavaLangObjectNull);
        }
        // Mask 0x382 covers the login object bit, both login field bits and the full-refresh bit.
        if ((dirtyFlags & 0x382L) != 0) {
            TextViewBindingAdapter.setText(this.settingAccount, javaLangStringSettingAccountAndroidStringStringAccountLoginPhone);
        }
        if ((dirtyFlags & 0x241L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.vibrateSwitch, settingsBreatheAlert);
            TextViewBindingAdapter.setText(this.vibrateSwitch, settingsBreatheAlertJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x205L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.voiceSwitch, settingsSosAlert);
            TextViewBindingAdapter.setText(this.voiceSwitch, settingsSosAlertJavaLangObjectNull);
        }
    }
    // dirty flags; all bits set until the first rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
