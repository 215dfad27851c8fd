/*
 * Abstract binding that keeps typed views for a task screen, including an included title bar, plus
 * six value fields that subclasses fill through abstract setters. A second set of accessors
 * exposes the same state under other names. Each of those either forwards to one abstract setter
 * or returns one field, so both sets of names reach the same values.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

public abstract class TimerTaskBinding extends ViewDataBinding {
    public final TextView intervalValue;
    public final Button taskBtn;
    public final TextView taskIntervalBegin;
    public final SwitchCompat taskSwitch;
    public final TextView taskTime;
    public final TextView taskTimeValue;
    public final ImageView taskTimerEdt;
    public final TextView taskTitle;
    public final View timerIntervalLine;
    public final TitleBarBinding timerTaskTitle;

    /**
     * Protected so that subclass setters can store into these fields; the getters read them
     * directly and do not trigger a rebind.
     */
    protected Integer mStatus;
    protected Integer mType;
    protected String mIntervalBegin;
    protected Integer mHour;
    protected Integer mInterval;
    protected Integer mMin;

    public TimerTaskBinding(Object component, View view, int elementCount, TextView intervalValue1, Button taskBtn1, TextView taskIntervalBegin1, SwitchCompat taskSwitch1, TextView taskTime1, TextView taskTimeValue1, ImageView taskTimerEdt1, TextView taskTitle1, TextView todoText, View timerIntervalLine1, TitleBarBinding timerTaskTitle1, View timerTitleLine, View timerToastLine) {
        super(component, view, elementCount);
        this.intervalValue = intervalValue1;
        this.taskBtn = taskBtn1;
        this.taskIntervalBegin = taskIntervalBegin1;
        this.taskSwitch = taskSwitch1;
        this.taskTime = taskTime1;
        this.taskTimeValue = taskTimeValue1;
        this.taskTimerEdt = taskTimerEdt1;
        this.taskTitle = taskTitle1;
        this.timerIntervalLine = timerIntervalLine1;
        this.timerTaskTitle = timerTaskTitle1;
        // Makes this binding the container of the title bar's binding, so the title bar's rebinds
        // go through this one.
        setContainedBinding(timerTaskTitle1);
    }

    /**
     * Implemented by a subclass; the alias methods below reach these setters.
     */
    public abstract void setStatus(Integer status);

    public abstract void setType(Integer type);

    public abstract void setIntervalBegin(String intervalBegin);

    public abstract void setHour(Integer hour);

    public abstract void setInterval(Integer interval);

    public abstract void setMin(Integer min);

    public Integer getHour() {
        return mHour;
    }

    public Integer getMin() {
        return mMin;
    }

    /**
     * The screen's names for the same variables: taskInterval is the status, taskHour the interval, taskSecond the
     * type and intervalText the interval's begin time.
     */
    public void setTaskHour(Integer num) {
        setInterval(num);
    }

    public void setIntervalText(String str) {
        setIntervalBegin(str);
    }

    public void setTaskInterval(Integer num) {
        setStatus(num);
    }

    public void setTaskSecond(Integer num) {
        setType(num);
    }

    public Integer getTaskHour() {
        // Pairs with setTaskHour, which forwards to setInterval, by reading mInterval.
        // getTaskInterval and getTaskSecond pair with their setters in the same way through
        // mStatus and mType.
        return this.mInterval;
    }

    public Integer getTaskInterval() {
        return this.mStatus;
    }

    public Integer getTaskSecond() {
        return this.mType;
    }
}
