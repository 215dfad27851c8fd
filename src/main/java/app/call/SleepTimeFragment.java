package app.call;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;

import com.obsalor.anzj.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.ui.binding.SleepBinding;
import app.ui.binding.TitleBarLayoutBinding;

/**
 * Lets the user pick bedtime and wake-up time. Four holders keep the hours and minutes, and Done
 * sends them to callback.
 */
public final class SleepTimeFragment extends Fragment {
    public SleepBinding binding;
    @NotNull
    public b.k.p onBedHour;
    @NotNull
    public b.k.p onBedMinute;
    @NotNull
    public b.k.p wakeupHour;
    @NotNull
    public b.k.p wakeupMinute;
    @NotNull
    public TimePickerDialog.OnTimeSetListener onBedTimeSetListener;
    @NotNull
    public TimePickerDialog.OnTimeSetListener wakeupTimeSetListener;
    /**
     * Optional. If it is never set, Done only pops the back stack.
     */
    public d.o.b.r<? super Integer, ? super Integer, ? super Integer, ? super Integer, d.i> callback;

    @NotNull
    public final b.k.p getOnBedHour() {
        return this.onBedHour;
    }

    @NotNull
    public final b.k.p getOnBedMinute() {
        return this.onBedMinute;
    }

    @NotNull
    public final b.k.p getWakeupHour() {
        return this.wakeupHour;
    }

    @NotNull
    public final b.k.p getWakeupMinute() {
        return this.wakeupMinute;
    }

    public final void setCallback(@NotNull d.o.b.r<? super Integer, ? super Integer, ? super Integer, ? super Integer, d.i> callback) {
        d.o.c.k.d(callback, "<set-?>");
        this.callback = callback;
    }

    public final void onBackClicked(@NotNull View v) {
        d.o.c.k.d(v, "v");
        requireFragmentManager().E0();
    }

    /**
     * Calls callback with (bed hour, bed minute, wake hour, wake minute) only when it is set, then
     * pops either way. Each e() result is unboxed to int.
     */
    public final void onDoneClicked(@NotNull View v) {
        d.o.c.k.d(v, "v");
        if (this.callback != null) {
            d.o.b.r<? super Integer, ? super Integer, ? super Integer, ? super Integer, d.i> timeCallback = this.callback;
            if (timeCallback == null) {
                d.o.c.k.m("callback");
                throw null;
            }

            int onbed_hour = this.onBedHour.e();
            int onbed_min = this.onBedMinute.e();
            int wakeup_hour = this.wakeupHour.e();
            int wakeup_min = this.wakeupMinute.e();
            timeCallback.a(onbed_hour, onbed_min, wakeup_hour, wakeup_min);
        }

        requireFragmentManager().E0();
    }

    public final void onOnBedClicked(@NotNull View v) {
        d.o.c.k.d(v, "v");
        // Opens a 24-hour picker (last argument true) starting at the current bedtime. The chosen
        // time is written back by onBedTimeSetListener.
        int initHour = (Integer)this.onBedHour.e();
        int initMin = (Integer)this.onBedMinute.e();
        (new TimePickerDialog(getContext(), this.onBedTimeSetListener, initHour, initMin, true)).show();
    }

    public final void onWakeupClicked(@NotNull View v) {
        d.o.c.k.d(v, "v");
        int initHour = (Integer)this.wakeupHour.e();
        int initMin = (Integer)this.wakeupMinute.e();
        (new TimePickerDialog(getContext(), this.wakeupTimeSetListener, initHour, initMin, true)).show();
    }

    /**
     * A null binding from the sleep_title view leaves the title and back button unset.
     */
    public final void setupTitle(@NotNull View v) {
        d.o.c.k.d(v, "v");
        TitleBarLayoutBinding binding = (TitleBarLayoutBinding) b.k.g.a(v.findViewById(R.id.sleep_title));

        if (binding != null) {
            binding.setTitle("设置睡眠时间");
        }

        if (binding != null) {
            final ImageView backBt = binding.titleBack;
            if (backBt != null) {
                backBt.setOnClickListener(new app.call.ClickFunctionListener((d.o.b.l<View, d.i>) clicked -> {
                    onBackClicked(clicked);
                    return d.i.a;
                }));
            }
        }

    }

    /**
     * Binds the root view. If that binding is null, no click listeners are attached, but the
     * holders are still filled from the arguments.
     */
    public final void setupViews(View v) {
        d.o.c.k.d(v, "v");
        this.binding = (SleepBinding)b.k.g.a(v);
        SleepBinding sleepBinding = this.binding;
        if (sleepBinding != null) {
            final Button doneBt = sleepBinding.sleepDone;
            if (doneBt != null) {
                doneBt.setOnClickListener(new app.call.ClickFunctionListener((d.o.b.l<View, d.i>) clicked -> {
                    onDoneClicked(clicked);
                    return d.i.a;
                }));
            }
        }


        // Missing keys fall back to 22:00 for bed and 7:00 for wake-up. With no arguments at all,
        // no holder is set here. For example, arguments holding only "onbed_hour" = 23 give 23:00
        // and 07:00.
        Integer onbed_hour_ = null;
        Bundle arg = getArguments();
        if (arg != null) onbed_hour_ = arg.getInt("onbed_hour", 22);

        Integer onbed_min_ = null;
        arg = getArguments();
        if (arg != null) onbed_min_ = arg.getInt("onbed_min", 0);

        Integer wakeup_hour_ = null;
        arg = getArguments();
        if (arg != null) wakeup_hour_ = arg.getInt("wakeup_hour", 7);

        Integer wakeup_min_ = null;
        arg = getArguments();
        if (arg != null) wakeup_min_ = arg.getInt("wakeup_min", 0);

        if (onbed_hour_ != null) {
            this.onBedHour.f(onbed_hour_);
        }

        if (onbed_min_ != null) {
            this.onBedMinute.f(onbed_min_);
        }

        if (wakeup_hour_ != null) {
            this.wakeupHour.f(wakeup_hour_);
        }

        if (wakeup_min_ != null) {
            this.wakeupMinute.f(wakeup_min_);
        }

        // The binding receives the same holder objects that the pickers and onDoneClicked use. Bed
        // hour goes to OnbedTimeData and bed minute to SleepClockData.
        sleepBinding = this.binding;
        if (sleepBinding != null) {
            sleepBinding.setOnbedTimeData(this.onBedHour);
        }

        sleepBinding = this.binding;
        if (sleepBinding != null) {
            sleepBinding.setSleepClockData(this.onBedMinute);
        }

        sleepBinding = this.binding;
        if (sleepBinding != null) {
            sleepBinding.setWakeupTimeData(this.wakeupHour);
        }

        sleepBinding = this.binding;
        if (sleepBinding != null) {
            sleepBinding.setWakeupClockData(this.wakeupMinute);
        }

        // The time text and the edit icon both open the same picker, for bedtime here and for
        // wake-up below.
        sleepBinding = this.binding;
        if (sleepBinding != null) {
            final TextView onbedTBt = sleepBinding.onbedTime;
            if (onbedTBt != null) {
                onbedTBt.setOnClickListener(new app.call.ClickFunctionListener((d.o.b.l<View, d.i>) clicked -> {
                    onOnBedClicked(clicked);
                    return d.i.a;
                }));
            }
        }

        sleepBinding = this.binding;
        if (sleepBinding != null) {
            final ImageView onbedEBt = sleepBinding.onbedEdit;
            if (onbedEBt != null) {
                onbedEBt.setOnClickListener(new app.call.ClickFunctionListener((d.o.b.l<View, d.i>) clicked -> {
                    onOnBedClicked(clicked);
                    return d.i.a;
                }));
            }
        }

        sleepBinding = this.binding;
        if (sleepBinding != null) {
            final TextView wakeupTBt = sleepBinding.wakeupTime;
            if (wakeupTBt != null) {
                wakeupTBt.setOnClickListener(new app.call.ClickFunctionListener((d.o.b.l<View, d.i>) clicked -> {
                    onWakeupClicked(clicked);
                    return d.i.a;
                }));
            }
        }

        sleepBinding = this.binding;
        if (sleepBinding != null) {
            final ImageView wakeupEBt = sleepBinding.wakeupEdit;
            if (wakeupEBt != null) {
                wakeupEBt.setOnClickListener(new app.call.ClickFunctionListener((d.o.b.l<View, d.i>) clicked -> {
                    onWakeupClicked(clicked);
                    return d.i.a;
                }));
            }
        }

    }

    @NotNull
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        d.o.c.k.d(inflater, "inflater");
        View v = inflater.inflate(R.layout.sleep_time, container, false);
        d.o.c.k.c(v, "v");
        this.setupViews(v);
        this.setupTitle(v);
        return v;
    }

    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        d.o.c.k.d(view, "view");
        super.onViewCreated(view, savedInstanceState);
    }

    public void onDestroyView() {
        super.onDestroyView();
        this.release();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void onStart() {
        super.onStart();
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

    public void onStop() {
        super.onStop();
    }

    public void release() {
    }


    /**
     * Holders and picker listeners are created once per fragment instance, so they exist before
     * setupViews fills them and are reused across view recreations.
     */
    public SleepTimeFragment() {
        this.onBedHour = new b.k.p();
        this.onBedMinute = new b.k.p();
        this.wakeupHour = new b.k.p();
        this.wakeupMinute = new b.k.p();
        this.onBedTimeSetListener = (TimePickerDialog.OnTimeSetListener)(new TimePickerDialog.OnTimeSetListener() {
            public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Each pick overwrites both hour and minute together.
                SleepTimeFragment.this.getOnBedHour().f(hourOfDay);
                SleepTimeFragment.this.getOnBedMinute().f(minute);
            }
        });
        this.wakeupTimeSetListener = (TimePickerDialog.OnTimeSetListener)(new TimePickerDialog.OnTimeSetListener() {
            public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                SleepTimeFragment.this.getWakeupHour().f(hourOfDay);
                SleepTimeFragment.this.getWakeupMinute().f(minute);
            }
        });
    }
}
