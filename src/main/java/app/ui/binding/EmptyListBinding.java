/*
 * Binds an empty-list layout's message view to the status text of an AlertLogAdapter. setAdapter
 * (directly, or through setVariable with id 1) stores the adapter, sets a dirty bit and requests a
 * rebind. The framework then calls executeBindings, which moves its listener onto the adapter's
 * ObservableField and copies the field's current value into emptyContent. When that field changes,
 * onFieldChange sets bit 0x1 so the next pass copies the new text. The bits are 0x1 for the text,
 * 0x2 for the adapter and 0x4 for a full rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.alert.log.AlertLogAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class EmptyListBinding extends EmptyListBaseBinding {

    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray viewsWithIds;

    static {
        includes = null;
        viewsWithIds = null;
    }
    public final LinearLayout emptyRoot;

    /**
     * Starts with every bit set, so nothing reads as clean before the constructor's invalidateAll
     * narrows it to 0x4.
     */
    public long dirtyFlags = -1;
    public EmptyListBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects two views: slot 0 is the root LinearLayout and slot 1 is the text
        // view that the other constructor casts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }
    public EmptyListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (TextView) bindings[1]
        );
        this.emptyContent.setTag(null);
        this.emptyRoot = (LinearLayout) bindings[0];
        this.emptyRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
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
    public void setAdapter(AlertLogAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
                dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setAdapter((AlertLogAdapter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the adapter's status text, the only thing observed; any other id is
        // reported as unhandled.
        if (localFieldId != 0) {
            return false;
        }
        ObservableField changedText = (ObservableField) object;
        return markFieldDirty(fieldId);
    }

    public final boolean markFieldDirty(int fieldId) {
        // Only fieldId 0, a change of the whole value, sets bit 0x1 and returns true; other ids
        // return false.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed in one locked step, so a setter that runs during the
        // pass sets fresh bits for the next pass and its change is not lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableField<String> adapterEmptyText = null;
        String EmptyText = null;
        AlertLogAdapter Adapter = mAdapter;

        // Mask 0x7 covers all three bits. With a null adapter, the field stays null,
        // updateRegistration(0, null) drops any earlier listener, and the text view receives null.
        if ((dirtyFlags & 0x7L) != 0) {
                if (Adapter != null) {
                    adapterEmptyText = Adapter.getStatusText();
                }
                updateRegistration(0, adapterEmptyText);

                if (adapterEmptyText != null) {
                    EmptyText = adapterEmptyText.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.emptyContent, EmptyText);
        }
    }
}
