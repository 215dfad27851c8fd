/*
 * Binds one button's text and colour to an integer counter. executeBindings writes a fixed prefix
 * followed, when the counter is positive, by the seconds and " s ", and picks one of two colour
 * resources. Two observed fields, an ObservableInt at local id 0 and a UserSession at local id 1,
 * set separate dirty bits through onFieldChange. The layout declares no variables, so setVariable
 * accepts none, and every other view is found by id and handed to RegisterBaseBinding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.login.UserSession;

import com.obsalor.anzj.R;

/**
* DataBindingImpl implementation
*/
public class RegisterBinding extends RegisterBaseBinding  {

    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings fills the 16 slots only from tagged views and this
        // id table.
        includes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.register_tile, 2);
        sViewsWithIds.put(R.id.nick_layout, 3);
        sViewsWithIds.put(R.id.nick, 4);
        sViewsWithIds.put(R.id.phoneIcon, 5);
        sViewsWithIds.put(R.id.phoneIcon2, 6);
        sViewsWithIds.put(R.id.phone_layout, 7);
        sViewsWithIds.put(R.id.phoneNumber, 8);
        sViewsWithIds.put(R.id.imageView, 9);
        sViewsWithIds.put(R.id.vcode_layout, 10);
        sViewsWithIds.put(R.id.vcode, 11);
        sViewsWithIds.put(R.id.btn_register, 12);
        sViewsWithIds.put(R.id.note, 13);
        sViewsWithIds.put(R.id.clause, 14);
        sViewsWithIds.put(R.id.register_back, 15);
    }
    // views
    public final ConstraintLayout rootLayout;

    public RegisterBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, includes, sViewsWithIds));
    }
    public RegisterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The observed field count is two, matching the two local ids handled in onFieldChange;
        // slot 1 is btnVcode and slot 0 the root.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            );
        // Only btnVcode and the root carry tags to clear, since every other view was placed by id.
        this.btnVcode.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit; the 0x5 mask in executeBindings includes it, so the
                // first pass writes the button text and colour.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is reported as not belonging here.
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                ObservableInt changedLeft = (ObservableInt) object;
                // Property id 0 on the ObservableInt sets bit 0x1, which the 0x5 mask tests.
                return pageModel(fieldId);
            case 1 :
                UserSession changedSession = (UserSession) object;
                // Property id 0 on the UserSession sets bit 0x2; no mask in executeBindings tests
                // 0x2, so such a change leads to a pass that writes no view.
                return countdown(fieldId);
        }
        return false;
    }
    public final boolean pageModel(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean countdown(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and clear under the lock, so bits set by a concurrent change survive for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String stringValueOfLeftJavaLangStringS = null;
        boolean leftInt0 = false;
        int i = 0;
        ObservableInt left = null;
        String javaLangStringLeftInt0StringValueOfLeftJavaLangStringSJavaLangString = null;
        int leftInt0BtnVcodeAndroidColorTextNoFocusBtnVcodeAndroidColorColorAccentEnd = 0;
        int leftGet = 0;

        if ((dirtyFlags & 0x5L) != 0) {
            // left is never assigned here, so leftGet stays 0
            if (i != 0) {
                leftGet = left.get();
            }
            // Example: with leftGet 0, leftInt0 is false, bits 0x8 and 0x20 are added and the
            // colour comes from R.color.colorAccentEnd; with leftGet 12, bits 0x10 and 0x40 are
            // added and R.color.textNoFocus is used.
            leftInt0 = leftGet > 0;
            if ((dirtyFlags & 0x5L) != 0) {
                if (leftInt0) {
                        dirtyFlags = dirtyFlags | 0x10L | 0x40L;
                }
                else {
                        dirtyFlags = dirtyFlags | 0x8L | 0x20L;
                }
            }
            leftInt0BtnVcodeAndroidColorTextNoFocusBtnVcodeAndroidColorColorAccentEnd = leftInt0
                    ? getColorFromResource(this.btnVcode, R.color.textNoFocus)
                    : getColorFromResource(this.btnVcode, R.color.colorAccentEnd);
        }
        // Bit 0x40 is only added above when the count is positive, so the seconds suffix is built
        // only then; with 12 it becomes "12 s ".
        if ((dirtyFlags & 0x40L) != 0) {
            String stringValueOfLeft = String.valueOf(leftGet);
            stringValueOfLeftJavaLangStringS = stringValueOfLeft + " s ";
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // A count of zero or less gives an empty suffix, leaving the fixed prefix with its
            // trailing space.
            String leftInt0StringValueOfLeftJavaLangStringSJavaLangString = leftInt0 ? stringValueOfLeftJavaLangStringS : "";
            javaLangStringLeftInt0StringValueOfLeftJavaLangStringSJavaLangString = "获取验证码 "
                    + leftInt0StringValueOfLeftJavaLangStringSJavaLangString;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Text and colour are written in the same block, so both always reflect the same
            // count.
            TextViewBindingAdapter.setText(this.btnVcode, javaLangStringLeftInt0StringValueOfLeftJavaLangStringSJavaLangString);
            this.btnVcode.setTextColor(leftInt0BtnVcodeAndroidColorTextNoFocusBtnVcodeAndroidColorColorAccentEnd);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
