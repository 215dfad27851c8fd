/*
 * Binds a message list screen with an included title bar, switching between a bottom bar and an
 * action bar according to a Boolean flag. setMsgFlag stores the flag, marks bit 0x2 and requests a
 * rebind. executeBindings reads a snapshot of the bits and sets both visibilities together, then
 * always runs the title bar's own binding. Bit 0x1 marks a title bar change and 0x4 a full
 * invalidate. invalidateAll, hasPendingBindings and setLifecycleOwner each pass through to the
 * included title bar as well.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.obsalor.anzj.R;

public class MsgListBinding extends MessageDetailBinding {
    
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    
    public static final SparseIntArray sViewsWithIds;

    
    public final ConstraintLayout rootLayout;
    // 记录我们需要赋值属性
    public long dirtyFlags = -1L;

    static {
        // Capacity 5 matches the bindings array; the root in slot 0 includes title_bar, whose
        // binding lands in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        //includeId regId[]元素 layout[]元素
        sIncludes.setIncludes(0, new String[]{"title_bar"}, new int[]{3}, new int[]{R.layout.title_bar});
        // msg_actions and msgList get the fixed slots 2 and 4 that the constructor casts from.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.msg_actions, 2);
        sViewsWithIds.put(R.id.msgList, 4);
    }

    // view 由rootView 解析得到
    public MsgListBinding(DataBindingComponent bindingComponent, View root) {
        //ViewDataBinding.mapBindings  bindings 由根布局以及id解析得到
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    // bindings 由根布局以及id解析得到
    public MsgListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // MsgListBinding 继承于 MessageDetailBinding
        super(bindingComponent, root, 1, (View) bindings[2], (TextView) bindings[1], (RecyclerView) bindings[4], (TitleBarBinding) bindings[3]);
        // rootLayout
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // msgBottom
        this.msgBottom.setTag(null);

        setRootTag(root);
        // The full invalidate sets 0x4, which lies in mask 0x6, so the first pass applies the flag
        // even if setMsgFlag is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        // The included title bar is invalidated separately, since this binding's bits do not cover
        // its views.
        this.msgTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A pending change inside the title bar counts as pending here, so flushing this binding
        // also reaches it.
        if (msgTitle.hasPendingBindings()){
            return true;
        }
        return false;
    }

    /*
     * 设置msgFlag数据，并且更新ui
     */
    @Override
    public void setMsgFlag(Boolean Edit) {
        this.mMsgFlag = Edit;
        synchronized (this) {
            // 0x2 together with the invalidate bit 0x4 forms mask 0x6, the only mask
            // executeBindings checks.
            dirtyFlags |= 2;
        }
        // 23 is the same id that setVariable routes back to this setter.
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding keeps the included title bar tied to the same lifecycle owner as this
        // binding.
        msgTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 23 is handled; any other id returns false.
        if (23 == variableId) {
            setMsgFlag((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is handled, and it is taken as the title bar binding; any other slot
        // returns false.
        switch (localFieldId) {
            case 0 :
                TitleBarBinding titleBar = (TitleBarBinding) object;
                return onEditChanged(fieldId);
        }
        return false;
    }
    /**
     * Bit 0x1 lies outside mask 0x6, so it only keeps hasPendingBindings true; the title bar's
     * views are refreshed by executeBindingsOn at the end of the pass.
     */
    public final boolean onEditChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /*
     * 根据msgFlag更新msgActions和msgBottom的可见性
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the bits under the lock, so a flag set during this pass is kept for
        // the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxMsgFlag = false;
        // read msgFlag
        Boolean msgFlag = this.mMsgFlag;
        // read msgFlag ? View.INVISIBLE : View.VISIBLE
        int msgFlagMsgBottomMsgFlagViewINVISIBLEViewVISIBLE = 0;
        // read msgFlag ? View.VISIBLE : View.GONE
        int msgFlagMsgBottomMsgFlagViewVISIBLEViewGONE = 0;

        //数据有变化
        if ((dirtyFlags & 0x6L) != 0) {

            // 拆箱 ,将Boolean 转换为boolean
            androidxDatabindingViewDataBindingSafeUnboxMsgFlag = ViewDataBinding.safeUnbox(msgFlag);
            if ((dirtyFlags & 0x6L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxMsgFlag) {
                        dirtyFlags |= 0x10L | 0x40L;
                }else {
                        dirtyFlags |= 8L | 0x20L;
                }
            }


                //维护 msgBottom 的可见性
            msgFlagMsgBottomMsgFlagViewINVISIBLEViewVISIBLE = androidxDatabindingViewDataBindingSafeUnboxMsgFlag ? View.INVISIBLE : View.VISIBLE;
                //维护 msgActions 的可见性
            msgFlagMsgBottomMsgFlagViewVISIBLEViewGONE = androidxDatabindingViewDataBindingSafeUnboxMsgFlag ? View.VISIBLE : View.GONE;
        }

        // safeUnbox turns a null flag into false. A true flag gives msgActions VISIBLE and
        // msgBottom INVISIBLE, so the bottom keeps its space; false or null gives msgActions GONE
        // and msgBottom VISIBLE.
        if ((dirtyFlags & 0x6L) != 0) {
            this.msgActions.setVisibility(msgFlagMsgBottomMsgFlagViewVISIBLEViewGONE);
            this.msgBottom.setVisibility(msgFlagMsgBottomMsgFlagViewINVISIBLEViewVISIBLE);
        }
        // 对所有嵌套ViewDatabinding 执行el 表达式赋值
        ViewDataBinding.executeBindingsOn(this.msgTitle);
    }
}
