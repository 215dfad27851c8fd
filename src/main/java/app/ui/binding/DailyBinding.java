/*
 * Declares the views and bindable variables of a daily layout as an abstract binding, and leaves
 * every setter to a concrete subclass. The constructor hands the binding component, root and
 * observed-field count to ViewDataBinding and keeps twelve of its view arguments as public final
 * fields. The four bindable fields are protected so the subclass setters can assign them, and the
 * getters here return them as stored.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.tabs.TabLayout;
import com.obsalor.anzj.daily.Daily;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

public abstract class DailyBinding extends ViewDataBinding {
    @NonNull
    public final TextView chartTitle;
    @NonNull
    public final ImageView close;
    @NonNull
    public final ViewPager2 dailyPages;
    @NonNull
    public final TabLayout dailyTab;
    @NonNull
    public final TextView date;
    @NonNull
    public final TextView lastWeek;
    @NonNull
    public final ImageView logIcon;
    @NonNull
    public final Button logTitle;
    @NonNull
    public final TextView nextWeek;
    @NonNull
    public final BarChart weekChart;
    @NonNull
    public final TextView weekKey;
    @NonNull
    public final TextView weekValue;
    /**
     * These fields are null until a subclass setter assigns them, so every getter below can return
     * null before binding.
     */
    @Bindable
    protected Daily mDaily;
    @Bindable
    protected ObservableField mWeekStats;
    @Bindable
    protected ObservableInt mDailyViewModel;
    @Bindable
    protected ObservableField mDailyStats;

    /**
     * _localFieldCount is passed to ViewDataBinding as the number of observable slots this binding
     * tracks.
     */
    public DailyBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View bottomLine, TextView centerLine, TextView chartTitle, ImageView close,
        ViewPager2 dailyPages, TabLayout dailyTab, TextView date, View dayBg, View dayLine,
        TextView dayTitle, TextView lastWeek, View legend, ImageView logIcon, Button logTitle,
        TextView nextWeek, TextView title, TextView weekBg, BarChart weekChart, TextView weekKey,
        View weekLine, TextView weekTitle, TextView weekValue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chartTitle = chartTitle;
        this.close = close;
        this.dailyPages = dailyPages;
        this.dailyTab = dailyTab;
        this.date = date;
        this.lastWeek = lastWeek;
        this.logIcon = logIcon;
        this.logTitle = logTitle;
        this.nextWeek = nextWeek;
        this.weekChart = weekChart;
        this.weekKey = weekKey;
        this.weekValue = weekValue;
    }

    public abstract void setDaily(@Nullable Daily daily);

    @Nullable
    public Daily getDaily() {
        return this.mDaily;
    }

    public abstract void setWeekStats(@Nullable ObservableField weekStats);

    public abstract void setDailyViewModel(@Nullable ObservableInt dailyViewModel);

    public abstract void setDailyStats(@Nullable ObservableField dailyStats);

    /**
     * ObservableField is used without a type argument, so a caller gets Object from get() and has
     * to cast it.
     */
    public ObservableField getWeekStats() {
        return mWeekStats;
    }

    /**
     * Returns the ObservableInt stored under the name mDailyViewModel, or null if none has been
     * set.
     */
    public ObservableInt getDailyViewModel() {
        return mDailyViewModel;
    }

    public ObservableField getDailyStats() {
        return mDailyStats;
    }
}
