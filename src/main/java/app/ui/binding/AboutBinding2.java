/*
 * Connects a version string to one text view of an inflated layout through Android data binding,
 * and keeps the other mapped views as plain references. mapBindings locates the views in a 14-slot
 * array whose indices feed the parent constructor. setVersion, or setVariable with its id, stores
 * the value and marks it dirty, and the framework later calls executeBindings, which writes the
 * text. A long of dirty bits is guarded by synchronizing on this and used by every method: bit 1
 * means the version changed, bit 2 means every view must be rewritten.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obsalor.anzj.R;

public class AboutBinding2 extends AboutBinding {
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public static final SparseIntArray viewsWithIds;

    public final ConstraintLayout rootLayout;
    public long dirtyFlags;

    static {
        includedLayouts = null;
        // Maps each view id to its slot in the bindings array; slots 0 and 1 (the root and the
        // version text) are absent because they are found by their binding tags instead.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.title, 2);
        viewsWithIds.put(com.obsalor.anzj.R.id.title_line, 3);
        viewsWithIds.put(com.obsalor.anzj.R.id.about_back, 4);
        viewsWithIds.put(com.obsalor.anzj.R.id.contact_value, 5);
        viewsWithIds.put(com.obsalor.anzj.R.id.contact_key, 6);
        viewsWithIds.put(com.obsalor.anzj.R.id.app_icon, 7);
        viewsWithIds.put(com.obsalor.anzj.R.id.app_name, 8);
        viewsWithIds.put(com.obsalor.anzj.R.id.version_key, 9);
        viewsWithIds.put(com.obsalor.anzj.R.id.copyright, 10);
        viewsWithIds.put(com.obsalor.anzj.R.id.share_value, 11);
        viewsWithIds.put(com.obsalor.anzj.R.id.share_text, 12);
        viewsWithIds.put(com.obsalor.anzj.R.id.privacy, 13);
    }

    public AboutBinding2(DataBindingComponent bindingComponent, View root) {
        // 14 is the slot count: the root, the version text and the twelve ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, includedLayouts, viewsWithIds));
    }

    public AboutBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[4]
                , (ImageView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[6]
                , (TextView) bindings[5]
                , (TextView) bindings[10]
                , (TextView) bindings[13]
                , (TextView) bindings[12]
                , (ImageView) bindings[11]
                , (TextView) bindings[2]
                , (View) bindings[3]
                , (TextView) bindings[9]
                , (TextView) bindings[1]
        );
        // Set to all ones first, but invalidateAll below replaces it with 2, so the first
        // executeBindings still writes every bound view.
        this.dirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the binding tags once the tagged views have been found.
        this.rootLayout.setTag(null);
        this.versionValue.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 2 alone already selects every binding, so a pending
            // version bit adds nothing.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    public void setVersion(String version) {
        this.mVersion = version;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        // Tells property listeners on this binding that the version changed, then asks for an
        // executeBindings pass.
        this.notifyPropertyChanged(101);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (101 == variableId) {
            setVersion((String) variable);
        }
        else {
            // False tells the caller that this binding has no variable with that id.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The parent was given a local field count of 0, so no observable is registered here and
        // no field change can require a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Takes and clears the flags inside the lock, so a setVersion that lands while views
            // are being written sets a fresh bit and gets its own pass.
            this.dirtyFlags = 0;
        }
        String version = this.mVersion;
        // Mask 3 covers the version bit and the full-invalidate bit; a null version is passed to
        // the text view as is.
        if ((dirtyFlags & 3L) != 0) {
            TextViewBindingAdapter.setText(this.versionValue, version);
        }
    }

}
