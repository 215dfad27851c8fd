/*
 * Models a socket device whose on/off state is a data-binding property and which holds a timer and
 * a countdown. The no-arg constructor fixes the device type and label. copyFrom and updateFrom
 * pull state from another socket. The Parcelable members write and read only the on/off flag, so a
 * socket rebuilt from a parcel gets a fresh timer and countdown from the default constructor.
 */
package com.obsalor.anzj.home;

import android.os.Parcel;
import android.os.Parcelable;

public final class YfSocket extends Device implements Parcelable {

    /**
     * Android finds the Parcelable creator through this static field named CREATOR.
     */
    public static final CREATOR CREATOR = new CREATOR();

    public boolean socket_switch = true;

    public YfTimer timer = new YfTimer();

    public CountDown countdown = new CountDown();

    public YfSocket() {
        super(3, "插座");
    }

    public final boolean getSocket_switch() {
        return socket_switch;
    }

    public final void setSocket_switch(boolean value) {
        socket_switch = value;
        // Fires a data-binding change with a generated property id so that bound views refresh.
        notifyPropertyChanged(83);
    }

    public final YfTimer getTimer() {
        return timer;
    }

    public final CountDown getCountdown() {
        return countdown;
    }

    public final void ensureDefaultName() {
        // Fills in a name only when the current one is empty: a socket with id 7 and no name gets
        // the constructor's label followed by 7.
        if (getName().length() < 1) {
            setName("插座" + getId());
        }
    }

    @Override
    public void copyFrom(Device device) {
        super.copyFrom(device);
        // The cast throws ClassCastException if a Device of another subtype is passed in.
        YfSocket socket = (YfSocket) device;

        // copyFrom takes only the switch state, while updateFrom also takes the timer and
        // countdown.
        setSocket_switch(socket.socket_switch);
    }

    @Override
    public void updateFrom(Device device) {
        super.updateFrom(device);
        YfSocket socket = (YfSocket) device;

        setSocket_switch(socket.socket_switch);
        // These lines assign references, so afterwards this socket and the source share the same
        // timer and countdown objects.
        timer = socket.timer;
        countdown = socket.countdown;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes one byte, 1 for on and 0 for off, which the parcel constructor reads back as its
        // only value.
        parcel.writeByte(socket_switch ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public YfSocket(Parcel parcel) {
        // Runs the default constructor first, so the type, label, timer and countdown are set
        // before the flag is read.
        this();
        setSocket_switch(parcel.readByte() != (byte) 0);
    }

    public static final class CREATOR implements Parcelable.Creator<YfSocket> {
        @Override
        public YfSocket createFromParcel(Parcel parcel) {
            return new YfSocket(parcel);
        }

        @Override
        public YfSocket[] newArray(int size) {
            return new YfSocket[size];
        }
    }
}
