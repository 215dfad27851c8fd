/*
 * Binds an alert-log screen. It builds a title from the wardship's user name, and shows a pager as
 * "current/total" whose buttons and texts are hidden when the total is zero. Each setter stores
 * its value, ORs a bit into dirtyFlags and requests a rebind. Observed changes on the wardship and
 * on its user arrive through onFieldChange and mark bits in the same way. executeBindings later
 * takes and clears the bits and refreshes only the views whose masks they touch: 0x1 wardship, 0x2
 * and 0x10 user fields, 0x4 page index, 0x8 page count, 0x20 full invalidate.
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
import androidx.recyclerview.widget.RecyclerView;

import com.obsalor.anzj.R;
import com.obsalor.anzj.daily.Wardship;
import com.obsalor.anzj.home.User;

public class AlertLogBinding extends AlertListBinding {

    /**
     * Null because this layout includes no other layouts.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Gives each view id a fixed slot in the bindings array that mapBindings fills; slot 0 is the
     * root layout, and slots 1 to 5 are the views whose tags the constructor clears.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.close, 6);
        sViewsWithIds.put(R.id.title_line, 7);
        sViewsWithIds.put(R.id.alertNo, 8);
        sViewsWithIds.put(R.id.alertType, 9);
        sViewsWithIds.put(R.id.alertTime, 10);
        sViewsWithIds.put(R.id.centerLine, 11);
        sViewsWithIds.put(R.id.tabTop, 12);
        sViewsWithIds.put(R.id.column1, 13);
        sViewsWithIds.put(R.id.tabLeft, 14);
        sViewsWithIds.put(R.id.tabRight, 15);
        sViewsWithIds.put(R.id.tabBottom, 16);
        sViewsWithIds.put(R.id.alertList, 17);
    }

    public final ConstraintLayout rootLayout;
    // 记录我们需要赋值属性
    public long dirtyFlags = -1L;

    // view 由rootView 解析得到
    public AlertLogBinding(DataBindingComponent bindingComponent, View root) {
        // The 18 is the size of the bindings array, one slot for each index 0 to 17.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    public AlertLogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type the parent constructor expects, so these indexes must stay
        // in step with sViewsWithIds; the 2 reserves observer slots 0 (the wardship) and 1 (its
        // user).
        super(bindingComponent, root, 2, (RecyclerView) bindings[17], (TextView) bindings[8], (TextView) bindings[10], (TextView) bindings[9], (View) bindings[11], (ImageView) bindings[6], (View) bindings[13], (ImageView) bindings[2], (TextView) bindings[3], (ImageView) bindings[4], (View) bindings[16], (View) bindings[14], (View) bindings[15], (View) bindings[12], (TextView) bindings[5], (TextView) bindings[1], (View) bindings[7]);
        // Clears the tag the layout put on each view that has a binding expression, once
        // mapBindings has used it to find the view.
        this.leftButton.setTag(null);
        // rootLayout
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // pageText
        this.pageText.setTag(null);
        // rightButton
        this.rightButton.setTag(null);
        // tabText
        this.tabText.setTag(null);
        // titleText
        this.titleText.setTag(null);

        // Links the root view to this binding so the binding can be looked up from the view.
        setRootTag(root);
        // Schedules the first full pass; until then dirtyFlags stays at -1, so hasPendingBindings
        // reports true from construction on.
        invalidateAll();
    }

    // 最开始使用,主动请求绘制某些内容
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 32 is 0x20, the bit shared by all three masks in executeBindings (0x2c, 0x28, 0x33),
            // so one full pass redraws title, pager text and visibility together.
            dirtyFlags = 32;
        }
        requestRebind();
    }

    // 判断是否有待执行的绑定
    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the setters write under, so a bit set from another thread is
        // seen here.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setPageIndex(Integer CurrentPage) {
        // setPageIndex marks bit 0x4. This value is the left number of the pager text.
        this.mPageIndex = CurrentPage;
        synchronized (this) {
            dirtyFlags |= 4;
        }
        // 18 is the same id that setVariable routes back to this setter.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    /*
     * 设置wardship数据，并且通知更新
     */
    @Override
    public void setWardship(Wardship Oldie) {
        // Moves observer slot 0 to the new wardship, so its later field changes reach
        // onFieldChange with local id 0; passing null just empties the slot.
        updateRegistration(0, Oldie);
        // 数据发生改变
        this.mWardship = Oldie;
        // 主动去通知
        synchronized (this) {
            // 0x1 lies only in mask 0x33, so a new wardship redraws the title but not the pager.
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }


    @Override
    public void setPageCount(Integer PageCount) {
        // setPageCount marks bit 0x8. This value is the right number of the pager text and the
        // only one that decides pager visibility.
        this.mPageCount = PageCount;
        //设置某个参数改变了
        synchronized (this) {
            // 0x8 lies in both 0x2c and 0x28, so a new count redraws the pager text and also
            // recomputes its visibility.
            dirtyFlags |= 0x8;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 18, 53 and 63 match the ids the setters pass to notifyPropertyChanged; any other id
        // returns false, telling the caller the variable is not part of this layout.
        if (18 == variableId) {
            setPageIndex((Integer) variable);
        }
        else if (53 == variableId) {
            setWardship((Wardship) variable);
        }
        else if (63 == variableId) {
            setPageCount((Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for the wardship, 1 for the user
        // that executeBindings registers.
        switch (localFieldId) {
            case 0 :
                Wardship oldie = (Wardship) object;
                return onOldieChanged(fieldId);
            case 1 :
                User user = (User) object;
                return onUserChanged(fieldId);
        }
        return false;
    }

    public final boolean onOldieChanged(int fieldId) {
        switch (fieldId) {
            // Field id 0 marks a change to the whole wardship; any other field id returns false
            // and leaves dirtyFlags alone.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    public final boolean onUserChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2;
                }
                return true;
            }
            // User field 100 gets its own bit 0x10. Both 0x2 and 0x10 lie in mask 0x33, so either
            // one rebuilds the title.
            case 100: {
                synchronized (this) {
                    dirtyFlags |= 0x10;
                }
                return true;
            }
        }
        return false;
    }

    // Data Binding
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the bits inside the lock, so a setter that runs during this pass marks
        // a fresh bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // view相关
        int pageTextViewVisibility = 0;
        String stringValueOfAndroidxDatabindingViewDataBindingSafeUnboxPageCountGet = null;
        String stringAndroidxDatabindingViewDataBindingSafeUnboxPageCountGetGetPageCountGetStringAndroidxDatabindingViewDataBindingSafeUnboxPageCountGetGetPageCountGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxPageCountGet = false;
        // read CurrentPage
        Integer pageCount = this.mPageIndex;
        // read Oldie
        Wardship wardship = this.mWardship;
        // read userName
        String userName = null;
        // read PageCount
        Integer pageIndex = this.mPageCount;
        // read Oldie.user
        User user3 = null;
        User user = null;
        // read PageCount 拆箱
        int pageCountGet = 0;
        // read CurrentPage 拆箱
        int pageCountGet1 = 0;
        String titleTextStringMsgMsgTitle = null;
        //数据有变化
        if ((dirtyFlags & 0x2cL) != 0) {

            // The locals are crossed: pageIndex holds mPageCount and pageCount holds mPageIndex,
            // so pageCountGet is the total and pageCountGet1 the current page. A null value leaves
            // its int at 0.
            if (pageIndex != null) {
                pageCountGet = pageIndex.intValue();
            }
            if (pageCount != null) {
                pageCountGet1 = pageCount.intValue();
            }

            String stringPageCountGetPageCountGet = String.valueOf(pageCountGet1);
            stringValueOfAndroidxDatabindingViewDataBindingSafeUnboxPageCountGet = String.valueOf(pageCountGet);
            // Current page comes first: mPageIndex 3 with mPageCount 7 gives "3/7", and both null
            // gives "0/0".
            stringAndroidxDatabindingViewDataBindingSafeUnboxPageCountGetGetPageCountGetStringAndroidxDatabindingViewDataBindingSafeUnboxPageCountGetGetPageCountGet = stringPageCountGetPageCountGet + "/";
            stringAndroidxDatabindingViewDataBindingSafeUnboxPageCountGetGetPageCountGetStringAndroidxDatabindingViewDataBindingSafeUnboxPageCountGetGetPageCountGet += stringValueOfAndroidxDatabindingViewDataBindingSafeUnboxPageCountGet;


            if ((dirtyFlags & 0x28L) != 0) {
                // Only the total decides visibility. mPageCount 0 or null hides the pager with
                // GONE, and mPageIndex plays no part here.
                androidxDatabindingViewDataBindingSafeUnboxPageCountGet = pageCountGet == 0;
                if ((dirtyFlags & 0x28L) != 0) {
                    if (androidxDatabindingViewDataBindingSafeUnboxPageCountGet) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
                // 总页数为0时隐藏翻页控件
                pageTextViewVisibility = androidxDatabindingViewDataBindingSafeUnboxPageCountGet ? View.GONE : View.VISIBLE;
            }
        }

        // setWardship设置值
        if ((dirtyFlags & 0x33L) != 0) {

            // The user is read from the wardship, and the following registration watches whichever
            // user was found, or empties slot 1 when there is none.
            if (wardship != null) {
                user3 = wardship.getUser();
            }
            // 监听user的变化
            updateRegistration(1, user3);
            if (user3 != null) {
                user = user3;
                userName = user.getUserName();
            }
            //转换返回结果
            String userNameStringM = userName + " 监护日志";
            //结果开始赋值  titleText 依赖于主数据 binding views
            titleTextStringMsgMsgTitle = userNameStringM;
        }

        // Runs only for bits 0x20 or 0x8, so a page index change alone leaves the visibility of
        // all four views as it was.
        if ((dirtyFlags & 0x28L) != 0) {
            this.leftButton.setVisibility(pageTextViewVisibility);
            this.pageText.setVisibility(pageTextViewVisibility);
            this.rightButton.setVisibility(pageTextViewVisibility);
            this.tabText.setVisibility(pageTextViewVisibility);
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            // pageText TextView
            TextViewBindingAdapter.setText(this.pageText, stringAndroidxDatabindingViewDataBindingSafeUnboxPageCountGetGetPageCountGetStringAndroidxDatabindingViewDataBindingSafeUnboxPageCountGetGetPageCountGet);
        }
        // The title is written whenever the wardship, one of its user bits or a full invalidate is
        // dirty, and it is always the user name followed by the fixed suffix.
        if ((dirtyFlags & 0x33L) != 0) {
            // titleText TextView
            TextViewBindingAdapter.setText(this.titleText, titleTextStringMsgMsgTitle);

        }
    }
}
