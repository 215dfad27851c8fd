/*
 * Binds a small network status banner. An ObservableInt state drives the icon and the text through
 * ViewBindings helpers, and an ObservableBoolean decides whether the root layout is VISIBLE or
 * GONE. Setters and observed changes set bit 0x1 for state or 0x2 for visibility in mDirtyFlags
 * and request a rebind. invalidateAll sets 0x4, which both masks include, so executeBindings then
 * refreshes both parts.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.obsalor.anzj.R;

import app.alert.log.ViewBindings;

public class NetStatusBinding extends NetworkStatusBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The close button is id-only at index 3; index 0 is the root and indexes 1 and 2 are the
        // bound views.
        sViewsWithIds.put(R.id.net_close, 3);
    }
    // bit set of variables and expressions that still have to be re-evaluated
    public long mDirtyFlags = -1L;

    public NetStatusBinding(DataBindingComponent bindingComponent, View root) {
        // 4 is the length of the bindings array: root, icon, text and close button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public NetStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable slots, matching slots 0 and 1 used by the setters.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        this.networkIcon.setTag(null);
        this.networkRoot.setTag(null);
        this.networkText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment is enough because 0x4 is part of both masks in executeBindings.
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
    public void setViewModel(ObservableInt State) {
        updateRegistration(0, State);
        this.mViewModel = State;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }
    @Override
    public void setNetworkState(ObservableBoolean Visible) {
        // Slot 1 routes later changes of this boolean to onFieldChange case 1.
        updateRegistration(1, Visible);
        this.mNetworkState = Visible;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(103);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (87 == variableId) {
            setViewModel((ObservableInt) variable);
        }
        else if (103 == variableId) {
            setNetworkState((ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 : {
                ObservableInt state = (ObservableInt) object;
                return onChangeViewModel(fieldId);
            }
            case 1 : {
                ObservableBoolean visible = (ObservableBoolean) object;
                return onChangeNetworkState(fieldId);
            }
        }
        return false;
    }
    /**
     * Only whole-object notifications (id 0) mark the state bit.
     */
    public final boolean onChangeViewModel(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeNetworkState(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock so changes during the pass schedule another
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int visibleViewVISIBLEViewGONE = 0;
        ObservableInt state = mViewModel;
        boolean visibleGet = false;
        ObservableBoolean visible = mNetworkState;

        if ((dirtyFlags & 0x5L) != 0) {
                if (state != null) {
                    state.get();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // A null ObservableBoolean leaves visibleGet false, so the banner is GONE.
                if (visible != null) {
                    visibleGet = visible.get();
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(visibleGet) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                visibleViewVISIBLEViewGONE = ((visibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0x5 is the state bit or a full refresh; the helpers receive the observable itself,
        // which can be null.
        if ((dirtyFlags & 0x5L) != 0) {
            ViewBindings.setNetworkIcon(this.networkIcon, state);
            ViewBindings.setNetworkText(this.networkText, state);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Mask 0x6 is the visibility bit or a full refresh, so a state change alone does not
            // touch visibility.
            this.networkRoot.setVisibility(visibleViewVISIBLEViewGONE);
        }
    }
}
