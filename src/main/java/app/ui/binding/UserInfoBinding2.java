/*
 * Binds a User and an integer type onto the user-info form: User values fill the name, age, gender
 * and bed and wake-up time views, and type decides which rows are shown. Setters and field-change
 * callbacks only OR bits into mDirtyFlags and request a rebind; executeBindings later snapshots
 * and clears those bits and touches just the views whose bits are set. Observed slot 1 holds the
 * User registered in setUser, and the userTitle binding is invalidated, checked and executed
 * together with this one.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.obsalor.anzj.R;
import com.obsalor.anzj.home.User;

@SuppressWarnings("unchecked")

public class UserInfoBinding2 extends UserInfoBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // 31 slots in the bindings array: 0 is the root, 1 to 16 are the other bound views, 17
        // holds the included title_bar binding and 18 to 30 are the views found by the ids below.
        sIncludes = new ViewDataBinding.IncludedLayouts(31);
        // The include sits under the view at index 0, and its title_bar binding is stored in slot
        // 17.
        sIncludes.setIncludes(0, new String[]{"title_bar"}, new int[]{17}, new int[]{R.layout.title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.user_name_line, 18);
        sViewsWithIds.put(R.id.user_gender_line, 19);
        sViewsWithIds.put(R.id.user_name_txt, 20);
        sViewsWithIds.put(R.id.user_gender_txt, 21);
        sViewsWithIds.put(R.id.user_age_txt, 22);
        sViewsWithIds.put(R.id.user_name_edt, 23);
        sViewsWithIds.put(R.id.user_age_edt, 24);
        sViewsWithIds.put(R.id.gender_group, 25);
        sViewsWithIds.put(R.id.user_info, 26);
        sViewsWithIds.put(R.id.user_info_line, 27);
        sViewsWithIds.put(R.id.user_age_icon, 28);
        sViewsWithIds.put(R.id.user_gender_icon, 29);
        sViewsWithIds.put(R.id.user_title_icon, 30);
    }

    public final ConstraintLayout rootLayout;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with the single
     * full-refresh bit 0x100.
     */
    public long mDirtyFlags = -1;

    public UserInfoBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 31-entry array using the indices set up
        // in the static block.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }

    public UserInfoBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares 2 observed slots, handled by onChangeTitleBar (0) and onChangeUser (1); each
        // array entry is cast to the view type the parent expects, so a layout whose views differ
        // fails here with ClassCastException.
        super(bindingComponent, root, 2
                , (RadioGroup) bindings[25]
                , (ImageView) bindings[10]
                , (TextView) bindings[13]
                , (ImageView) bindings[24]
                , (ImageView) bindings[28]
                , (View) bindings[1]
                , (TextView) bindings[22]
                , (TextView) bindings[5]
                , (RadioButton) bindings[9]
                , (ImageView) bindings[29]
                , (View) bindings[19]
                , (TextView) bindings[21]
                , (TextView) bindings[26]
                , (View) bindings[27]
                , (RadioButton) bindings[8]
                , (ImageView) bindings[23]
                , (ImageView) bindings[11]
                , (View) bindings[18]
                , (TextView) bindings[20]
                , (TextView) bindings[4]
                , (ImageView) bindings[6]
                , (View) bindings[2]
                , (TextView) bindings[16]
                , (TitleBarBinding) bindings[17]
                , (ImageView) bindings[30]
                , (ImageView) bindings[7]
                , (View) bindings[3]
                , (TextView) bindings[15]
                , (ImageView) bindings[12]
                , (TextView) bindings[14]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Each bound view's tag is cleared once mapBindings has placed that view in the array.
        this.rootLayout.setTag(null);
        this.onbedIcon.setTag(null);
        this.onbedTitle.setTag(null);
        this.userAgeLine.setTag(null);
        this.userAgeValue.setTag(null);
        this.userFemale.setTag(null);
        this.userMale.setTag(null);
        this.userNameIcon.setTag(null);
        this.userNameValue.setTag(null);
        this.userOnbedEdt.setTag(null);
        this.userOnbedLine.setTag(null);
        this.userOnbedTime.setTag(null);
        this.userWakeupEdt.setTag(null);
        this.userWakeupLine.setTag(null);
        this.userWakeupTime.setTag(null);
        this.wakeupIcon.setTag(null);
        this.wakeupTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 256 is 0x100, a bit contained in every mask that executeBindings tests, so the next
            // pass refreshes all views; plain assignment suffices because that bit already covers
            // the others.
            mDirtyFlags = 256;
        }
        // The title bar binding is invalidated as well, so it also refreshes when executeBindings
        // runs it at the end.
        this.userTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the title bar counts too, because executeBindings finishes by running
        // that binding.
        if (this.userTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setUser(@Nullable User User) {
        // Registers the new User in observed slot 1, replacing the previous one, so its property
        // changes reach onFieldChange and from there onChangeUser.
        updateRegistration(1, User);
        this.mUser = User;
        synchronized (this) {
            // Bit 0x2 appears in every User-derived mask (0x112, 0x10a, 0x182, 0x122, 0x142), so
            // swapping the User refreshes all of its views.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(99);
        super.requestRebind();
    }

    public void setType(@Nullable Integer Type) {
        // Type is stored without registration; only calls to setType mark bit 0x4, which only the
        // 0x104 visibility mask tests.
        this.mType = Type;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(97);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.userTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 99 reaches setUser and 97 reaches setType; a value of the wrong type throws
        // ClassCastException at the cast, and any other id returns false and changes nothing.
        if (99 == variableId) {
            setUser((User) variable);
        }
        else if (97 == variableId) {
            setType((Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 changes go to onChangeTitleBar and slot 1 changes to onChangeUser; any other slot
        // reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeTitleBar(fieldId);
            case 1:
                return onChangeUser(fieldId);
        }
        return false;
    }

    public final boolean onChangeTitleBar(int fieldId) {
        // Only field id 0 marks bit 0x1; any other id returns false, so no rebind is requested for
        // it.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // Each changed user property marks its own dirty bit.
    public final boolean onChangeUser(int fieldId) {
        // Field id 0 marks 0x2 like a full User swap; ids 100, 2, 29, 61 and 55 mark bits that
        // executeBindings ties to single views: 0x8 name, 0x10 age, 0x20 gender buttons, 0x40
        // wake-up time, 0x80 bed time.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 100) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 2) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 29) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 61) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 55) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock and the views are updated outside it, so
        // bits set by callbacks during binding stay for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int typeInt1ViewGONEViewVISIBLE = 0;
        int typeInt1ViewGONEViewINVISIBLE = 0;
        int typeInt2ViewGONEViewVISIBLE = 0;
        int typeInt1ViewINVISIBLEViewVISIBLE = 0;
        java.lang.String userAgeValueJavaLangStringValueOfUserAge = null;
        User user = this.mUser;
        java.lang.String userUserName = null;
        java.lang.String userOnbedDivOnbed = null;
        boolean userGender = false;
        boolean userGenderNotUserGender = false;
        java.lang.String userOnbedDivOutbed = null;
        java.lang.Integer type = this.mType;
        int userAge = 0;
        // 0x1fa combines the full-refresh bit 0x100, the User bit 0x2 and the five field bits 0x8
        // to 0x80; when none is set, no User getter is called at all.
        if ((dirtyFlags & 0x1faL) != 0) {
            // 0x112 means full refresh, User swap or the age field (0x10); with a null User age
            // stays 0, so the view shows "0" rather than nothing.
            if ((dirtyFlags & 0x112L) != 0) {
                if (user != null) {
                    userAge = user.getAge();
                }
                userAgeValueJavaLangStringValueOfUserAge = java.lang.String.valueOf(userAge);
            }
            if ((dirtyFlags & 0x10aL) != 0) {
                // With a null User the name stays null and the name view is given null text.
                if (user != null) {
                    userUserName = user.getUserName();
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {
                if (user != null) {
                    userOnbedDivOnbed = user.getOnbed();
                }
            }
            if ((dirtyFlags & 0x122L) != 0) {
                // With a null User gender stays false, so the female button ends up checked and
                // the male one unchecked.
                if (user != null) {
                    userGender = user.isGender();
                }
                userGenderNotUserGender = !userGender;
            }
            if ((dirtyFlags & 0x142L) != 0) {
                if (user != null) {
                    userOnbedDivOutbed = user.getOutbed();
                }
            }
        }
        boolean typeIntegerType2;
        boolean typeIntegerType3;
        // Visibility depends only on type and is recomputed on full refresh or setType (0x104);
        // safeUnbox turns a null type into 0.
        if ((dirtyFlags & 0x104L) != 0) {
            // Above 2 hides the name icon; above 1 hides the bed and wake-up rows. For example,
            // type 2 keeps the name icon, hides those rows and makes the age line INVISIBLE, while
            // type 0 or null shows everything except the INVISIBLE wake-up line.
            typeIntegerType2 = ViewDataBinding.safeUnbox(type) > 2;
            typeIntegerType3 = ViewDataBinding.safeUnbox(type) > 1;
            if ((dirtyFlags & 0x104L) != 0) {
                if (typeIntegerType2) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x104L) != 0) {
                if (typeIntegerType3) {
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x4000L;
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x2000L;
                    dirtyFlags |= 0x8000L;
                }
            }
            typeInt2ViewGONEViewVISIBLE = typeIntegerType2 ? android.view.View.GONE : android.view.View.VISIBLE;
            typeInt1ViewGONEViewVISIBLE = typeIntegerType3 ? android.view.View.GONE : android.view.View.VISIBLE;
            typeInt1ViewINVISIBLEViewVISIBLE = typeIntegerType3 ? android.view.View.INVISIBLE : android.view.View.VISIBLE;
            typeInt1ViewGONEViewINVISIBLE = typeIntegerType3 ? android.view.View.GONE : android.view.View.INVISIBLE;
        }
        if ((dirtyFlags & 0x122L) != 0) {
            // Both radio buttons are set from the same gender value, so one is always checked and
            // the other unchecked.
            CompoundButtonBindingAdapter.setChecked(this.userFemale, userGenderNotUserGender);
            CompoundButtonBindingAdapter.setChecked(this.userMale, userGender);
        }
        if ((dirtyFlags & 0x112L) != 0) {
            TextViewBindingAdapter.setText(this.userAgeValue, userAgeValueJavaLangStringValueOfUserAge);
        }
        if ((dirtyFlags & 0x10aL) != 0) {
            TextViewBindingAdapter.setText(this.userNameValue, userUserName);
        }
        if ((dirtyFlags & 0x104L) != 0) {
            this.onbedIcon.setVisibility(typeInt1ViewGONEViewVISIBLE);
            this.onbedTitle.setVisibility(typeInt1ViewGONEViewVISIBLE);
            this.userAgeLine.setVisibility(typeInt1ViewINVISIBLEViewVISIBLE);
            this.userNameIcon.setVisibility(typeInt2ViewGONEViewVISIBLE);
            this.userOnbedEdt.setVisibility(typeInt1ViewGONEViewVISIBLE);
            this.userOnbedLine.setVisibility(typeInt1ViewGONEViewVISIBLE);
            this.userOnbedTime.setVisibility(typeInt1ViewGONEViewVISIBLE);
            this.userWakeupEdt.setVisibility(typeInt1ViewGONEViewVISIBLE);
            this.userWakeupLine.setVisibility(typeInt1ViewGONEViewINVISIBLE);
            this.userWakeupTime.setVisibility(typeInt1ViewGONEViewVISIBLE);
            this.wakeupIcon.setVisibility(typeInt1ViewGONEViewVISIBLE);
            this.wakeupTitle.setVisibility(typeInt1ViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            TextViewBindingAdapter.setText(this.userOnbedTime, userOnbedDivOnbed);
        }
        if ((dirtyFlags & 0x142L) != 0) {
            TextViewBindingAdapter.setText(this.userWakeupTime, userOnbedDivOutbed);
        }
        // Runs any pending bindings of the included title bar after this layout's own views have
        // been updated.
        ViewDataBinding.executeBindingsOn(this.userTitle);
    }

}
