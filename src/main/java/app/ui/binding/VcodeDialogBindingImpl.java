/*
 * Binds the code dialog's views to seven values: plain strings and an Integer that change only
 * through their setters, and three observable holders whose later changes are followed. Each
 * setter stores its value, sets its own bit in dirtyFlags and requests a rebind. The observable
 * setters also register under local fields 0 to 2, which onFieldChange maps back to the same bits.
 * executeBindings takes and clears the bits, works out visibility, maximum length, button text,
 * color and enabled state, and writes only the views whose bits were set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obsalor.anzj.R;

public class VcodeDialogBindingImpl extends VcodeDialogBinding {
    /**
     * The layout has no included layouts, so mapBindings receives null here.
     */
    public static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Slots 7 to 10 of the 11-slot array are for views found by id; slot 0 and slots 1 to 6 come
     * from the layout's binding tags.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    public final ConstraintLayout rootLayout;
    /**
     * Bits: 1 Ctoast, 2 Vtoast, 4 Left, 8 Hint, 16 Vtype, 32 Content, 64 Title, 128 full refresh.
     * executeBindings also ORs higher bits into its local copy to record which branch each value
     * took.
     */
    public long dirtyFlags;

    static {
        viewsWithIds.put(R.id.dlg_cancel, 7);
        viewsWithIds.put(R.id.dlg_ok, 8);
        viewsWithIds.put(R.id.textView14, 9);
        viewsWithIds.put(R.id.textView15, 10);
    }

    public VcodeDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includes, viewsWithIds));
    }

    public VcodeDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable local fields, matching the registrations in setCtoast,
        // setVtoast and setLeft.
        super(bindingComponent, root, 3
                , (TextView) bindings[7]
                , (EditText) bindings[2]
                , (TextView) bindings[5]
                , (TextView) bindings[8]
                , (TextView) bindings[1]
                , (EditText) bindings[3]
                , (Button) bindings[4]
                , (TextView) bindings[6]
                , (View) bindings[9]
                , (View) bindings[10]
        );
        this.dirtyFlags = -1L;
        // Clears the tags these views carried for mapping now that each one is held in a field.
        this.contentEdit.setTag(null);
        this.ctoastText.setTag(null);
        this.titleText.setTag(null);
        this.vcodeEdit.setTag(null);
        this.vcodeBtn.setTag(null);
        this.vtoastText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 128 is part of every view mask from 129 to 192, so the next executeBindings
            // rewrites every view.
            this.dirtyFlags = 128;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // There are no child bindings, so pending work means only that some bit is set.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void setHint(String Hint) {
        // Plain values such as this one are not registered for change events; only another call to
        // the setter marks bit 8 again.
        this.mHint = Hint;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public void setCtoast(ObservableField Ctoast) {
        // Local field 0 ties this holder to case 0 of onFieldChange, so a later set() on it marks
        // bit 1 again.
        updateRegistration(0, Ctoast);
        this.mCtoast = Ctoast;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setVtoast(ObservableField Vtoast) {
        updateRegistration(1, Vtoast);
        this.mVtoast = Vtoast;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(105);
        super.requestRebind();
    }

    @Override
    public void setVtype(Integer Vtype) {
        this.mVtype = Vtype;
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(106);
        super.requestRebind();
    }

    @Override
    public void setContent(String Content) {
        this.mContent = Content;
        synchronized (this) {
            this.dirtyFlags |= 32;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setLeft(ObservableInt Left) {
        // Local field 2 maps to bit 4, so each change of the count through set() reruns the button
        // part of executeBindings.
        updateRegistration(2, Left);
        this.mLeft = Left;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    public void setTitle(String Title) {
        this.mTitle = Title;
        synchronized (this) {
            this.dirtyFlags |= 64;
        }
        notifyPropertyChanged(94);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Each known id routes to its setter after a cast, and a value of the wrong type throws
        // ClassCastException; an unknown id returns false.
        if (33 == variableId) {
            setHint((String) variable);
        }
        else if (17 == variableId) {
            setCtoast((ObservableField) variable);
        }
        else if (105 == variableId) {
            setVtoast((ObservableField) variable);
        }
        else if (106 == variableId) {
            setVtype((Integer) variable);
        }
        else if (16 == variableId) {
            setContent((String) variable);
        }
        else if (40 == variableId) {
            setLeft((ObservableInt) variable);
        }
        else if (94 == variableId) {
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // ObservableField and ObservableInt report set() with fieldId 0, which is the only id the
        // handlers below accept.
        switch (localFieldId) {
            case 0: {
                ObservableField Ctoast = (ObservableField) object;
                return onChangeCtoast(fieldId);
            }
            case 1: {
                ObservableField Vtoast = (ObservableField) object;
                return onChangeVtoast(fieldId);
            }
            case 2: {
                ObservableInt Left = (ObservableInt) object;
                return onChangeLeft(fieldId);
            }
            default:
                return false;
        }
    }

    public final boolean onChangeCtoast(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    public final boolean onChangeVtoast(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    public final boolean onChangeLeft(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            // Copying and clearing the flags under the lock means changes that arrive during this
            // pass mark fresh bits for the next one.
            this.dirtyFlags = 0;
        }
        String Hint = this.mHint;
        ObservableField Ctoast = this.mCtoast;
        ObservableField Vtoast = this.mVtoast;
        Integer Vtype = this.mVtype;
        String Content = this.mContent;
        ObservableInt Left = this.mLeft;
        String Title = this.mTitle;
        // Defaults for parts whose bits are not set; the views for those parts are not written, so
        // the defaults never reach them.
        boolean hasHint = false;
        String ctoastString = null;
        int ctoastVisibility = 0;
        String vtoastString = null;
        int vtoastVisibility = 0;
        int vcodeVisibility = 0;
        int contentMaxLength = 0;
        boolean hasContent = false;
        int leftValue = 0;
        boolean vcodeBtnEnabled = false;
        boolean counting = false;
        int vcodeBtnColor = 0;
        boolean hasTitle = false;
        String titleString = null;
        String hintString = null;
        String contentString = null;
        String countdownText = null;
        String vcodeBtnText = null;
        // 136 is 8+128, so this part runs after setHint or on a full refresh; bits 16384 and 32768
        // only record which branch was taken.
        if ((flags & 136) != 0) {
            int hintLength = Hint != null ? Hint.length() : 0;
            hasHint = hintLength > 0;
            if ((flags & 136) != 0) {
                flags = hasHint ? flags | 32768 : flags | 16384;
            }
        }
        if ((flags & 129) != 0) {
            Object ctoastValue = Ctoast != null ? Ctoast.get() : null;
            ctoastString = "" + ctoastValue;
            int ctoastLength = ctoastString != null ? ctoastString.length() : 0;
            boolean hasCtoast = ctoastLength > 0;
            if ((flags & 129) != 0) {
                flags = hasCtoast ? flags | 2048 : flags | 1024;
            }
            // A value whose text is empty gives length 0 and visibility 8 (View.GONE); any other
            // text, including the one concatenation makes from a null holder or value, gives 0
            // (View.VISIBLE).
            ctoastVisibility = hasCtoast ? 0 : 8;
        }
        if ((flags & 130) != 0) {
            Object vtoastValue = Vtoast != null ? Vtoast.get() : null;
            vtoastString = "" + vtoastValue;
            int vtoastLength = vtoastString != null ? vtoastString.length() : 0;
            boolean hasVtoast = vtoastLength > 0;
            if ((flags & 130) != 0) {
                flags = hasVtoast ? flags | 131072 : flags | 65536;
            }
            // Same rule for the code toast, driven by bit 2.
            vtoastVisibility = hasVtoast ? 0 : 8;
        }
        if ((flags & 144) != 0) {
            // safeUnbox turns a null Vtype into 0. Example: Vtype 2 shows the code edit and
            // button; 0 or null hides them and picks the age length; -1 hides them and picks the
            // general length.
            int vtypeValue = ViewDataBinding.safeUnbox(Vtype);
            boolean showVcode = vtypeValue > 0;
            boolean useAgeLength = vtypeValue == 0;
            if ((flags & 144) != 0) {
                flags = showVcode ? flags | 524288 : flags | 262144;
            }
            if ((flags & 144) != 0) {
                flags = useAgeLength ? flags | 2097152 : flags | 1048576;
            }
            vcodeVisibility = showVcode ? 0 : 8;
            // vtype 0 limits the content to the age length, any other type to the general edit length
            contentMaxLength = this.contentEdit.getResources().getInteger(useAgeLength ? R.integer.max_age_len : R.integer.max_edt_len);
        }
        if ((flags & 160) != 0) {
            int ContentLen = Content != null ? Content.length() : 0;
            hasContent = ContentLen > 0;
            if ((flags & 160) != 0) {
                flags = hasContent ? flags | 8388608 : flags | 4194304;
            }
        }
        if ((flags & 132) != 0) {
            leftValue = Left != null ? Left.get() : 0;
            // Example: Left at 30 disables the button, colors it textNoFocus and appends the
            // seconds. Left at 0, or a null holder, enables it in colorAccentEnd with the bare
            // label.
            vcodeBtnEnabled = leftValue <= 0;
            counting = leftValue > 0;
            if ((flags & 132) != 0) {
                // Bit 33554432 is set only while counting, and it gates building countdownText
                // below.
                flags = counting ? flags | 512 | 33554432 : flags | 256 | 16777216;
            }
            vcodeBtnColor = ViewDataBinding.getColorFromResource(this.vcodeBtn, counting ? R.color.textNoFocus : R.color.colorAccentEnd);
        }
        if ((flags & 192) != 0) {
            int titleLength = Title != null ? Title.length() : 0;
            hasTitle = titleLength > 0;
            if ((flags & 192) != 0) {
                flags = hasTitle ? flags | 8192 : flags | 4096;
            }
        }
        if ((flags & 192) != 0) {
            // An empty or null title falls back to the fixed placeholder text.
            titleString = hasTitle ? Title : "标题";
        }
        if ((flags & 136) != 0) {
            // A null or empty hint becomes an empty string, so the edit shows no hint.
            hintString = hasHint ? Hint : "";
        }
        if ((flags & 160) != 0) {
            contentString = hasContent ? Content : "";
        }
        if ((33554432 & flags) != 0) {
            // Example: leftValue 30 gives "30 s ".
            countdownText = String.valueOf(leftValue) + " s ";
        }
        if ((flags & 132) != 0) {
            // while the countdown runs, the remaining seconds follow the button label
            vcodeBtnText = "获取验证码 " + (counting ? countdownText : "");
        }
        if ((flags & 144) != 0) {
            // The maximum length and the code views' visibility both come from Vtype, so they
            // update together under mask 144.
            TextViewBindingAdapter.setMaxLength(this.contentEdit, contentMaxLength);
            this.vcodeEdit.setVisibility(vcodeVisibility);
            this.vcodeBtn.setVisibility(vcodeVisibility);
        }
        if ((flags & 160) != 0) {
            // TextViewBindingAdapter.setText leaves the edit unchanged when the new text equals
            // its current text.
            TextViewBindingAdapter.setText(this.contentEdit, contentString);
        }
        if ((flags & 136) != 0) {
            this.contentEdit.setHint(hintString);
        }
        if ((flags & 129) != 0) {
            TextViewBindingAdapter.setText(this.ctoastText, ctoastString);
            this.ctoastText.setVisibility(ctoastVisibility);
        }
        if ((flags & 192) != 0) {
            TextViewBindingAdapter.setText(this.titleText, titleString);
        }
        if ((flags & 132) != 0) {
            // Text, color and enabled state all come from Left, so they change together under mask
            // 132.
            TextViewBindingAdapter.setText(this.vcodeBtn, vcodeBtnText);
            this.vcodeBtn.setTextColor(vcodeBtnColor);
            this.vcodeBtn.setEnabled(vcodeBtnEnabled);
        }
        if ((flags & 130) != 0) {
            TextViewBindingAdapter.setText(this.vtoastText, vtoastString);
            this.vtoastText.setVisibility(vtoastVisibility);
        }
    }
}
