/*
 * Binds an AlertLog to a list item layout and shows its time string and type name in two text
 * views. setAlert or setVariable stores the alert, raises dirty bit 0x1 and requests a rebind.
 * invalidateAll raises bit 0x2 instead. executeBindings takes and clears the bits under the
 * binding's lock and rewrites both texts when either bit is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obsalor.anzj.R;

import app.alert.log.AlertLog;

public class AlertLogBinding2 extends AlertItemBaseBinding {

    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray viewIds;
    public final ConstraintLayout rootLayout;
    public long dirtyFlags = -1L;

    public AlertLogBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 10 slots. Slot 0 is the root layout, slots 3 to 9 come from the ids in
        // viewIds, and slots 1 and 2 come from binding tags in the layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewIds));
    }

    public AlertLogBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[1], (View) bindings[6], (Guideline) bindings[4], (View) bindings[9], (View) bindings[7], (View) bindings[5], (View) bindings[8]);
        // Clears the tags that mapBindings used to locate the bound views, once each view has been
        // captured.
        this.alertTimeText.setTag((Object) null);
        this.alertTypeText.setTag((Object) null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 lies inside the mask 3 tested in executeBindings, so a full invalidation
            // rewrites both texts even when no alert has been set.
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 3 is the alert variable. Any other id returns false, which tells the caller the value
        // was not taken.
        if (3 == variableId) {
            setAlert((AlertLog) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so changes inside an AlertLog
        // never trigger a rebind; only a new setAlert call does.
        return false;
    }

    @Override
    public void setAlert(AlertLog AlertLog) {
        this.mKey = AlertLog;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The snapshot is taken and the flags are reset under the lock, so a setAlert that
            // arrives during this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        String timeStr = null;
        AlertLog alert = this.mKey;
        String typeName = null;
        // A null alert leaves both strings null, so the texts are cleared rather than left over
        // from an earlier item.
        if ((dirtyFlags & 3L) != 0L && alert != null) {
            timeStr = alert.getTimeStr();
            typeName = alert.getTypeName();
        }

        if ((3L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.alertTimeText, timeStr);
            TextViewBindingAdapter.setText(this.alertTypeText, typeName);
        }

    }

    static {
        includes = null;
        viewIds = new SparseIntArray();
        viewIds.put(R.id.alertNo, 3);
        viewIds.put(R.id.guideline, 4);
        viewIds.put(R.id.tabLeft, 5);
        viewIds.put(R.id.column1, 6);
        viewIds.put(R.id.tabCenter, 7);
        viewIds.put(R.id.tabRight, 8);
        viewIds.put(R.id.tabBottom, 9);
    }
}
