/*
 * Concrete login-screen binding that pushes a countdown value and a user session into the views.
 * Setters and observer callbacks only OR bits into dirtyFlags under the object lock and request a
 * rebind. executeBindings later takes and clears those bits and refreshes only the affected views:
 * the code button's text, colour and enabled state come from the countdown, and the phone input
 * comes from the session. The countdown is observer slot 0 and the session is slot 1.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.login.UserSession;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obsalor.anzj.R;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class LoginBindingImpl extends LoginBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout view ids to their slots in the array that mapBindings fills. Slots 0 to 2 are
     * the root, the phone input and the code button, which are not listed here and have their tags
     * cleared in the constructor.
     */
    public static final SparseIntArray sViewsWithIds;
    // Dirty bits: 1 countdown, 2 login, 4 phone, 8 everything.
    public long dirtyFlags;
    public final ConstraintLayout rootLayout;

    static {
        sIncludes = null;
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.register_tile, 3);
        sViewsWithIds.put(R.id.phoneIcon, 4);
        sViewsWithIds.put(R.id.phone_layout, 5);
        sViewsWithIds.put(R.id.imageView, 6);
        sViewsWithIds.put(R.id.vcode_layout, 7);
        sViewsWithIds.put(R.id.vcode, 8);
        sViewsWithIds.put(R.id.btn_login, 9);
        sViewsWithIds.put(R.id.register, 10);
        sViewsWithIds.put(R.id.login_note, 11);
        sViewsWithIds.put(R.id.login_clause, 12);
    }

    public LoginBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 13, sIncludes, sViewsWithIds));
    }

    public LoginBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 2 reserves one observable slot for the countdown and one for the session. Each array
        // entry is cast to the view type the base constructor expects, so a mismatched view throws
        // ClassCastException here.
        super(bindingComponent, view, 2, (Button) bindings[9], (Button) bindings[2], (ImageView) bindings[6], (TextView) bindings[12], (TextView) bindings[11], (ImageView) bindings[4], (TextInputLayout) bindings[5], (TextInputEditText) bindings[1], (TextView) bindings[10], (TextView) bindings[3], (TextInputEditText) bindings[8], (TextInputLayout) bindings[7]);
        this.dirtyFlags = -1L;
        this.btnVcode.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        this.phoneNumber.setTag(null);
        setRootTag(view);
        // Marks every view dirty, so the first executeBindings fills all of them even before any
        // variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, because bit 8 alone sits in both masks that
            // executeBindings tests, 9 and 14.
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void setCountdown(ObservableInt countdown) {
        // Moves observer slot 0 to the new value, so later changes inside it arrive through
        // onFieldChange with localFieldId 0; 40 below is the same id that setVariable routes here.
        updateRegistration(0, countdown);
        this.mCountdown = countdown;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    public void setLogin(UserSession userSession) {
        updateRegistration(1, userSession);
        this.mLogin = userSession;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (40 == variableId) {
            setCountdown((ObservableInt) variable);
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
        // Slot 0 goes to the countdown handler and slot 1 to the session handler; any other slot
        // reports no change.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            UserSession userSession = (UserSession) object;
            return onChangeLogin(fieldId);
        }
        ObservableInt countdown = (ObservableInt) object;
        return onChangeCountdown(fieldId);
    }

    public final boolean onChangeCountdown(int fieldId) {
        // Field id 0 is a whole-object change, which is how an ObservableInt reports a new value.
        // Returning true lets the framework schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeLogin(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        // Field 64 sets only bit 4, so the phone text refreshes without touching the countdown
        // button.
        if (fieldId == 64) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            // The bits are taken and cleared in one locked step. A change that lands during this
            // pass sets fresh bits and gets its own later pass instead of being lost.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String phone = null;
        String secondsText = null;
        boolean counting = false;
        ObservableInt countdown = this.mCountdown;
        String buttonText = null;
        int buttonColor = 0;
        UserSession userSession = this.mLogin;
        int secondsLeft = 0;
        boolean enabled = false;
        // Mask 9 is the countdown bit plus the everything bit. A null countdown leaves secondsLeft
        // at 0, which is handled like a finished countdown.
        if ((9 & flags) != 0) {
            if (countdown != null) {
                secondsLeft = countdown.get();
            }
            counting = secondsLeft > 0;
            enabled = secondsLeft <= 0;
            if ((flags & 9) != 0) {
                if (counting) {
                    // With countdown 5, counting is true, enabled is false, the colour is
                    // textNoFocus, and bit 128 is set. So secondsText becomes "5 s " and is
                    // appended to the fixed label prefix. At 0 the button is enabled in
                    // colorAccentEnd and shows the prefix with no suffix.
                    flags = flags | 32L | 128L;
                } else {
                    flags = flags | 16L | 64L;
                }
            }
            buttonColor = ViewDataBinding.getColorFromResource(this.btnVcode, counting ? R.color.textNoFocus : R.color.colorAccentEnd);
        }
        // Mask 14 covers the session, phone and everything bits; a null session leaves the phone
        // text null.
        if ((flags & 14) != 0 && userSession != null) {
            phone = userSession.getPhone();
        }
        if ((flags & 128) != 0) {
            String seconds = String.valueOf(secondsLeft);
            secondsText = seconds + " s ";
        }
        if ((9 & flags) != 0) {
            String suffix = counting ? secondsText : "";
            buttonText = "获取验证码 " + suffix;
        }
        if ((9 & flags) != 0) {
            TextViewBindingAdapter.setText(this.btnVcode, buttonText);
            this.btnVcode.setTextColor(buttonColor);
            this.btnVcode.setEnabled(enabled);
        }
        if ((flags & 14) != 0) {
            TextViewBindingAdapter.setText(this.phoneNumber, phone);
        }
    }
}
