/*
 * Declares the abstract binding for the daily_data layout. The static inflate methods inflate that
 * layout through the data binding library and cast the result to this type. The constructor keeps
 * references to twelve of the views it receives. The Daily shown by the layout is applied through
 * setDaily, whose body belongs to a concrete subclass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obsalor.anzj.R;
import com.obsalor.anzj.daily.Daily;

public abstract class DailyBinding2 extends ViewDataBinding {
    /**
     * Meant for subclasses to fill from setDaily; nothing in this class reads or writes it.
     */
    protected Daily mDaily;
    public final TextView callCount;
    public final TextView dailyShare;
    public final ImageView dailyShareIcon;
    public final TextView dayTime;
    public final TextView nightOnbedValue;
    public final TextView nightOutofbedValue;
    public final TextView nightRolloverValue;
    public final TextView onbedTime;
    public final ImageView qs;
    public final TextView toast;
    public final ImageView toastClose;
    public final TextView urgentCount;

    /**
     * Implementations are expected to store the Daily and schedule a rebind of the views below.
     */
    public abstract void setDaily(Daily daily);

    /**
     * Receives every view of the layout in a fixed positional order but stores only the twelve
     * exposed as fields; the other views are dropped after the call, so the argument order passed
     * by a subclass must match this signature exactly.
     */
    public DailyBinding2(Object _bindingComponent, View root, int index, TextView call, TextView callCount, TextView daiTitle, TextView dailyShare, ImageView dailyShareIcon, ImageView dayCallIcon, View dayGroup, View dayLeft, ImageView dayOnbedIcon, View dayRight, ImageView daySosIcon, TextView dayTime, View nightGroup, View nightLeft, ImageView nightOnbedIcon, TextView nightOnbedTxt, TextView nightOnbedValue, TextView nightOutofbed, ImageView nightOutofbedIcon, TextView nightOutofbedValue, View nightRight, TextView nightRollover, ImageView nightRolloverIcon, TextView nightRolloverValue, TextView nightTime, TextView nightTitle, TextView onbed, TextView onbedTime, ImageView qs, TextView time1, TextView time2, TextView time3, TextView time4, TextView toast, ImageView toastClose, TextView urgent, TextView urgentCount) {
        super(_bindingComponent, root, index);
        this.callCount = callCount;
        this.dailyShare = dailyShare;
        this.dailyShareIcon = dailyShareIcon;
        this.dayTime = dayTime;
        this.nightOnbedValue = nightOnbedValue;
        this.nightOutofbedValue = nightOutofbedValue;
        this.nightRolloverValue = nightRolloverValue;
        this.onbedTime = onbedTime;
        this.qs = qs;
        this.toast = toast;
        this.toastClose = toastClose;
        this.urgentCount = urgentCount;
    }

    /**
     * Supplies the default DataBindingComponent, so callers need not pass one.
     */
    public static DailyBinding2 inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(inflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DailyBinding2 inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToRoot, Object component) {
        // inflateInternal inflates R.layout.daily_data into viewGroup, attaching it only when
        // attachToRoot is true, and returns the binding created for that layout, which is cast to
        // this type.
        return (DailyBinding2) ViewDataBinding.inflateInternal(inflater, R.layout.daily_data, viewGroup, attachToRoot, component);
    }
}
