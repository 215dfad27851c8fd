/*
 * Connects a daily statistics layout of 23 views to four bound variables: a Daily record, two
 * ObservableField values and an ObservableInt page index. It pushes their values into text views
 * and into two colour helpers. Each setter or observed change sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings later takes and clears those bits, and it recomputes only the
 * outputs whose masks overlap them. The bits are 0x1 for Daily, 0x2 for daily stats, 0x4 for week
 * stats, 0x8 for page, 0x20 and 0x40 for two Daily properties, and 0x80 for a full refresh.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.obsalor.anzj.R;
import com.obsalor.anzj.daily.Daily;

import app.alert.log.ViewBindings;
import app.util.TimeStringUtil;

public class DailyFragmentBinding extends DailyBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives the index in the bindings array for views that have an id but no expression; index
        // 0 is the root and indexes 1 to 6 are the bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.legend, 7);
        sViewsWithIds.put(R.id.title, 8);
        sViewsWithIds.put(R.id.close, 9);
        sViewsWithIds.put(R.id.week_bg, 10);
        sViewsWithIds.put(R.id.week_line, 11);
        sViewsWithIds.put(R.id.day_bg, 12);
        sViewsWithIds.put(R.id.day_line, 13);
        sViewsWithIds.put(R.id.bottom_line, 14);
        sViewsWithIds.put(R.id.week_chart, 15);
        sViewsWithIds.put(R.id.dayTitle, 16);
        sViewsWithIds.put(R.id.weekTitle, 17);
        sViewsWithIds.put(R.id.log_icon, 18);
        sViewsWithIds.put(R.id.log_title, 19);
        sViewsWithIds.put(R.id.daily_tab, 20);
        sViewsWithIds.put(R.id.daily_pages, 21);
        sViewsWithIds.put(R.id.center_line, 22);
    }
    // bit set of variables and expressions that still have to be re-evaluated
    public long mDirtyFlags = -1L;
    // views
    public final ConstraintLayout root;

    public DailyFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // 23 is the length of the bindings array: the root, six bound views and sixteen id-only
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    public DailyFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable slots the base class tracks, matching slots 0 to 3 used by
        // the setters and onFieldChange; each cast's index must match the view the base
        // constructor expects in that position.
        super(bindingComponent, root, 4
            , (android.view.View) bindings[14]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (androidx.viewpager2.widget.ViewPager2) bindings[21]
            , (com.google.android.material.tabs.TabLayout) bindings[20]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[7]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.Button) bindings[19]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (com.github.mikephil.charting.charts.BarChart) bindings[15]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[11]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[1]
            );
        // Tags on the bound views are cleared once mapBindings has placed them in the array.
        this.chartTitle.setTag(null);
        this.date.setTag(null);
        this.lastWeek.setTag(null);
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.nextWeek.setTag(null);
        this.weekKey.setTag(null);
        this.weekValue.setTag(null);
        setRootTag(root);
        // Starts with a full refresh so the first pass fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because 0x80 is part of every mask in
                // executeBindings.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setDaily(Daily Daily) {
        // Registers the Daily under slot 0, so its later change callbacks return through
        // onFieldChange case 0; passing null drops the previous registration.
        updateRegistration(0, Daily);
        this.mDaily = Daily;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id that setVariable maps to setDaily.
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setDailyStats(ObservableField Start) {
        updateRegistration(1, Start);
        this.mDailyStats = Start;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(86);
        super.requestRebind();
    }
    @Override
    public void setWeekStats(ObservableField End) {
        updateRegistration(2, End);
        this.mWeekStats = End;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setDailyViewModel(ObservableInt Page) {
        updateRegistration(3, Page);
        this.mDailyViewModel = Page;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (19 == variableId) {
            setDaily((Daily) variable);
        }
        else if (86 == variableId) {
            setDailyStats((ObservableField) variable);
        }
        else if (25 == variableId) {
            setWeekStats((ObservableField) variable);
        }
        else if (62 == variableId) {
            setDailyViewModel((ObservableInt) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; returning true reports that bits
        // were set so a rebind follows.
        switch (localFieldId) {
            case 0 : {
                Daily daily = (Daily) object;
                return onChangeDaily(fieldId);
            }
            case 1 : {
                ObservableField start = (ObservableField) object;
                return onChangeDailyStats(fieldId);
            }
            case 2 : {
                ObservableField end = (ObservableField) object;
                return onChangeWeekStats(fieldId);
            }
            case 3 : {
                ObservableInt page = (ObservableInt) object;
                return onChangeDailyViewModel(fieldId);
            }
        }
        return false;
    }
    /**
     * Id 0 means the whole object changed and marks everything that reads Daily; id 112 marks only
     * the weekday text (0x20) and id 20 only the date text (0x40). For example, a change with id
     * 20 sets 0x40, which matches the date mask 0xc1 but not the weekday mask 0xa1.
     */
    public final boolean onChangeDaily(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 112) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only whole-object notifications (id 0) count for the stats fields.
     */
    public final boolean onChangeDailyStats(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeWeekStats(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeDailyViewModel(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock, so a change arriving during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Object endGet = null;
        int dailyWeek = 0;
        Daily daily = this.mDaily;
        ObservableField start = mDailyStats;
        ObservableField end = mWeekStats;
        Object startGet = null;
        String pageInt0JavaLangStringStartJavaLangStringEnd = null;
        String dailyDate = null;
        String stringUtilWeekStringDailyWeek = null;
        String startJavaLangStringEnd = null;
        boolean pageInt0 = false;
        int pageGet = 0;
        String dailyJavaLangObjectNullJavaLangStringJavaLangString = null;
        ObservableInt page = mDailyViewModel;

        // 0xe1 combines every bit that affects a value read from Daily.
        if ((dirtyFlags & 0xe1L) != 0) {
                if ((dirtyFlags & 0xa1L) != 0) {
                        // A null Daily leaves dailyWeek at 0, and weekdayName is still called with
                        // 0.
                        if (daily != null) {
                            dailyWeek = daily.getWeek();
                        }
                        stringUtilWeekStringDailyWeek = TimeStringUtil.weekdayName(dailyWeek);
                }
                if ((dirtyFlags & 0xc1L) != 0) {
                        if (daily != null) {
                            dailyDate = daily.getDate();
                        }
                }
                if ((dirtyFlags & 0x81L) != 0) {
                        // The literal prefix is shown only when a Daily is bound; a null Daily
                        // gives an empty string.
                        boolean dailyJavaLangObjectNull = daily == null;
                        if((dirtyFlags & 0x81L) != 0) {
                            if(dailyJavaLangObjectNull) {
                                    dirtyFlags |= 0x800L;
                            }
                            else {
                                    dirtyFlags |= 0x400L;
                            }
                        }
                        dailyJavaLangObjectNullJavaLangStringJavaLangString = dailyJavaLangObjectNull ? "" : "星期";
                }
        }
        // 0x8e is page, either stats field or a full refresh, all of which feed the chart title.
        if ((dirtyFlags & 0x8eL) != 0) {
                // A null page is treated as page 0.
                if (page != null) {
                    pageGet = page.get();
                }
                pageInt0 = pageGet == 0;
                if((dirtyFlags & 0x8eL) != 0) {
                    if(pageInt0) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
        }
        // Bit 0x100 is set above only when page is non-zero, so the stats fields are read only
        // when the range text will be shown. For example, with page 1, start "A" and end "B", the
        // title becomes "A 至 B"; with page 0 it is the fixed literal.
        if ((dirtyFlags & 0x100L) != 0) {
                if (start != null) {
                    startGet = start.get();
                }
                if (end != null) {
                    endGet = end.get();
                }
                // A null stats value appears as "null" in the text through string concatenation.
                String startJavaLangString = startGet + " 至 ";
                startJavaLangStringEnd = startJavaLangString + endGet;
        }
        if ((dirtyFlags & 0x8eL) != 0) {
                pageInt0JavaLangStringStartJavaLangStringEnd = pageInt0 ? "本周★" : startJavaLangStringEnd;
        }
        if ((dirtyFlags & 0x8eL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chartTitle, pageInt0JavaLangStringStartJavaLangStringEnd);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.date, dailyDate);
        }
        // The two button colours depend only on page or a full refresh (0x88), so changes to the
        // stats leave them alone.
        if ((dirtyFlags & 0x88L) != 0) {
            ViewBindings.setHighlightTextColor(this.lastWeek, page);
            ViewBindings.setPageTextColor(this.nextWeek, page);
        }
        if ((dirtyFlags & 0x81L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.weekKey, dailyJavaLangObjectNullJavaLangStringJavaLangString);
        }
        // The weekday text is refreshed only for a new Daily, its id 112 change or a full refresh.
        if ((dirtyFlags & 0xa1L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.weekValue, stringUtilWeekStringDailyWeek);
        }
    }
}
