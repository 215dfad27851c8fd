/*
 * Models a switch device whose on/off state is a data-binding property and which holds a timer and
 * a countdown. The no-arg constructor fixes the device type and label. copyFrom copies only the
 * on/off state from another switch, while updateFrom also takes that switch's timer and countdown.
 * A parcel carries only the on/off flag as one byte.
 */
package com.obsalor.anzj.home;

import android.os.Parcel;
import android.os.Parcelable;

public final class YfSwitch extends Device implements Parcelable {

    public static final CREATOR CREATOR = new CREATOR();

    public boolean onOff = true;

    public YfTimer timer = new YfTimer();

    public CountDown countdown = new CountDown();

    public YfSwitch() {
        super(4, "开关");
    }

    public final boolean getOnOff() {
        return onOff;
    }

    public final void setOnOff(boolean value) {
        onOff = value;
        // Notifies data-binding observers under a generated property id.
        notifyPropertyChanged(54);
    }

    public final YfTimer getTimer() {
        return timer;
    }

    public final CountDown getCountdown() {
        return countdown;
    }

    public final void ensureDefaultName() {
        // Leaves a non-empty name alone; an empty name on id 12 becomes the label followed by 12.
        if (getName().length() < 1) {
            setName("开关" + getId());
        }
    }

    @Override
    public void copyFrom(Device device) {
        super.copyFrom(device);
        // Throws ClassCastException unless the argument is a YfSwitch.
        YfSwitch ys = (YfSwitch) device;

        setOnOff(ys.onOff);
    }

    @Override
    public void updateFrom(Device device) {
        super.updateFrom(device);
        YfSwitch ys = (YfSwitch) device;

        setOnOff(ys.onOff);
        // Shares the source's timer and countdown objects instead of copying their fields.
        timer = ys.timer;
        countdown = ys.countdown;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByte(onOff ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public YfSwitch(Parcel parcel) {
        // Sets type, label, timer and countdown through the default constructor before reading the
        // single flag byte.
        this();
        setOnOff(parcel.readByte() != (byte) 0);
    }

    public static final class CREATOR implements Parcelable.Creator<YfSwitch> {
        @Override
        public YfSwitch createFromParcel(Parcel parcel) {
            return new YfSwitch(parcel);
        }

        @Override
        public YfSwitch[] newArray(int size) {
            return new YfSwitch[size];
        }
    }
}
