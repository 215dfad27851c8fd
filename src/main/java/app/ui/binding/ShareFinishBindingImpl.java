/*
 * Concrete binding for the share result layout that records changes to the result, the finished
 * flag and the included title bar as bits in dirtyFlags, then applies them in executeBindings.
 * Each setter sets its bit under a lock, announces the property and requests a rebind.
 * executeBindings snapshots and clears the bits, computes the status text from the result and the
 * button text and visibility from finished, writes only the views whose inputs changed, and then
 * runs the title bar binding. Invalidation, pending checks and the lifecycle owner are forwarded
 * to the title bar.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.obsalor.anzj.R;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

public class ShareFinishBindingImpl extends ShareFinishBinding {
    /**
     * There are nine slots in total, and the title_bar layout is included into the root at index
     * 4.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(9);
    public static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES.setIncludes(0, new String[]{"title_bar"}, new int[]{4}, new int[]{R.layout.title_bar});
        VIEW_IDS = new SparseIntArray();
        // Indices 5 to 8 are plain id lookups. Indices 1 to 3 are bound views located by tag, and
        // the constructor clears those tags.
        VIEW_IDS.put(R.id.anzj_title2, 5);
        VIEW_IDS.put(R.id.anzj_other_txt, 6);
        VIEW_IDS.put(R.id.textView16, 7);
        VIEW_IDS.put(R.id.share_finish_edt, 8);
    }

    public final ConstraintLayout rootLayout;
    // Bit 0: title bar changed, bit 1: result changed, bit 2: finished changed, bit 3: full rebind.
    public long dirtyFlags = -1L;

    public ShareFinishBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, INCLUDES, VIEW_IDS));
    }

    public ShareFinishBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // These positional casts must match the indices used by INCLUDES and VIEW_IDS: bindings[1]
        // is the result icon, [2] the status text and [3] the button.
        super(bindingComponent, root, 1, (TextView) bindings[6], (TextView) bindings[5], (Button) bindings[3], (EditText) bindings[8],
                (TitleBarBinding) bindings[4], (TextView) bindings[2], (ImageView) bindings[1], (View) bindings[7]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.finishBtn.setTag(null);
        this.shareStatus.setTag(null);
        this.resultIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 3 alone forces both the result branch and the finished branch in
            // executeBindings.
            dirtyFlags = 8L;
        }
        this.titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (this.titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setResult(Integer result) {
        this.mResult = result;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        // 72 and 26 are the binding ids for result and finished, matching the ids in setVariable.
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public void setFinished(Boolean finished) {
        this.mFinished = finished;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (72 == variableId) {
            // A value of the wrong type passed with either id throws ClassCastException. Unknown
            // ids return false.
            setResult((Integer) variable);
        }
        else if (26 == variableId) {
            setFinished((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                TitleBarBinding titleBinding = (TitleBarBinding) object;
                // Only fieldId 0 from the title bar sets bit 0. The resulting pass does nothing
                // except run the title bar binding.
                return onFieldChanged(fieldId);
        }
        return false;
    }

    public final boolean onFieldChanged(int index) {
        switch (index) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 1L;
                }
                return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            // Snapshotting and clearing under the lock lets updates that arrive during this pass
            // set new bits for the next pass.
            dirtyFlags = 0L;
        }
        Integer value = this.mResult;
        int resultVisibility = 0;
        Boolean finishedValue = this.mFinished;
        String resultText = null;
        String buttonText = null;

        // Mask 0xa is bit 1 (result, 2) plus bit 3 (full rebind, 8). After invalidateAll() the value 8 matches
        // both this mask and 0xc.
        if ((flags & 0xaL) != 0) {
            // A null result unboxes to 0 and so counts as success. For example, result 0 gives the
            // success text, while 1 or -1 gives the failure text.
            final boolean success = ViewDataBinding.safeUnbox(value) == 0;
            if ((flags & 0xaL) != 0) {
                if (success) {
                    flags |= 0x80L;
                } else {
                    flags |= 0x40L;
                }
            }
            resultText = success ? "分享成功" : "分享失败";
        }
        if ((flags & 0xcL) != 0) {
            // A null finished value unboxes to false.
            final boolean finishedFlag = ViewDataBinding.safeUnbox(finishedValue);
            if ((flags & 0xcL) != 0) {
                if (finishedFlag) {
                    flags |= 0x20L | 0x200L;
                } else {
                    flags |= 0x10L | 0x100L;
                }
            }
            // Example: finished true shows both the status text and the icon and gives the button
            // its done label. False hides both with GONE and gives the button its share label.
            resultVisibility = finishedFlag ? View.VISIBLE : View.GONE;
            buttonText = finishedFlag ? "完成" : "分享";
        }
        // Button text and visibility are rewritten only when finished changed or a full rebind is
        // pending, so a change to result alone leaves them as they are.
        if ((0xcL & flags) != 0) {
            TextViewBindingAdapter.setText(this.finishBtn, buttonText);
            this.shareStatus.setVisibility(resultVisibility);
            this.resultIcon.setVisibility(resultVisibility);
        }
        if ((0xaL & flags) != 0) {
            // The status text is written independently of its visibility. A result set before
            // finished is therefore already in place when the text becomes visible.
            TextViewBindingAdapter.setText(this.shareStatus, resultText);
        }
        // The title bar's pending bindings run last, in the same pass.
        ViewDataBinding.executeBindingsOn(this.titleBar);
    }
}
