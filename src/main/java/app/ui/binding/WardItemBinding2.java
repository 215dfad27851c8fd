/*
 * Binds one ward list item to a Wardship and its nested User, turning their observable properties
 * into texts, visibilities, backgrounds and icons on the item views. Setting the wardship, or a
 * property change on either object, only ORs a bit into mDirtyFlags and requests a rebind. The
 * real work happens later in executeBindings, which snapshots and clears the flags under the
 * object lock. Bits 0x1 to 0x200 stand for the wardship, the user and their single properties, and
 * 0x400 stands for a full invalidation. Higher bits are set only inside executeBindings to record
 * which branch a condition took, so heart and breathe readings are read only when the status and
 * sensor branches above them will show them.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.alert.log.ViewBindings;
import com.obsalor.anzj.R;
import com.obsalor.anzj.daily.Wardship;
import com.obsalor.anzj.home.User;

public class WardItemBinding2 extends WardItemBinding {

    /**
     * No included layouts are used, so mapBindings receives null for this argument.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that carry no binding expression to their slots in the bindings array,
     * 18 to 21, so mapBindings can find them by id.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.warner_title, 18);
        sViewsWithIds.put(R.id.talkback, 19);
        sViewsWithIds.put(R.id.ward_item_share_icon, 20);
        sViewsWithIds.put(R.id.ward_item_share_txt, 21);
    }

    // views
    public final ConstraintLayout mboundView0;

    /**
     * Starts with every bit set, so nothing counts as bound before the first pass of
     * executeBindings.
     */
    public long mDirtyFlags = -1;
    /**
     * Collects the root and its descendants into a 22-slot array, indices 0 to 21, which the other
     * constructor unpacks by position.
     */
    public WardItemBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds)
        );
    }
    /**
     * The 2 passed to the superclass is the number of observable slots: slot 0 for the wardship
     * and slot 1 for its user, matching the cases in onFieldChange. Each cast must match the view
     * type at that index in the layout, or construction fails with ClassCastException.
     */
    public WardItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[7]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the binding-lookup tags on each view once the view is held in a field.
        this.breatheRate.setTag(null);
        this.breatheValue.setTag(null);
        this.contentBreathe.setTag(null);
        this.contentHeart.setTag(null);
        this.heartRate.setTag(null);
        this.heartValue.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sensor.setTag(null);
        this.sensorCenter.setTag(null);
        this.sensorTitle.setTag(null);
        this.time.setTag(null);
        this.userName.setTag(null);
        this.warnerPanel.setTag(null);
        this.wardshipAge.setTag(null);
        this.wardshipIcon.setTag(null);
        this.warnerIcon.setTag(null);
        this.warnerStatus.setTag(null);
        this.warning.setTag(null);
        // Tags the root with this binding so it can later be found from the view, then forces a
        // first full bind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Setting exactly 0x400 replaces any pending bits. Every mask tested in executeBindings
     * includes 0x400, so the next pass recomputes and reapplies every view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1024;
        }
        requestRebind();
    }

    /**
     * Any set bit, including the internal branch bits, counts as pending. The flags are read under
     * the same lock the setters use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Registers the new wardship in slot 0 so its property changes reach onChangeWardship, moving
     * the listener off any previous object. It then marks bit 0x1 so the next pass rebuilds
     * everything that reads the wardship.
     */
    @Override
    public void setWardship(Wardship Wardship) {
        updateRegistration(0, Wardship);
        this.mWardship = Wardship;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // wardship
        notifyPropertyChanged(110);
        super.requestRebind();
    }

    /**
     * Only variable id 110, the wardship, is accepted. Any other id leaves state untouched and
     * returns false, so the caller knows it was not applied; a value of the wrong type throws
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (110 == variableId) {
            setWardship((Wardship) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Routes a change by the slot its source was registered in: 0 for the wardship, 1 for the
     * user. Returning false for an unknown slot or field tells the framework that no rebind is
     * needed.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeWardship(fieldId);
            case 1 :
                return onChangeUser(fieldId);
        }
        return false;
    }
    /**
     * Turns a wardship property id into a dirty bit: 0 means all properties and sets 0x1, time
     * sets 0x4, status 0x8, sensor 0x10, heart 0x20 and breathe 0x40. The heart and breathe bits
     * fall inside the 0x479 mask, so a change to a reading also recomputes the status-dependent
     * chain.
     */
    public final boolean onChangeWardship(int fieldId) {
        // all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // time
        else if (fieldId == 93) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // status
        else if (fieldId == 88) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // sensor
        else if (fieldId == 77) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // heart
        else if (fieldId == 31) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // breathe
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same mapping for the user in slot 1: all properties sets 0x2, gender 0x80, age 0x100 and
     * userName 0x200. Bit 0x2 is inside every user mask (0x783, 0x583, 0x483, 0x603), so a
     * wholesale user change refreshes the name, age text and icon together.
     */
    public final boolean onChangeUser(int fieldId) {
        // all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // gender
        else if (fieldId == 29) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // age
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // userName
        else if (fieldId == 100) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared inside the lock, so a change that arrives while views
        // are being updated sets fresh bits and schedules another pass instead of being lost.
        // Locals start at null, zero or false, and these defaults are what the expressions see
        // when the wardship or user is null.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String sensorStatusText = null;
        String breatheRateStr = null;
        Wardship wardship1 = mWardship;
        String heartRateStr = null;
        String typeText = null;
        int heart = 0;
        String userInfo = null;
        String wardshipTime = null;
        int warningVisibility = 0;
        String sensorContent = null;
        Drawable genderIcon = null;
        Drawable breatheBackground = null;
        boolean sensorMax = false;
        boolean heartPositive = false;
        String heartValueText = null;
        int normalVisibility = 0;
        boolean statusMax = false;
        int status = 0;
        boolean statusOnline = false;
        String breatheText = null;
        String heartText = null;
        int breathe = 0;
        boolean userGender = false;
        boolean breathePositive = false;
        Drawable heartBackground = null;
        int sensorValue = 0;
        Drawable sensorHeartBackground = null;
        String sensorBreatheText = null;
        User user = null;
        String breatheValueText = null;
        String sensorHeartText = null;
        String statusText = null;
        Drawable sensorBreatheBackground = null;
        int userAge = 0;
        String name = null;

        // 0x7ff covers bits 0x1 to 0x400, the only bits that setters and listeners can set. Later
        // sections key on branch bits that are set inside this block.
        if ((dirtyFlags & 0x7ffL) != 0) {
            // Runs when the wardship object itself changed or on a full invalidation. isShareable
            // chooses between two layouts: when true, the warning text and time are shown and the
            // sensor and reading views are gone; otherwise it is the reverse.
            if ((dirtyFlags & 0x401L) != 0) {
                typeText = Wardship.getStatusText(wardship1);
                boolean warningState = Wardship.isShareable(wardship1);
                if((dirtyFlags & 0x401L) != 0) {
                    if(warningState) {
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x2000000L;
                    }
                }
                warningVisibility = (warningState) ? View.VISIBLE : View.GONE;
                normalVisibility = (!warningState) ? View.VISIBLE : View.GONE;
            }
            // Time is re-read only for a new wardship, a time change (0x4) or a full invalidation.
            if ((dirtyFlags & 0x405L) != 0) {
                if (wardship1 != null) {
                    // read wardship.time
                    wardshipTime = wardship1.getTime();
                }
            }
            // Mask 0x479 joins status with sensor, heart and breathe because all of them feed the
            // heart and breathe value texts. With a null wardship, status stays 0, so statusMax
            // and statusOnline both come out false.
            if ((dirtyFlags & 0x479L) != 0) {
                if (wardship1 != null) {
                    // read wardship.status
                    status = wardship1.getStatus();
                }

                // A status of exactly 11 is the only case in which the heart and breathe readings
                // can be shown; any other status gives "--".
                statusMax = (status) == (11);

                // Heart chain: bit 0x1000000 lets the sensor check and then the heart read run,
                // while 0x800000 marks the branch where heartValueText is just "--". The check
                // uses 0x439 because only a status, sensor or heart change can alter that text.
                if((dirtyFlags & 0x439L) != 0) {
                    if(statusMax) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
                // The breathe chain mirrors the heart chain with 0x4000000000, checked against
                // 0x459 so that breathe changes count rather than heart changes.
                if((dirtyFlags & 0x459L) != 0) {
                    if(statusMax) {
                            dirtyFlags |= 0x4000000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000000L;
                    }
                }

                // A status above 0 counts as online. The true branch sets 0x40000, 0x400000 and
                // 0x100000000, which later request the sensor label and the sensor-based breathe
                // and heart backgrounds; the false branch leaves them unset, so the sensor is not
                // read for those.
                if ((dirtyFlags & 0x419L) != 0) {
                        statusOnline = (status) > (0);

                        if ((dirtyFlags & 0x419L) != 0) {
                            if (statusOnline) {
                                    dirtyFlags |= 0x40000L;
                                    dirtyFlags |= 0x400000L;
                                    dirtyFlags |= 0x100000000L;
                            } else {
                                    dirtyFlags |= 0x20000L;
                                    dirtyFlags |= 0x200000L;
                                    dirtyFlags |= 0x80000000L;
                            }

                        }
                        // 0x409 (status change, new wardship or full invalidation) is the narrower
                        // mask behind the status label.
                        if ((dirtyFlags & 0x409L) != 0) {
                            if (statusOnline) {
                                    dirtyFlags |= 0x40000000000L;
                            } else {
                                    dirtyFlags |= 0x20000000000L;
                            }
                        }
                        if ((dirtyFlags & 0x409L) != 0) {
                            // Example: status 3 gives the first label; status 0 or a negative
                            // status gives the second.
                            statusText = (statusOnline) ? "在线" : "离线";
                        }

                }
            }
            // 0x783 spans every bit that needs the user: new wardship, user swap, gender, age,
            // userName or a full invalidation.
            if ((dirtyFlags & 0x783L) != 0) {
                if (wardship1 != null) {
                    // read wardship.user
                    user = wardship1.getUser();
                }
                // Re-points slot 1 at the current user on each such pass, so onChangeUser follows
                // the user that is actually displayed after the wardship or its user changes.
                updateRegistration(1, user);
                // Gender and age are read together because the age text combines both. With a null
                // user, gender is false and age is 0.
                if ((dirtyFlags & 0x583L) != 0) {
                    if (user != null) {
                        // read wardship.user.gender
                        userGender = user.isGender();
                        // read wardship.user.age
                        userAge = user.getAge();
                    }
                    if ((dirtyFlags & 0x583L) != 0) {
                        if (userGender) {
                                dirtyFlags |= 0x4000L;
                        } else {
                                dirtyFlags |= 0x2000L;
                        }
                    }
                    if ((dirtyFlags & 0x483L) != 0) {
                        if (userGender) {
                                dirtyFlags |= 0x100000L;
                        } else {
                                dirtyFlags |= 0x80000L;
                        }
                    }

                        // Example: gender true and age 42 give the first label followed by " -
                        // 42"; a null user gives the second label followed by " - 0".
                        String genderText = (userGender) ? "男" : "女";
                        userInfo = (((genderText)
                                + (" - "))
                                + (String.valueOf(userAge)));

                        if ((dirtyFlags & 0x483L) != 0) {
                            // The drawable is loaded with the icon view's own context; gender true
                            // picks the male resource and false the female one.
                            genderIcon = (userGender) ? AppCompatResources.getDrawable(wardshipIcon.getContext(), R.drawable.male) : AppCompatResources.getDrawable(wardshipIcon.getContext(), R.drawable.female);
                        }

                }

                // 0x603 limits the name read to wardship, user, userName or full-invalidation
                // changes.
                if ((dirtyFlags & 0x603L) != 0) {
                    if (user != null) {
                        // read wardship.user.userName
                        name = user.getUserName();
                    }
                }
            }
        }
        // Reads the sensor only when a bit from the branches above asks for it: the online label
        // or backgrounds (0x40000, 0x400000, 0x100000000) or either statusMax chain (0x1000000,
        // 0x4000000000). The value stays 0 for a null wardship.
        if ((dirtyFlags & 0x4101440000L) != 0) {
            if (wardship1 != null) {
                // read wardship.sensor
                sensorValue = wardship1.getSensor();
            }
            // Backgrounds are picked only on the online path. A sensor above 0 selects the normal
            // heart and breathe drawables, and 0 or less selects the offline ones.
            if ((dirtyFlags & 0x100400000L) != 0) {

                    // read sensor > 0
                    boolean sensorOnline = (sensorValue) > (0);
                    if ((dirtyFlags & 0x100000000L) != 0) {
                        if (sensorOnline) {
                                dirtyFlags |= 0x400000000L;
                        } else {
                                dirtyFlags |= 0x200000000L;
                        }
                    }
                    if ((dirtyFlags & 0x400000L) != 0) {
                        if (sensorOnline) {
                                dirtyFlags |= 0x100000000000L;
                        } else {
                                dirtyFlags |= 0x80000000000L;
                        }
                    }
                    if ((dirtyFlags & 0x100000000L) != 0) {
                        sensorHeartBackground = (sensorOnline) ? AppCompatResources.getDrawable(contentHeart.getContext(), R.drawable.heart_rate_bg) : AppCompatResources.getDrawable(contentHeart.getContext(), R.drawable.heart_rate_bg_offline);
                    }
                    if ((dirtyFlags & 0x400000L) != 0) {
                        sensorBreatheBackground = (sensorOnline) ? AppCompatResources.getDrawable(contentBreathe.getContext(), R.drawable.breathe_bg) : AppCompatResources.getDrawable(contentBreathe.getContext(), R.drawable.breathe_bg_offline);
                    }

            }

            // Within either statusMax chain, a sensor of exactly 11 carries the chain on to the
            // reading: 0x1000000000 asks for breathe and 0x10000000000 for heart. Otherwise the
            // text stops at "--".
            if ((dirtyFlags & 0x4001000000L) != 0) {
                sensorMax = (sensorValue) == (11);
                if((dirtyFlags & 0x4000000000L) != 0) {
                    if(sensorMax) {
                            dirtyFlags |= 0x1000000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000000L;
                    }
                }
                if((dirtyFlags & 0x1000000L) != 0) {
                    if(sensorMax) {
                            dirtyFlags |= 0x10000000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000000L;
                    }
                }
            }
            // Only the online path needs the sensor label. Example: sensor 4 is below 11 and gives
            // the first label, while sensor 11 or more gives the second.
            if ((dirtyFlags & 0x40000L) != 0) {
                boolean sensorBelowMax = (sensorValue) < (11);
                if((dirtyFlags & 0x40000L) != 0) {
                    if(sensorBelowMax) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                sensorStatusText = (sensorBelowMax) ? "设备离线" : "睡眠传感器" ;
            }
        }
        // When status is not above 0, the sensor-based values are never computed. The offline
        // label and offline drawables are used directly instead, loaded with each content view's
        // context.
        if ((dirtyFlags & 0x419L) != 0) {

                sensorContent = (statusOnline) ? sensorStatusText : "设备离线";

                breatheBackground = (statusOnline) ? sensorBreatheBackground : AppCompatResources.getDrawable(contentBreathe.getContext(), R.drawable.breathe_bg_offline);

                heartBackground = (statusOnline) ? sensorHeartBackground : AppCompatResources.getDrawable(contentHeart.getContext(), R.drawable.heart_rate_bg_offline);
        }
        // Each reading is fetched only when its chain has passed both the status check and the
        // sensor check.
        if ((dirtyFlags & 0x11000000000L) != 0) {
            if ((dirtyFlags & 0x10000000000L) != 0) {
                if (wardship1 != null) {
                    // read wardship.heart
                    heart = wardship1.getHeart();
                }
                // read heart > 0
                heartPositive = (heart) > (0);
                if((dirtyFlags & 0x10000000000L) != 0) {
                    if(heartPositive) {
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L;
                    }
                }
            }
            if ((dirtyFlags & 0x1000000000L) != 0) {
                if (wardship1 != null) {
                    // read wardship.breathe
                    breathe = wardship1.getBreathe();
                }
                // read breathe > 0
                breathePositive = (breathe) > (0);
                if((dirtyFlags & 0x1000000000L) != 0) {
                    if(breathePositive) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }
            }
        }
        // String conversion happens only when the reading is positive; otherwise the local stays
        // null and the ternary below uses "--".
        if ((dirtyFlags & 0x10000000L) != 0) {
            breatheRateStr = String.valueOf(breathe);
        }
        if ((dirtyFlags & 0x40000000L) != 0) {
            heartRateStr = String.valueOf(heart);
        }
        // Values fold back up the chain: reading, then sensor check, then status check, each
        // substituting "--" when it fails. Example: status 11, sensor 11 and breathe 16 give "16"
        // for breatheValue, while breathe 0, sensor 7 or status 5 each give "--".
        if ((dirtyFlags & 0x1000000000L) != 0) {
            breatheText = (breathePositive) ? breatheRateStr : "--";
        }
        if ((dirtyFlags & 0x10000000000L) != 0) {
            heartText = (heartPositive) ? heartRateStr : "--";
        }
        if ((dirtyFlags & 0x4000000000L) != 0) {
            sensorBreatheText = (sensorMax) ? breatheText : "--";
        }
        if ((dirtyFlags & 0x1000000L) != 0) {
            sensorHeartText = (sensorMax) ? heartText : "--";
        }
        // heartValueText follows the same path with the heart reading; for example, heart 72 under
        // status 11 and sensor 11 shows "72".
        if ((dirtyFlags & 0x439L) != 0) {
            heartValueText = (statusMax) ? sensorHeartText : "--";
        }
        if ((dirtyFlags & 0x459L) != 0) {
            breatheValueText = (statusMax) ? sensorBreatheText : "--";
        }

        // Visibility and the static ViewBindings adapters depend only on the wardship object, so
        // they run under 0x401. The adapters receive the wardship as it is, including null.
        if ((dirtyFlags & 0x401L) != 0) {
            this.breatheRate.setVisibility(normalVisibility);
            this.contentBreathe.setVisibility(normalVisibility);
            this.contentHeart.setVisibility(normalVisibility);
            this.heartRate.setVisibility(normalVisibility);

            ViewBindings.setWardshipBackground(this.sensor, wardship1);
            this.sensorCenter.setVisibility(normalVisibility);
            this.sensorTitle.setVisibility(normalVisibility);
            this.time.setVisibility(warningVisibility);
            ViewBindings.setWarnerBackground(this.warnerPanel, wardship1);
            ViewBindings.setWarnerIcon(this.warnerIcon, wardship1);
            this.warning.setVisibility(warningVisibility);
            TextViewBindingAdapter.setText(this.warning, typeText);
        }
        // Each view is written under the same mask that guarded the computation of its value, so a
        // view is touched only when one of its inputs changed.
        if ((dirtyFlags & 0x459L) != 0) {
            TextViewBindingAdapter.setText(this.breatheValue, breatheValueText);
        }
        // The two backgrounds and the sensor title share the status mask 0x419 because all three
        // switch on statusOnline.
        if ((dirtyFlags & 0x419L) != 0) {
            ViewBindingAdapter.setBackground(this.contentBreathe, breatheBackground);
            ViewBindingAdapter.setBackground(this.contentHeart, heartBackground);
            TextViewBindingAdapter.setText(this.sensorTitle, sensorContent);
        }
        if ((dirtyFlags & 0x439L) != 0) {
            TextViewBindingAdapter.setText(this.heartValue, heartValueText);
        }
        if ((dirtyFlags & 0x405L) != 0) {
            TextViewBindingAdapter.setText(this.time, wardshipTime);
        }
        if ((dirtyFlags & 0x603L) != 0) {
            TextViewBindingAdapter.setText(this.userName, name);
        }
        if ((dirtyFlags & 0x583L) != 0) {
            TextViewBindingAdapter.setText(this.wardshipAge, userInfo);
        }
        if ((dirtyFlags & 0x483L) != 0) {
            ViewBindingAdapter.setBackground(this.wardshipIcon, genderIcon);
        }
        // The status label is rewritten for any status change, a new wardship or a full
        // invalidation.
        if ((dirtyFlags & 0x409L) != 0) {
            TextViewBindingAdapter.setText(this.warnerStatus, statusText);
        }
    }
}
