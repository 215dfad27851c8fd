/*
 * Lets the user choose a bedtime and a wake-up time in TimePickerDialogs and reports them through
 * a four-int callback when Done is pressed. Four ObservableInt fields hold the hours and minutes:
 * the constructor creates them at zero together with two OnTimeSetListeners that write picker
 * results into them, setupViews seeds them from the arguments and hands them to SleepBinding, and
 * onDoneClicked reads them. onCreateView runs setupViews, which installs the Done and time-edit
 * listeners, then setupTitle, which wires the title's back arrow. Back and Done both pop the back
 * stack.
 */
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

public final class SleepTimeFragment extends Fragment {
    /**
     * Null until setupViews binds the root view; if bind yields null it stays null and none of the
     * binding's listeners or data are set.
     */
    public SleepBinding binding;
    @NotNull
    public androidx.databinding.ObservableInt onBedHour;
    @NotNull
    public androidx.databinding.ObservableInt onBedMinute;
    @NotNull
    public androidx.databinding.ObservableInt wakeupHour;
    @NotNull
    public androidx.databinding.ObservableInt wakeupMinute;
    @NotNull
    public TimePickerDialog.OnTimeSetListener onBedTimeSetListener;
    @NotNull
    public TimePickerDialog.OnTimeSetListener wakeupTimeSetListener;
    /**
     * Takes (bed hour, bed minute, wake hour, wake minute) in that order; null until setCallback
     * is called.
     */
    public kotlin.jvm.functions.Function4<? super Integer, ? super Integer, ? super Integer, ? super Integer, kotlin.Unit> callback;

    @NotNull
    public final androidx.databinding.ObservableInt getOnBedHour() {
        return this.onBedHour;
    }

    @NotNull
    public final androidx.databinding.ObservableInt getOnBedMinute() {
        return this.onBedMinute;
    }

    @NotNull
    public final androidx.databinding.ObservableInt getWakeupHour() {
        return this.wakeupHour;
    }

    @NotNull
    public final androidx.databinding.ObservableInt getWakeupMinute() {
        return this.wakeupMinute;
    }

    public final void setCallback(@NotNull kotlin.jvm.functions.Function4<? super Integer, ? super Integer, ? super Integer, ? super Integer, kotlin.Unit> callback) {
        // checkNotNullParameter rejects null, so this setter can replace the callback but never
        // clear it.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "<set-?>");
        this.callback = callback;
    }

    public final void onBackClicked(@NotNull View v) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(v, "v");
        requireFragmentManager().popBackStack();
    }

    /**
     * Calls callback with (bed hour, bed minute, wake hour, wake minute) only when it is set, then
     * pops either way. Each get() result is unboxed to int.
     */
    public final void onDoneClicked(@NotNull View v) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(v, "v");
        if (this.callback != null) {
            kotlin.jvm.functions.Function4<? super Integer, ? super Integer, ? super Integer, ? super Integer, kotlin.Unit> timeCallback = this.callback;
            if (timeCallback == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("callback");
                throw null;
            }

            int onbed_hour = this.onBedHour.get();
            int onbed_min = this.onBedMinute.get();
            int wakeup_hour = this.wakeupHour.get();
            int wakeup_min = this.wakeupMinute.get();
            // Example: with an arguments Bundle that has none of the four keys and no picks, this
            // call receives (22, 0, 7, 0).
            timeCallback.invoke(onbed_hour, onbed_min, wakeup_hour, wakeup_min);
        }

        // Runs whether or not a callback was set, so Done always closes the screen.
        requireFragmentManager().popBackStack();
    }

    public final void onOnBedClicked(@NotNull View v) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(v, "v");
        // The dialog opens at the stored bed time, so reopening starts at the last pick; the final
        // argument true selects the 24-hour view.
        int initHour = (Integer)this.onBedHour.get();
        int initMin = (Integer)this.onBedMinute.get();
        (new TimePickerDialog(getContext(), this.onBedTimeSetListener, initHour, initMin, true)).show();
    }

    public final void onWakeupClicked(@NotNull View v) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(v, "v");
        // Uses wakeupTimeSetListener, so a pick here writes only the two wake-up fields.
        int initHour = (Integer)this.wakeupHour.get();
        int initMin = (Integer)this.wakeupMinute.get();
        (new TimePickerDialog(getContext(), this.wakeupTimeSetListener, initHour, initMin, true)).show();
    }

    public final void setupTitle(@NotNull View v) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(v, "v");
        // Binds the title layout by the sleep_title id inside v; both uses below check the binding
        // for null.
        TitleBarLayoutBinding binding = (TitleBarLayoutBinding) androidx.databinding.DataBindingUtil.bind(v.findViewById(R.id.sleep_title));

        if (binding != null) {
            binding.setTitle("设置睡眠时间");
        }

        if (binding != null) {
            final ImageView backBt = binding.titleBack;
            if (backBt != null) {
                // Returning Unit.INSTANCE keeps the listener's non-null check on invoke's result
                // from throwing.
                backBt.setOnClickListener(new app.call.ClickFunctionListener((kotlin.jvm.functions.Function1<View, kotlin.Unit>) clicked -> {
                    onBackClicked(clicked);
                    return kotlin.Unit.INSTANCE;
                }));
            }
        }

    }

    public final void setupViews(View v) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(v, "v");
        this.binding = (SleepBinding)androidx.databinding.DataBindingUtil.bind(v);
        SleepBinding sleepBinding = this.binding;
        if (sleepBinding != null) {
            final Button doneBt = sleepBinding.sleepDone;
            if (doneBt != null) {
                doneBt.setOnClickListener(new app.call.ClickFunctionListener((kotlin.jvm.functions.Function1<View, kotlin.Unit>) clicked -> {
                    onDoneClicked(clicked);
                    return kotlin.Unit.INSTANCE;
                }));
            }
        }


        // Each holder stays null when there are no arguments; the getInt default is used only when
        // a Bundle exists but lacks that key.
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

        // With no arguments the fields keep their current values, zero on a new instance or the
        // values left by an earlier view and its picks, since the fields live as long as the
        // fragment.
        if (onbed_hour_ != null) {
            this.onBedHour.set(onbed_hour_);
        }

        if (onbed_min_ != null) {
            this.onBedMinute.set(onbed_min_);
        }

        if (wakeup_hour_ != null) {
            this.wakeupHour.set(wakeup_hour_);
        }

        if (wakeup_min_ != null) {
            this.wakeupMinute.set(wakeup_min_);
        }

        sleepBinding = this.binding;
        if (sleepBinding != null) {
            // The binding gets the same ObservableInt objects the listeners update, so later set
            // calls reach the layout without calling these setters again.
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

        // The time text and the edit icon beside it open the same dialog, so either view can be
        // tapped.
        sleepBinding = this.binding;
        if (sleepBinding != null) {
            final TextView onbedTBt = sleepBinding.onbedTime;
            if (onbedTBt != null) {
                onbedTBt.setOnClickListener(new app.call.ClickFunctionListener((kotlin.jvm.functions.Function1<View, kotlin.Unit>) clicked -> {
                    onOnBedClicked(clicked);
                    return kotlin.Unit.INSTANCE;
                }));
            }
        }

        sleepBinding = this.binding;
        if (sleepBinding != null) {
            final ImageView onbedEBt = sleepBinding.onbedEdit;
            if (onbedEBt != null) {
                onbedEBt.setOnClickListener(new app.call.ClickFunctionListener((kotlin.jvm.functions.Function1<View, kotlin.Unit>) clicked -> {
                    onOnBedClicked(clicked);
                    return kotlin.Unit.INSTANCE;
                }));
            }
        }

        sleepBinding = this.binding;
        if (sleepBinding != null) {
            final TextView wakeupTBt = sleepBinding.wakeupTime;
            if (wakeupTBt != null) {
                wakeupTBt.setOnClickListener(new app.call.ClickFunctionListener((kotlin.jvm.functions.Function1<View, kotlin.Unit>) clicked -> {
                    onWakeupClicked(clicked);
                    return kotlin.Unit.INSTANCE;
                }));
            }
        }

        sleepBinding = this.binding;
        if (sleepBinding != null) {
            final ImageView wakeupEBt = sleepBinding.wakeupEdit;
            if (wakeupEBt != null) {
                wakeupEBt.setOnClickListener(new app.call.ClickFunctionListener((kotlin.jvm.functions.Function1<View, kotlin.Unit>) clicked -> {
                    onWakeupClicked(clicked);
                    return kotlin.Unit.INSTANCE;
                }));
            }
        }

    }

    @NotNull
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View v = inflater.inflate(R.layout.sleep_time, container, false);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(v, "v");
        // setupViews runs first so the values are seeded and the click listeners are in place
        // before the view is returned.
        this.setupViews(v);
        this.setupTitle(v);
        return v;
    }

    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
    }

    public void onDestroyView() {
        super.onDestroyView();
        this.release();
    }

    /**
     * These lifecycle overrides do nothing beyond calling super.
     */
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

    /**
     * Empty; the fragment registers nothing that needs undoing, so onDestroyView's call has no
     * effect.
     */
    public void release() {
    }


    public SleepTimeFragment() {
        // ObservableInt() starts at 0, which is what the fields keep when no arguments are given.
        this.onBedHour = new androidx.databinding.ObservableInt();
        this.onBedMinute = new androidx.databinding.ObservableInt();
        this.wakeupHour = new androidx.databinding.ObservableInt();
        this.wakeupMinute = new androidx.databinding.ObservableInt();
        // The listener sets hour and minute separately, and each set notifies the bound views on
        // its own.
        this.onBedTimeSetListener = (TimePickerDialog.OnTimeSetListener)(new TimePickerDialog.OnTimeSetListener() {
            public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                SleepTimeFragment.this.getOnBedHour().set(hourOfDay);
                SleepTimeFragment.this.getOnBedMinute().set(minute);
            }
        });
        this.wakeupTimeSetListener = (TimePickerDialog.OnTimeSetListener)(new TimePickerDialog.OnTimeSetListener() {
            public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                SleepTimeFragment.this.getWakeupHour().set(hourOfDay);
                SleepTimeFragment.this.getWakeupMinute().set(minute);
            }
        });
    }
}
