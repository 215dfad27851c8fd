/*
 * Keeps references to a layout's two time texts, their two edit icons, a done button and an
 * included title bar binding, all taken from the view arguments a subclass passes to the
 * constructor. The four ObservableInt fields are public and are not set by the constructor, so
 * they stay null until assigned.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableInt;

/**
 * Base binding for the sleep screen. Subclasses implement the four setters for the ObservableInt data
 * fields.
 */
public abstract class SleepBinding extends ViewDataBinding {
    public final ImageView onbedEdit;
    public final TextView onbedTime;
    public final Button sleepDone;
    public final TitleBarBinding sleepTitle;
    public final ImageView wakeupEdit;
    public final TextView wakeupTime;
    /**
     * Public and not final, unlike the view fields, so code holding the binding can read or
     * replace these values directly.
     */
    public ObservableInt onbedTimeData;
    public ObservableInt sleepClockData;
    public ObservableInt wakeupTimeData;
    public ObservableInt wakeupClockData;

    public SleepBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView onbedEdt
            , ImageView onbedIcon
            , View onbedLine
            , TextView onbedTime
            , TextView onbedTitle
            , Button sleepBed
            , Button sleepBg
            , Button sleepClock
            , Button sleepDone
            , TitleBarBinding sleepTitle
            , View textView11
            , TextView textView5
            , ImageView wakeupEdt
            , ImageView wakeupIcon
            , View wakeupLine
            , TextView wakeupTime
            , TextView wakeupTitle
    ) {
        // localFieldCount comes from the subclass and sizes the base class's table of observable
        // registrations.
        super(bindingComponent, root, localFieldCount);
        this.onbedEdit = onbedEdt;
        this.onbedTime = onbedTime;
        this.sleepDone = sleepDone;
        this.sleepTitle = sleepTitle;
        // Links the included title bar binding to this one as its containing binding; it must run
        // after sleepTitle is assigned, because it uses that field.
        setContainedBinding(this.sleepTitle);
        this.wakeupEdit = wakeupEdt;
        this.wakeupTime = wakeupTime;
    }

    public abstract void setOnbedTimeData(ObservableInt onbedTimeData);

    public abstract void setSleepClockData(ObservableInt sleepClockData);

    public abstract void setWakeupTimeData(ObservableInt wakeupTimeData);

    public abstract void setWakeupClockData(ObservableInt wakeupClockData);
}
