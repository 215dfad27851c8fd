/*
 * Binds the notify dialog layout, whose only bound property is the visibility of its root
 * ConstraintLayout. The constructor maps four views (root, title, and the open and close buttons),
 * clears the root tag and requests a first bind. onChangeShow sets 0x1 when an observed
 * ObservableBoolean in slot 0 changes, and invalidateAll sets 0x2. executeBindings turns a true
 * show value into View.VISIBLE and anything else, including null, into View.GONE, and applies it
 * whenever either bit is set.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;

import com.obsalor.anzj.R;

public class NotifyDialogBindingImpl extends NotifyBaseBinding  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The title and the two buttons take slots 1 to 3 of the four-slot array; slot 0 is the
        // root layout kept as notifyLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.notify_title, 1);
        sViewsWithIds.put(R.id.notify_open, 2);
        sViewsWithIds.put(R.id.notify_close, 3);
    }

    public final androidx.constraintlayout.widget.ConstraintLayout notifyLayout;
    public long mDirtyFlags = 0xffffffffffffffffL;

    public NotifyDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public NotifyDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views are passed as close, open, then title to match the parent constructor's
        // parameter order, which is the reverse of their slot numbers.
        super(bindingComponent, root, 1
        , (android.widget.Button) bindings[3]
        , (android.widget.Button) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
        this.notifyLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.notifyLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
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
        // No variable id is accepted, so setVariable cannot supply a show value.
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                ObservableBoolean show = (ObservableBoolean) object;
                return onChangeShow(fieldId);
        }
        return false;
    }

    public final boolean onChangeShow(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int showVISIBLEVISIBLEGONE = 0;
        // no show variable is held, so the layout is always hidden
        ObservableBoolean show = null;
        boolean showJavaLangObjectNullShowE1 = false;
        boolean showJavaLangObjectNull = false;

        // The null check keeps get() from being called on a missing value; with no value, the flag
        // stays false.
        showJavaLangObjectNull = (show) != (null);
        if (showJavaLangObjectNull) {

            showJavaLangObjectNullShowE1 = show.get();
        }
        // 0x3 covers both a show change and a full invalidation; 0 is View.VISIBLE and 8 is
        // View.GONE, and the extra bits 0x4 and 0x8 only record the chosen branch in the local
        // copy.
        if((dirtyFlags & 0x3L) != 0) {
            if(showJavaLangObjectNullShowE1) {
                    dirtyFlags |= 0x8L;
                    showVISIBLEVISIBLEGONE = 0;
            }
            else {
                    dirtyFlags |= 0x4L;
                    showVISIBLEVISIBLEGONE = 8;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.notifyLayout.setVisibility(showVISIBLEVISIBLEGONE);
        }
    }
}
