/*
 * Binds a bar layout whose only binding expression sets the root's visibility. There are no
 * variables: setVariable rejects every id and onFieldChange ignores every change, so mDirtyFlags
 * is set only by its initial value and by invalidateAll, which the constructor calls.
 * executeBindings therefore runs the visibility branch on the first pass and sets the root to
 * GONE.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obsalor.anzj.R;

public class NetworkBarBinding extends MessageBindingBase  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Places neb_icon and msg in slots 1 and 2, which the constructor passes to the base
        // class; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.neb_icon, 1);
        sViewsWithIds.put(R.id.msg, 2);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout barRoot;
    /**
     * Starts with every bit set until invalidateAll replaces it with 0x4, the full-refresh bit
     * tested by the 0x5 masks.
     */
    public long mDirtyFlags = -1L;

    public NetworkBarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public NetworkBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class that no local fields are observed.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.barRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.barRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside the 0x5 mask, so the next pass recomputes and applies the root
                // visibility.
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
        // Every variable id is rejected, because this layout declares no variables.
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The mask is read and cleared under the same lock invalidateAll uses, so a request made
        // during the pass sets a fresh bit.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // never assigned, so it unboxes to false
        java.lang.Boolean visible = null;
        boolean visibleSafeUnbox = false;
        int barRootVisibility = 0;

        if ((dirtyFlags & 0x5L) != 0) {



                // read visible
                visibleSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(visible);
            if((dirtyFlags & 0x5L) != 0) {
                if(visibleSafeUnbox) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read visible ? android.view.View.VISIBLE : android.view.View.GONE
                barRootVisibility = ((visibleSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            // Applied only when the mask was hit, which here means after invalidateAll.
            this.barRoot.setVisibility(barRootVisibility);
        }
    }

}
