/*
 * Concrete binding for an account screen that shows a user session's nickname, phone number and
 * gender, and embeds a title bar layout. Setting the user, or a change the user reports, ORs bits
 * into dirtyFlags under the lock and requests a rebind. executeBindings takes and clears those
 * bits, refreshes only the affected views, then always runs the included title bar's own pending
 * bindings. Invalidation, pending checks and the lifecycle owner are all forwarded to the included
 * binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.login.UserSession;

import com.obsalor.anzj.R;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

public class UserInfoBinding3 extends AccountBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    // Dirty bits: 1 title bar, 2 user, 4 nick, 8 phone, 16 gender, 32 everything.
    public long dirtyFlags;
    public final ConstraintLayout rootLayout;

    static {
        ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes = includes;
        // The root, layout index 0, includes title_bar into slot 5 of the bindings array. The 14
        // given to IncludedLayouts matches the array size used by mapBindings.
        includes.setIncludes(0, new String[]{"title_bar"}, new int[]{5}, new int[]{R.layout.title_bar});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.contacts_line7, 6);
        sViewsWithIds.put(R.id.contacts_line8, 7);
        sViewsWithIds.put(R.id.contacts_line9, 8);
        sViewsWithIds.put(R.id.nick_txt, 9);
        sViewsWithIds.put(R.id.gender_txt, 10);
        sViewsWithIds.put(R.id.phone_txt, 11);
        sViewsWithIds.put(R.id.nick_edt, 12);
        sViewsWithIds.put(R.id.phone_edt, 13);
    }

    public UserInfoBinding3(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 14, sIncludes, sViewsWithIds));
    }

    public UserInfoBinding3(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots 1 to 4 are tagged views whose tags the lines below clear. Slot 5 is the included
        // title bar binding, and slots 6 to 13 come from sViewsWithIds.
        super(bindingComponent, view, 2, (RadioButton) bindings[4], (RadioButton) bindings[3], (TitleBarBinding) bindings[5], (View) bindings[6], (View) bindings[7], (View) bindings[8], (TextView) bindings[10], (ImageView) bindings[12], (TextView) bindings[9], (TextView) bindings[1], (ImageView) bindings[13], (TextView) bindings[11], (TextView) bindings[2]);
        this.dirtyFlags = -1L;
        this.accountFemale.setTag(null);
        this.accountMale.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        this.nickValue.setTag(null);
        this.phoneValue.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 32 sits in every mask that executeBindings tests for user views, so all of them
            // refresh. The title bar is invalidated separately because its bindings run in their
            // own pass.
            this.dirtyFlags = 32L;
        }
        this.included.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title bar also counts, so a caller waiting on this binding
        // also waits for the title bar.
        return this.included.hasPendingBindings();
    }

    @Override
    public void setUser(UserSession userSession) {
        // Observer slot 1 now follows the new session; 42 is the same variable id that setVariable
        // accepts.
        updateRegistration(1, userSession);
        this.mUser = userSession;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.included.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (42 == variableId) {
            setUser((UserSession) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is handled as the title bar binding and slot 1 as the session; other slots report
        // no change.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            UserSession userSession = (UserSession) object;
            return onChangeLogin(fieldId);
        }
        TitleBarBinding titleBarBinding = (TitleBarBinding) object;
        return onChangeTitleBar(fieldId);
    }

    public final boolean onChangeTitleBar(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 1 makes hasPendingBindings report work. The title bar's views themselves are
                // refreshed through executeBindingsOn at the end of each pass.
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeLogin(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        }
        // Each of these ids sets one narrow bit: 52 for the nickname, 64 for the phone and 29 for
        // the gender. So only that view refreshes, while id 0 marks the whole session.
        if (fieldId == 52) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            return true;
        }
        if (fieldId == 64) {
            synchronized (this) {
                this.dirtyFlags |= 8L;
            }
            return true;
        }
        if (fieldId == 29) {
            synchronized (this) {
                this.dirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String nick = null;
        boolean gender = false;
        String phone = null;
        boolean notGender = false;
        String nickText = null;
        boolean hasNick = false;
        UserSession userSession = this.mUser;
        int nickLength = 0;
        // Mask 62 is every user-related bit. Mask 38 (2, 4, 32) drives the nickname, 50 (2, 16,
        // 32) the gender buttons, and 42 (2, 8, 32) the phone text.
        if ((62 & flags) != 0) {
            if ((flags & 38) != 0) {
                if (userSession != null) {
                    nick = userSession.getNick();
                }
                if (nick != null) {
                    nickLength = nick.length();
                }
                // A null session, a null nickname and an empty nickname all give length 0, so each
                // shows the placeholder string instead of a blank.
                hasNick = nickLength > 0;
                if ((flags & 38) != 0) {
                    flags |= hasNick ? 128L : 64L;
                }
            }
            if ((flags & 50) != 0) {
                if (userSession != null) {
                    gender = userSession.getGender();
                }
                // With gender true, the male button is checked and the female one cleared. A null
                // session leaves gender false, so the female button ends up checked.
                notGender = !gender;
            }
            if ((flags & 42) != 0 && userSession != null) {
                phone = userSession.getPhone();
            }
        }
        if ((flags & 38) != 0) {
            nickText = hasNick ? nick : "未设置";
        }
        if ((flags & 50) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.accountFemale, notGender);
            CompoundButtonBindingAdapter.setChecked(this.accountMale, gender);
        }
        if ((flags & 38) != 0) {
            TextViewBindingAdapter.setText(this.nickValue, nickText);
        }
        if ((flags & 42) != 0) {
            TextViewBindingAdapter.setText(this.phoneValue, phone);
        }
        // Runs on every pass, whatever the flags, so the title bar's own dirty state is always
        // flushed along with this binding.
        ViewDataBinding.executeBindingsOn(this.included);
    }
}
