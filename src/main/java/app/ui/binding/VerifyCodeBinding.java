/*
 * Binding for the verification-code layout, which has no variables. It maps the root, the image,
 * the code field and its input layout into the PhonePwdBinding fields. Each pass triggered by
 * invalidateAll writes null text into the code field. setVariable and onFieldChange return false
 * unconditionally, so only invalidateAll marks it dirty.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obsalor.anzj.R;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class VerifyCodeBinding extends PhonePwdBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds;

    static {
        // The image and the input layout have no binding tags, so they are found by id in slots 2
        // and 3. The root and the code field are the tagged slots 0 and 1.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.imageView, 2);
        viewsWithIds.put(R.id.vcode_layout, 3);
    }

    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 2.
     */
    public long dirtyFlags = -1;
    public VerifyCodeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewsWithIds));
    }
    public VerifyCodeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[2], (ConstraintLayout) bindings[0]
                , (TextInputEditText) bindings[1], (TextInputLayout) bindings[3]);
        this.phonePwdRoot.setTag(null);
        this.vcodeEdit.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 2 is the only bit set after construction, and the 0x3 mask in executeBindings
            // includes it.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Nothing ever assigns value, so every pass passes null for the code field.
        String value = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // TextViewBindingAdapter.setText skips the write when the field is already empty.
            // Otherwise, null clears whatever text the field holds.
            TextViewBindingAdapter.setText(this.vcodeEdit, value);
        }
    }
}
