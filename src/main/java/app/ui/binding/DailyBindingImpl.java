/*
 * Binds a Daily object's counts and durations to six text views of a daily report layout, and
 * redraws only the views whose source fields changed. setDaily or setVariable(19) registers the
 * object as observed slot 0 and marks it dirty. Property callbacks reach onFieldChange, which maps
 * each changed field to one bit in mDirtyFlags. executeBindings then takes and clears those bits
 * and recomputes only the texts whose masks they hit, while bit 0x100 comes only from
 * invalidateAll and forces every text to be rebuilt. All reads and writes of mDirtyFlags happen
 * under the instance lock.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.util.TimeStringUtil;
import com.obsalor.anzj.R;
import com.obsalor.anzj.daily.Daily;
import com.obsalor.anzj.daily.Elderly;

public class DailyBindingImpl extends DailyBinding2 {

    /**
     * No layouts are included, so mapBindings receives null for the include table.
     */
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each layout view id to its slot in the 38-entry bindings array that mapBindings
        // fills; slots 0 to 6 are not listed here, and slot 0 is cast to the root ConstraintLayout
        // in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.day_group, 7);
        sViewsWithIds.put(R.id.day_time, 8);
        sViewsWithIds.put(R.id.onbed, 9);
        sViewsWithIds.put(R.id.call, 10);
        sViewsWithIds.put(R.id.urgent, 11);
        sViewsWithIds.put(R.id.day_left, 12);
        sViewsWithIds.put(R.id.day_right, 13);
        sViewsWithIds.put(R.id.qs, 14);
        sViewsWithIds.put(R.id.night_group, 15);
        sViewsWithIds.put(R.id.night_time, 16);
        sViewsWithIds.put(R.id.night_outofbed, 17);
        sViewsWithIds.put(R.id.night_rollover, 18);
        sViewsWithIds.put(R.id.night_onbed_txt, 19);
        sViewsWithIds.put(R.id.dai_title, 20);
        sViewsWithIds.put(R.id.night_title, 21);
        sViewsWithIds.put(R.id.day_onbed_icon, 22);
        sViewsWithIds.put(R.id.night_onbed_icon, 23);
        sViewsWithIds.put(R.id.night_rollover_icon, 24);
        sViewsWithIds.put(R.id.night_outofbed_icon, 25);
        sViewsWithIds.put(R.id.day_call_icon, 26);
        sViewsWithIds.put(R.id.day_sos_icon, 27);
        sViewsWithIds.put(R.id.night_left, 28);
        sViewsWithIds.put(R.id.night_right, 29);
        sViewsWithIds.put(R.id.time1, 30);
        sViewsWithIds.put(R.id.time4, 31);
        sViewsWithIds.put(R.id.time3, 32);
        sViewsWithIds.put(R.id.time2, 33);
        sViewsWithIds.put(R.id.daily_share_icon, 34);
        sViewsWithIds.put(R.id.daily_share, 35);
        sViewsWithIds.put(R.id.toast, 36);
        sViewsWithIds.put(R.id.toast_close, 37);
    }

    public final androidx.constraintlayout.widget.ConstraintLayout dayGroup;
    /**
     * Bit set of pending work: 0x1 is the Daily object as a whole, 0x2 the Elderly slot, 0x4 to
     * 0x80 one bit per Daily field, and 0x100 a full invalidation. It starts with every bit set,
     * and the constructor's invalidateAll call narrows it to 0x100.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public DailyBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Builds the view array before delegating; 38 is one more than 37, the highest slot index
        // used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }

    public DailyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable slots, matching the two cases in onFieldChange; the casts
        // below depend on slot numbers agreeing with sViewsWithIds and with the parent
        // constructor's parameter order.
        super(bindingComponent, root, 2
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[35]
        , (android.widget.ImageView) bindings[34]
        , (android.widget.ImageView) bindings[26]
        , (android.view.View) bindings[7]
        , (android.view.View) bindings[12]
        , (android.widget.ImageView) bindings[22]
        , (android.view.View) bindings[13]
        , (android.widget.ImageView) bindings[27]
        , (android.widget.TextView) bindings[8]
        , (android.view.View) bindings[15]
        , (android.view.View) bindings[28]
        , (android.widget.ImageView) bindings[23]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[17]
        , (android.widget.ImageView) bindings[25]
        , (android.widget.TextView) bindings[4]
        , (android.view.View) bindings[29]
        , (android.widget.TextView) bindings[18]
        , (android.widget.ImageView) bindings[24]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[2]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.TextView) bindings[30]
        , (android.widget.TextView) bindings[33]
        , (android.widget.TextView) bindings[32]
        , (android.widget.TextView) bindings[31]
        , (android.widget.TextView) bindings[36]
        , (android.widget.ImageView) bindings[37]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[3]
        );
        // The root group and the six text views that executeBindings writes have their tags
        // cleared, and setRootTag then tags the root with this binding.
        this.callCount.setTag(null);
        this.dayGroup = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.dayGroup.setTag(null);
        this.nightOnbedValue.setTag(null);
        this.nightOutofbedValue.setTag(null);
        this.nightRolloverValue.setTag(null);
        this.onbedTime.setTag(null);
        this.urgentCount.setTag(null);
        setRootTag(root);
        // Schedules the first full bind; until executeBindings runs, hasPendingBindings reports
        // true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: 0x100 alone is enough, because every per-view mask in
            // executeBindings includes it.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts, including 0x2, which executeBindings clears without updating a view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setDaily(com.obsalor.anzj.daily.Daily Daily) {
        // Moves the slot 0 change listener to this Daily, so its later field notifications arrive
        // in onFieldChange.
        updateRegistration(0, Daily);
        this.mDaily = Daily;
        synchronized(this) {
            // Marks the whole object changed; 0x1 is in every per-view mask, so all six texts are
            // recomputed, and a null daily yields zero for each value.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding with 19, the same id that setVariable accepts for
        // this property.
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 19 is accepted; any other id leaves the state untouched and returns false.
        if (19 == variableId) {
            setDaily((com.obsalor.anzj.daily.Daily) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the Daily registered by setDaily and slot 1 the Elderly; the result says
        // whether the change needs a rebind.
        switch (localFieldId) {
            case 0 :
                Daily daily = (Daily) object;
                return onChangeDaily(fieldId);
            case 1 :
                Elderly elderly = (Elderly) object;
                return onChangeElderly(fieldId);
        }
        return false;
    }

    // field ids are the generated BR constants
    public final boolean onChangeDaily(int fieldId) {
        // Field 0 signals a change to the whole object, and each other accepted id sets the single
        // bit for one displayed value. For example, id 98 sets 0x10, which only the urgent mask
        // 0x111 contains, so just urgentCount is rebuilt.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 55) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 98) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 39) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 96) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 58) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // Changes to fields this layout does not show return false, so no rebind is requested.
        return false;
    }

    public final boolean onChangeElderly(int fieldId) {
        // Only a whole-object change is tracked, and its bit 0x2 is outside every mask in
        // executeBindings.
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
        synchronized(this) {
            // Flags are copied and cleared in one locked step, so a change that arrives while
            // views are being updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.obsalor.anzj.daily.Daily daily = mDaily;
        java.lang.String onbedNightText = null;
        java.lang.String onbedText = null;
        java.lang.String urgentText = null;
        java.lang.String callText = null;
        java.lang.String turnoverText = null;
        java.lang.String leaveBedText = null;
        int dailyTurnover = 0;
        long dailyOnbed = 0L;
        long dailyOnbedNight = 0L;
        int dailyUrgent = 0;
        int dailyCall = 0;
        int dailyLeaveBed = 0;

        // 0x1fd covers every bit except 0x2, so an Elderly-only change skips all the getter calls.
        if ((dirtyFlags & 0x1fdL) != 0) {

            // Each block pairs one value with its mask: the field's own bit plus 0x1 and 0x100;
            // for turnover, 0x141 = 0x100 | 0x40 | 0x1.
            if ((dirtyFlags & 0x141L) != 0) {
                // read mDaily.turnover
                dailyTurnover = (daily != null) ? daily.getTurnover() : 0;
                turnoverText = "" + dailyTurnover;
            }
            if ((dirtyFlags & 0x109L) != 0) {
                // read mDaily.onbed
                dailyOnbed = (daily != null) ? daily.getOnbed() : 0L;
                // Durations go through TimeStringUtil.durationText, while the counts are turned
                // into plain decimal strings.
                onbedText = TimeStringUtil.durationText(dailyOnbed);
            }
            if ((dirtyFlags & 0x181L) != 0) {
                // read mDaily.onbedNight
                dailyOnbedNight = (daily != null) ? daily.getOnbedNight() : 0L;
                onbedNightText = TimeStringUtil.durationText(dailyOnbedNight);
            }
            if ((dirtyFlags & 0x105L) != 0) {
                // read mDaily.call
                dailyCall = (daily != null) ? daily.getCall() : 0;
                callText = java.lang.String.valueOf(dailyCall);
            }
            if ((dirtyFlags & 0x111L) != 0) {
                // read mDaily.urgent
                dailyUrgent = (daily != null) ? daily.getUrgent() : 0;
                urgentText = java.lang.String.valueOf(dailyUrgent);
            }
            if ((dirtyFlags & 0x121L) != 0) {
                // read mDaily.leaveBed
                dailyLeaveBed = (daily != null) ? daily.getLeaveBed() : 0;
                leaveBedText = "" + dailyLeaveBed;
            }
        }
        // The write masks repeat the compute masks, so a view is written only in a pass where its
        // text was just recomputed, never with the null default.
        if ((dirtyFlags & 0x105L) != 0) {
            TextViewBindingAdapter.setText(this.callCount, callText);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            TextViewBindingAdapter.setText(this.nightOnbedValue, onbedNightText);
        }
        if ((dirtyFlags & 0x121L) != 0) {
            TextViewBindingAdapter.setText(this.nightOutofbedValue, leaveBedText);
        }
        if ((dirtyFlags & 0x141L) != 0) {
            TextViewBindingAdapter.setText(this.nightRolloverValue, turnoverText);
        }
        if ((dirtyFlags & 0x109L) != 0) {
            TextViewBindingAdapter.setText(this.onbedTime, onbedText);
        }
        if ((dirtyFlags & 0x111L) != 0) {
            TextViewBindingAdapter.setText(this.urgentCount, urgentText);
        }
    }
}
