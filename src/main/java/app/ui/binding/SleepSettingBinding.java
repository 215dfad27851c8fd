/*
 * Binds a sleep setting screen: two TextViews show bedtime and wake-up time, each built from an
 * hour ObservableInt and a minute ObservableInt, and an included title bar runs its own binding.
 * Each setter moves one observer slot to the new ObservableInt, marks its dirty bit and requests a
 * rebind. Later set calls on those observables return through onFieldChange and mark the same
 * bits. executeBindings takes and clears the bits and rebuilds only the text whose inputs changed.
 * The bits are 0x1 title bar, 0x2 wake-up minute, 0x4 bedtime hour, 0x8 wake-up hour, 0x10 bedtime
 * minute and 0x20 full invalidate.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import app.util.TimeStringUtil;

import com.obsalor.anzj.R;

public class SleepSettingBinding extends SleepBinding {
    
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    
    public static final SparseIntArray sViewsWithIds;
    
    public final ConstraintLayout rootLayout;
    // 记录我们需要赋值属性
    public long dirtyFlags = -1L;

    static {
        // Capacity 18 matches the bindings array; title_bar is included under the root in slot 0
        // and its binding lands in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        //regId[] layout[]
        sIncludes.setIncludes(0, new String[]{"title_bar"}, new int[]{3}, new int[]{R.layout.title_bar});
        // Views with ids get the fixed slots 4 to 17, and the constructor casts by these indexes,
        // so the two must stay in step.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sleep_bg, 4);
        sViewsWithIds.put(R.id.textView5, 5);
        sViewsWithIds.put(R.id.sleep_clock, 6);
        sViewsWithIds.put(R.id.sleep_bed, 7);
        sViewsWithIds.put(R.id.textView11, 8);
        sViewsWithIds.put(R.id.onbed_icon, 9);
        sViewsWithIds.put(R.id.wakeup_icon, 10);
        sViewsWithIds.put(R.id.onbed_title, 11);
        sViewsWithIds.put(R.id.wakeup_title, 12);
        sViewsWithIds.put(R.id.onbed_edt, 13);
        sViewsWithIds.put(R.id.wakeup_edt, 14);
        sViewsWithIds.put(R.id.onbed_line, 15);
        sViewsWithIds.put(R.id.wakeup_line, 16);
        sViewsWithIds.put(R.id.sleep_done, 17);
    }

    // view 由rootView 解析得到
    public SleepSettingBinding(DataBindingComponent bindingComponent, View root) {
        //ViewDataBinding.mapBindings 其实就是解析  view binding id
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    public SleepSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 gives observer slots 0 to 4: slot 0 for the title bar, and slots 1 to 4 for the
        // four ObservableInt values, in the order onFieldChange switches on them.
        super(bindingComponent, root, 5, (ImageView) bindings[13], (ImageView) bindings[9], (View) bindings[15], (TextView) bindings[1], (TextView) bindings[11], (Button) bindings[7], (Button) bindings[4], (Button) bindings[6], (Button) bindings[17], (TitleBarBinding) bindings[3], (View) bindings[8], (TextView) bindings[5], (ImageView) bindings[14], (ImageView) bindings[10], (View) bindings[16], (TextView) bindings[2], (TextView) bindings[12]);
        // rootLayout
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // onbedTime
        this.onbedTime.setTag(null);
        // wakeupTime
        this.wakeupTime.setTag(null);

        setRootTag(root);
        // Starts the first full pass; dirtyFlags is -1 until here, so the binding reads as pending
        // from construction on.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 32 is 0x20, part of both text masks 0x34 and 0x2a, so a full invalidate redraws both
            // times.
            dirtyFlags = 32;
        }
        // The title bar is invalidated separately because none of this binding's bits cover its
        // views.
        sleepTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the title bar counts as pending here too.
        if (sleepTitle.hasPendingBindings()){
            return true;
        }
        return false;
    }

    @Override
    public void setWakeupClockData(ObservableInt WakeupMin) {
        // Slot 1 now watches this wake-up minute object and releases any earlier one; null just
        // empties the slot.
        updateRegistration(1, WakeupMin);
        this.wakeupClockData = WakeupMin;
        synchronized (this) {
            // 0x2 lies only in mask 0x2a, so a new minute object redraws the wake-up time and
            // leaves bedtime alone.
            dirtyFlags |= 0x2;
        }
        notifyPropertyChanged(108);
        super.requestRebind();
    }
    @Override
    public void setOnbedTimeData(ObservableInt OnbedHour) {
        // Slot 2 now watches the bedtime hour object.
        updateRegistration(2, OnbedHour);
        this.onbedTimeData = OnbedHour;
        synchronized (this) {
            // 0x4 lies only in mask 0x34, so only the bedtime text is rebuilt.
            dirtyFlags |= 0x4;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }
    @Override
    public void setWakeupTimeData(ObservableInt WakeupHour) {
        // Slot 3 now watches the wake-up hour object.
        updateRegistration(3, WakeupHour);
        this.wakeupTimeData = WakeupHour;
        synchronized (this) {
            // 0x8 lies only in mask 0x2a, so only the wake-up text is rebuilt.
            dirtyFlags |= 0x8;
        }
        notifyPropertyChanged(107);
        super.requestRebind();
    }
    @Override
    public void setSleepClockData(ObservableInt OnbedMin) {
        // Slot 4 now watches the bedtime minute object.
        updateRegistration(4, OnbedMin);
        this.sleepClockData = OnbedMin;
        synchronized (this) {
            // 0x10 lies only in mask 0x34, beside the bedtime hour bit 0x4.
            dirtyFlags |= 0x10;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding keeps the included title bar on the same lifecycle owner.
        sleepTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 108, 56, 107 and 57 match those the four setters pass to notifyPropertyChanged; any
        // other id returns false.
        if (108 == variableId) {
            setWakeupClockData((ObservableInt) variable);
        }
        else if (56 == variableId) {
            setOnbedTimeData((ObservableInt) variable);
        }
        else if (107 == variableId) {
            setWakeupTimeData((ObservableInt) variable);
        }
        else if (57 == variableId) {
            setSleepClockData((ObservableInt) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration, so these cases must follow
        // the slots the four setters use.
        switch (localFieldId) {
            case 0 :
                TitleBarBinding titleBar = (TitleBarBinding) object;
                return onTitleBarChanged(fieldId);
            case 1 :
                ObservableInt wakeupMin = (ObservableInt) object;
                return onWakeupMinChanged(fieldId);
            case 2 :
                ObservableInt onbedHour = (ObservableInt) object;
                return onOnbedHourChanged(fieldId);
            case 3 :
                ObservableInt wakeupHour = (ObservableInt) object;
                return onWakeupHourChanged(fieldId);
            case 4 :
                ObservableInt onbedMin = (ObservableInt) object;
                return onOnbedMinChanged(fieldId);
        }
        return false;
    }
    /**
     * 0x1 appears in neither text mask, so a title bar change only keeps hasPendingBindings true
     * until executeBindingsOn refreshes the title bar.
     */
    public final boolean onTitleBarChanged(int fieldId) {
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
    public final boolean onWakeupMinChanged(int fieldId) {
        switch (fieldId) {
            // Field id 0 is what ObservableInt reports on set, so every new wake-up minute value
            // marks 0x2; other field ids return false.
            case 0 /* broad ObservableFiels */ : {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onOnbedHourChanged(int fieldId) {
        switch (fieldId) {
            // Same rule for the bedtime hour, marking 0x4.
            case 0 /* broad ObservableFiels */ : {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onWakeupHourChanged(int fieldId) {
        switch (fieldId) {
            // Same rule for the wake-up hour, marking 0x8.
            case 0 /* broad ObservableFiels */ : {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onOnbedMinChanged(int fieldId) {
        switch (fieldId) {
            // Same rule for the bedtime minute, marking 0x10.
            case 0 /* broad ObservableFiels */ : {
                synchronized (this) {
                    dirtyFlags |= 0x10L;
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
        // Copies and zeroes the bits inside the lock, so a set call during this pass marks a bit
        // for the next one instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // read WakeupMin
        ObservableInt wakeupClockData = this.wakeupClockData;
        // read OnbedHour
        ObservableInt onbedTimeData = this.onbedTimeData;
        // read WakeupHour
        ObservableInt wakeupTimeData = this.wakeupTimeData;
        // read OnbedMin
        ObservableInt sleepClockData = this.sleepClockData;
        // read WakeupMin.get()
        int wakeupClockDataGet = 0;

        // read WakeupHour.get()
        int wakeupTimeDataGet = 0;


        // read OnbedMin.get()
        int sleepClockDataGet = 0;
        // read OnbedHour.get()
        int onbedTimeDataGet = 0;
        String stringValueOfWakeupClockDataGetStringValueOfWakeupClockDataGet = null;


        String stringValueOfOnbedTimeDataGetStringValueOfSleepClockDataGet = null;

        // onbedTimeData数据改变了
        if ((dirtyFlags & 0x34L) != 0) {
            // A null observable leaves its part at 0: with no bedtime minute object, hour 22 is
            // passed as hourMinuteText(22, 0).
            if (onbedTimeData != null) {
                // read OnbedHour.get()
                onbedTimeDataGet = onbedTimeData.get();
            }
            if (sleepClockData != null) {
                // read OnbedMin.get()
                sleepClockDataGet = sleepClockData.get();
            }

            // Both parts are read together, so a change to either rebuilds the whole bedtime
            // string. With only 0x10 dirty, 0x10 & 0x34 is non-zero, so this branch runs, while
            // 0x10 & 0x2a is 0 and the wake-up branch is skipped.
            String hourMinuteTextOnbedTimeDataGetSleepClockDataGet =
                    TimeStringUtil.hourMinuteText(onbedTimeDataGet, sleepClockDataGet);
            stringValueOfOnbedTimeDataGetStringValueOfSleepClockDataGet = hourMinuteTextOnbedTimeDataGetSleepClockDataGet;
        }
        // wakeupTimeData数据改变了
        if ((dirtyFlags & 0x2aL) != 0) {

            if (wakeupClockData != null) {
                // read WakeupMin.get()
                wakeupClockDataGet = wakeupClockData.get();
            }
            if (wakeupTimeData != null) {
                // read WakeupHour.get()
                wakeupTimeDataGet = wakeupTimeData.get();
            }

            // The argument order matches the bedtime call: the TimeData value first and the
            // ClockData value second.
            String hourMinuteTextWakeupTimeDataGetWakeupClockDataGet =
                    TimeStringUtil.hourMinuteText(wakeupTimeDataGet, wakeupClockDataGet);

            stringValueOfWakeupClockDataGetStringValueOfWakeupClockDataGet = hourMinuteTextWakeupTimeDataGetWakeupClockDataGet;
        }

        // Uses the same mask that built the string, so the view is written only in a pass where
        // its text was computed.
        if ((dirtyFlags & 0x34L) != 0) {
            // onbedTime TextView
            TextViewBindingAdapter.setText(this.onbedTime, stringValueOfOnbedTimeDataGetStringValueOfSleepClockDataGet);
        }

        // Likewise tied to mask 0x2a, so the wake-up view keeps its old text when only bedtime
        // inputs changed.
        if ((dirtyFlags & 0x2aL) != 0) {
            // wakeupTime TextView
            TextViewBindingAdapter.setText(this.wakeupTime, stringValueOfWakeupClockDataGetStringValueOfWakeupClockDataGet);
        }

        // 执行绑定sleepTitle赋值操作
        ViewDataBinding.executeBindingsOn(this.sleepTitle);
    }
}
