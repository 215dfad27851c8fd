/*
 * Binds the timer-task screen. Six bindable values (status, type, interval-begin text, hour,
 * interval and min) plus the switch's own checked state drive the labels, which inputs are
 * enabled, the button background and the interval row's visibility. Each setter stores its value,
 * ORs one bit into dirtyFlags and requests a rebind. executeBindings then takes and clears the
 * bits under the lock and recomputes only what those bits touch. Bits 0x1 to 0x80 mark inputs and
 * 0x100 marks a full rebind. Higher bits record which branch each condition took during a pass.
 * The included title bar is invalidated, checked and executed together with this binding.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.obsalor.anzj.R;

import app.util.TimeStringUtil;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

public class TimerTaskBinding2 extends TimerTaskBinding {

    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray viewsWithIds;

    static {
        // There are 14 binding slots. The root in slot 0 includes the title bar layout, whose
        // binding lands in slot 10.
        includes = new ViewDataBinding.IncludedLayouts(14);
        includes.setIncludes(
                0
                , new String[] {"title_bar"}
                , new int[] {10}
                , new int[] {R.layout.title_bar});
        // These views carry no binding tag, so they are found by id and placed in slots 11, 12 and
        // 13.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.timer_title_line, 11);
        viewsWithIds.put(R.id.timer_toast_line, 12);
        viewsWithIds.put(R.id.task_todo, 13);
    }

    // Marks the switch text dirty whenever the switch's checked state changes
    public InverseBindingListener rebindCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            synchronized(TimerTaskBinding2.this) {
                dirtyFlags |= 0x80L;
            }
            TimerTaskBinding2.this.requestRebind();
        }
    };
    /**
     * Starts with every bit set, so nothing reads as clean before the constructor's invalidateAll
     * replaces it with 0x100.
     */
    public long dirtyFlags = -1;
    public final ConstraintLayout rootLayout;

    public TimerTaskBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, includes, viewsWithIds));
    }
    /**
     * Each slot index must agree with the includes and viewsWithIds tables, because these casts
     * assume that order. The single local field is the title bar binding, which is watched through
     * onFieldChange.
     */
    public TimerTaskBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (TextView) bindings[6]
                , (Button) bindings[9]
                , (TextView) bindings[4]
                , (SwitchCompat) bindings[8]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
                , (ImageView) bindings[7]
                , (TextView) bindings[2]
                , (TextView) bindings[13]
                , (View) bindings[1]
                , (TitleBarBinding) bindings[10]
                , (View) bindings[11]
                , (View) bindings[12]
        );
        this.taskIntervalBegin.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.taskBtn.setTag(null);
        this.intervalValue.setTag(null);
        this.taskSwitch.setTag(null);
        this.taskTime.setTag(null);
        this.taskTimeValue.setTag(null);
        this.taskTimerEdt.setTag(null);
        this.taskTitle.setTag(null);
        this.timerIntervalLine.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any leftover bits are dropped. 0x100 alone
                // satisfies every input mask in executeBindings, so the next pass refreshes all
                // views and attaches the switch listener.
                dirtyFlags = 0x100L;
        }
        // The title bar is invalidated too, because its pass only runs from this binding's
        // executeBindings.
        this.timerTaskTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the title bar counts as pending here, so callers waiting on this binding
        // also wait for the child.
        if (this.timerTaskTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }


    @Override
    public void setStatus(Integer Status) {
        this.mStatus = Status;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        // Id 88 is the id that setVariable routes to setStatus. The other setters follow the same
        // pattern with their own bit and id: type 0x4 and 97, interval begin 0x8 and 38, hour 0x10
        // and 34, interval 0x20 and 37, min 0x40 and 48.
        notifyPropertyChanged(88);
        super.requestRebind();
    }
    @Override
    public void setType(Integer Type) {
        this.mType = Type;
        synchronized(this) {
                dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(97);
        super.requestRebind();
    }
    @Override
    public void setIntervalBegin(String IntervalBegin) {
        this.mIntervalBegin = IntervalBegin;
        synchronized(this) {
                dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    @Override
    public void setHour(Integer Hour) {
        this.mHour = Hour;
        synchronized(this) {
                dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setInterval(Integer Interval) {
        this.mInterval = Interval;
        synchronized(this) {
                dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    @Override
    public void setMin(Integer Min) {
        this.mMin = Min;
        synchronized(this) {
                dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the included title bar uses the same lifecycle owner as this binding.
        this.timerTaskTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (88 == variableId) {
            setStatus((Integer) variable);
        }
        else if (97 == variableId) {
            setType((Integer) variable);
        }
        else if (38 == variableId) {
            setIntervalBegin((String) variable);
        }
        else if (34 == variableId) {
            setHour((Integer) variable);
        }
        else if (37 == variableId) {
            setInterval((Integer) variable);
        }
        else if (48 == variableId) {
            setMin((Integer) variable);
        }
        else {
            // An unknown id returns false, which tells the caller this layout has no such
            // variable.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included title bar binding; any other id is not observed.
        if (localFieldId != 0) {
            return false;
        }
        TitleBarBinding changedTitleBar = (TitleBarBinding) object;
        return markFieldDirty(fieldId);
    }

    public final boolean markFieldDirty(int fieldId) {
        // Only fieldId 0 sets bit 0x1. Returning true lets the framework schedule a rebind, and
        // returning false leaves it alone.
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
        // The flags are taken and cleared in one locked step, so setters or switch toggles that
        // run during the pass set fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Integer status = this.mStatus;
        boolean statusInt0 = false;
        String taskSwitchCheckedJavaLangStringJavaLangString = null;
        String statusInt0JavaLangStringJavaLangString = null;
        boolean StatusInt01 = false;
        String typeInt1JavaLangStringJavaLangString = null;
        String statusInt0JavaLangStringTypeInt1JavaLangStringJavaLangString = null;
        int intervalInt0ViewVISIBLEViewGONE = 0;
        String stringUtilTimerStringHourMinType = null;
        int statusInt0IntervalInt0ViewVISIBLEViewGONEViewGONE = 0;
        Integer type = this.mType;
        String intervalBegin = this.mIntervalBegin;
        Integer hour = this.mHour;
        Integer interval = this.mInterval;
        Drawable statusInt0TaskBtnAndroidDrawableBtnBgTaskBtnAndroidDrawableCancelTask = null;
        Integer min = this.mMin;
        String TypeInt1JavaLangStringJavaLangString1 = null;
        int visible = 0;
        // Mask 0x126 covers status, type, interval and full rebind, and each of them needs the
        // unboxed status. A null status unboxes to 0, so it behaves exactly like status 0.
        if ((dirtyFlags & 0x126L) != 0) {
            int androidxDatabindingViewDataBindingSafeUnboxStatus = ViewDataBinding.safeUnbox(status);
            // Branch bits are ORed into the local copy only and never reach the field. Bit 0x8000
            // (status nonzero) later enables the type-based title, and 0x100000 (status above 0)
            // enables the interval check.
            if ((dirtyFlags & 0x106L) != 0) {
                statusInt0 = androidxDatabindingViewDataBindingSafeUnboxStatus == 0;
                if ((dirtyFlags & 0x102L) != 0) {
                    if (statusInt0) {
                        dirtyFlags = dirtyFlags | 0x1000L | 0x400000L;
                    }
                    else {
                        dirtyFlags = dirtyFlags | 0x800L | 0x200000L;
                    }
                }
                if ((dirtyFlags & 0x106L) != 0) {
                    if (statusInt0) {
                        dirtyFlags |= 0x10000L;
                    }
                    else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                if ((dirtyFlags & 0x102L) != 0) {
                    // The button gets one of two fixed labels. Its background is btn_bg when
                    // status is 0 and cancel_task for any other status.
                    statusInt0JavaLangStringJavaLangString = statusInt0 ? "\u521b\u5efa" : "\u53d6\u6d88";
                    statusInt0TaskBtnAndroidDrawableBtnBgTaskBtnAndroidDrawableCancelTask = statusInt0
                            ? AppCompatResources.getDrawable(this.taskBtn.getContext(), R.drawable.btn_bg)
                            : AppCompatResources.getDrawable(this.taskBtn.getContext(), R.drawable.cancel_task);
                }
            }
            if ((dirtyFlags & 0x122L) != 0) {
                // Only a positive status can show the interval row. Zero and negative values leave
                // it gone.
                StatusInt01 = androidxDatabindingViewDataBindingSafeUnboxStatus > 0;
                if ((dirtyFlags & 0x122L) != 0) {
                    if (StatusInt01) {
                        dirtyFlags |= 0x100000L;
                    }
                    else {
                        dirtyFlags |= 0x80000L;
                    }
                }
            }
        }
        int androidxDatabindingViewDataBindingSafeUnboxType;
        // 0x154 covers type, hour, min and full rebind, so typeText is recomputed when any of the
        // three changes. Null values reach hourMinuteTypeText as 0.
        if ((dirtyFlags & 0x154L) != 0) {
            androidxDatabindingViewDataBindingSafeUnboxType = ViewDataBinding.safeUnbox(type);
            int androidxDatabindingViewDataBindingSafeUnboxHour = ViewDataBinding.safeUnbox(hour);
            int androidxDatabindingViewDataBindingSafeUnboxMin = ViewDataBinding.safeUnbox(min);
            if ((dirtyFlags & 0x104L) != 0) {
                boolean typeInt1;
                // Type 1 selects the first of two fixed labels for taskTime. Any other value,
                // including a null type unboxed to 0, selects the second.
                if (androidxDatabindingViewDataBindingSafeUnboxType == 1) {
                    typeInt1 = true;
                }
                else {
                    typeInt1 = false;
                }
                if ((dirtyFlags & 0x8000L) != 0) {
                    if (typeInt1) {
                        dirtyFlags |= 0x4000L;
                    }
                    else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                if ((dirtyFlags & 0x104L) != 0) {
                    if (typeInt1) {
                        dirtyFlags |= 0x1000000L;
                    }
                    else {
                        dirtyFlags |= 0x800000L;
                    }
                }
                TypeInt1JavaLangStringJavaLangString1 = typeInt1 ? "\u6267\u884c\u65f6\u523b"
                        : "\u8ba1\u65f6\u65f6\u957f";
            }
            stringUtilTimerStringHourMinType = TimeStringUtil.hourMinuteTypeText(androidxDatabindingViewDataBindingSafeUnboxHour,
                    androidxDatabindingViewDataBindingSafeUnboxMin, androidxDatabindingViewDataBindingSafeUnboxType);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            // The switch label follows the view's own checked state, not a bound variable. Bit
            // 0x80 comes from rebindCallback when the switch is toggled.
            boolean taskSwitchChecked = this.taskSwitch.isChecked();
            if ((dirtyFlags & 0x180L) != 0) {
                if (taskSwitchChecked) {
                    dirtyFlags |= 0x400L;
                }
                else {
                    dirtyFlags |= 0x200L;
                }
            }
            if (taskSwitchChecked) {
                taskSwitchCheckedJavaLangStringJavaLangString = "\u5f00";
            }
            else {
                taskSwitchCheckedJavaLangStringJavaLangString = "\u5173";
            }
        }
        // alwaysTrue is true on both branches, so intervalInt0 below reduces to whether the
        // interval is greater than 0.
        boolean alwaysTrue;
        // Bit 0x8000 is set only when status is nonzero, so the type-based title label is computed
        // only in the case that later uses it.
        if ((dirtyFlags & 0x8000L) != 0) {
            androidxDatabindingViewDataBindingSafeUnboxType = ViewDataBinding.safeUnbox(type);
            alwaysTrue = true;
            boolean typeInt1 = androidxDatabindingViewDataBindingSafeUnboxType == 1;
            if ((dirtyFlags & 0x8000L) != 0) {
                if (typeInt1) {
                    dirtyFlags |= 0x4000L;
                }
                else {
                    dirtyFlags |= 0x2000L;
                }
            }
            if ((dirtyFlags & 0x104L) != 0) {
                if (typeInt1) {
                    dirtyFlags |= 0x1000000L;
                }
                else {
                    dirtyFlags |= 0x800000L;
                }
            }
            typeInt1JavaLangStringJavaLangString = typeInt1 ? "\u5b9a\u65f6\u4efb\u52a1"
                    : "\u5012\u8ba1\u65f6\u4efb\u52a1";
        }
        else {
            alwaysTrue = true;
        }
        // 8 is View.GONE, and visible (0) is View.VISIBLE.
        int gone = 8;
        if ((dirtyFlags & 0x100000L) != 0) {
            // For example, status 2 with interval 5 gives VISIBLE, while status 2 with interval 0
            // or null gives GONE. Status 0 never reaches this block and ends up GONE in the step
            // below.
            boolean intervalInt0 = ViewDataBinding.safeUnbox(interval) <= 0 ? false : alwaysTrue;
            if ((dirtyFlags & 0x100000L) != 0) {
                if (intervalInt0) {
                    dirtyFlags |= 0x40000L;
                }
                else {
                    dirtyFlags |= 0x20000L;
                }
            }
            intervalInt0ViewVISIBLEViewGONE = !intervalInt0 ? 8 : visible;
        }
        if ((dirtyFlags & 0x106L) != 0) {
            // Status 0 shows a fixed title string. Any other status shows the type-based label
            // computed in the 0x8000 block.
            if (statusInt0) {
                statusInt0JavaLangStringTypeInt1JavaLangStringJavaLangString = "\u521b\u5efa\u4efb\u52a1";
            }
            else {
                statusInt0JavaLangStringTypeInt1JavaLangStringJavaLangString = typeInt1JavaLangStringJavaLangString;
            }
        }
        if ((dirtyFlags & 0x122L) != 0) {
            // With status at or below 0, the row is GONE whatever the interval is.
            // intervalInt0ViewVISIBLEViewGONE is only meaningful when StatusInt01 is true.
            statusInt0IntervalInt0ViewVISIBLEViewGONEViewGONE = StatusInt01 ? intervalInt0ViewVISIBLEViewGONE : gone;
        }
        if ((dirtyFlags & 0x102L) != 0) {
            // These inputs can be edited only while status is 0; any other status disables them.
            this.taskIntervalBegin.setEnabled(statusInt0);
            TextViewBindingAdapter.setText(this.taskBtn, statusInt0JavaLangStringJavaLangString);
            ViewBindingAdapter.setBackground(this.taskBtn, statusInt0TaskBtnAndroidDrawableBtnBgTaskBtnAndroidDrawableCancelTask);
            this.taskSwitch.setEnabled(statusInt0);
            this.taskTimeValue.setEnabled(statusInt0);
            this.taskTimerEdt.setEnabled(statusInt0);
        }
        if ((dirtyFlags & 0x122L) != 0) {
            // The three interval views share one visibility value, so they always appear and hide
            // together.
            this.taskIntervalBegin.setVisibility(statusInt0IntervalInt0ViewVISIBLEViewGONEViewGONE);
            this.intervalValue.setVisibility(statusInt0IntervalInt0ViewVISIBLEViewGONEViewGONE);
            this.timerIntervalLine.setVisibility(statusInt0IntervalInt0ViewVISIBLEViewGONEViewGONE);
        }
        if ((dirtyFlags & 0x108L) != 0) {
            TextViewBindingAdapter.setText(this.taskIntervalBegin, intervalBegin);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            TextViewBindingAdapter.setText(this.taskSwitch, taskSwitchCheckedJavaLangStringJavaLangString);
        }
        // The checked-change listener is attached only on a full rebind, and later passes keep the
        // same listener.
        if ((dirtyFlags & 0x100L) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.taskSwitch, null, rebindCallback);
        }
        if ((dirtyFlags & 0x104L) != 0) {
            TextViewBindingAdapter.setText(this.taskTime, TypeInt1JavaLangStringJavaLangString1);
        }
        if ((dirtyFlags & 0x154L) != 0) {
            // Hour, min and type all feed this text, so a change to any of the three rewrites it
            // in full.
            TextViewBindingAdapter.setText(this.taskTimeValue, stringUtilTimerStringHourMinType);
        }
        if ((dirtyFlags & 0x106L) != 0) {
            TextViewBindingAdapter.setText(this.taskTitle, statusInt0JavaLangStringTypeInt1JavaLangStringJavaLangString);
        }
        // Runs the title bar's pending bindings after this layout's views are updated. Bit 0x1
        // gates no view here, because the child refreshes itself through this call.
        executeBindingsOn(this.timerTaskTitle);
    }
}
