/*
 * Parcelable model of a light control tied to a wardship, holding its id, the wardship id and
 * name, a switch state and a list of LightDevice entries. writeToParcel leaves out devices, so a
 * Light read from a parcel starts with the empty list made by the no-argument constructor.
 * LightDevice is a separately parcelable, observable entry with id, kind, owner, sensor id, status
 * and online and alarm flags; of its setters, only setStatus notifies bound views.
 */
package com.obsalor.anzj.home;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

public final class Light implements Parcelable {
    public int light_id;

    public final int getLightId() {
        return this.light_id;
    }

    public int wardship_id;

    public final int getWardshipId() {
        return this.wardship_id;
    }

    @NotNull
    public String wardship_name;

    public final String getWardshipName() {
        return this.wardship_name;
    }

    @NotNull
    public ArrayList<LightDevice> devices;

    @NotNull
    public final ArrayList<LightDevice> getDevices() {
        return this.devices;
    }

    public int light_switch;

    public final int getLightSwitch() {
        return this.light_switch;
    }

    public final void setLightSwitch(int lightSwitch) {

        this.light_switch = lightSwitch;
    }

    public final void ensureWardshipName() {
        // Only an empty name is replaced with the constructor's default; the field must not be
        // null, since length() is called on it.
        if (this.wardship_name.length() < 1) {
            this.wardship_name = "睡眠监护带";
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NotNull Parcel parcel, int i) {
        // The order must match the Parcel constructor: light_id, wardship_id, wardship_name,
        // light_switch.
        parcel.writeInt(this.light_id);
        parcel.writeInt(this.wardship_id);
        parcel.writeString(this.wardship_name);
        parcel.writeInt(this.light_switch);
    }

    public Light() {
        // Both ids and the switch start at -1, and the wardship name starts at a fixed default
        // label.
        this.light_id = -1;
        this.wardship_id = -1;
        this.wardship_name = "睡眠监护带";
        this.devices = new ArrayList<>();
        this.light_switch = -1;
    }

    public Light(@NotNull Parcel parcel) {
        // this() runs first so the devices list exists and defaults are set; the parcel values
        // then overwrite them, and a null name becomes "null".
        this();
        this.light_id = parcel.readInt();
        this.wardship_id = parcel.readInt();
        this.wardship_name = String.valueOf(parcel.readString());
        this.light_switch = parcel.readInt();
    }

    public static final class LightCreator implements Parcelable.Creator<Light> {

        @NotNull
        @Override
        public Light createFromParcel(@NotNull Parcel parcel) {
            return new Light(parcel);
        }

        @NotNull
        @Override
        public Light[] newArray(int size) {
            return new Light[size];
        }
    }

    public static final LightCreator CREATOR = new LightCreator();

    public static final class LightDevice extends BaseObservable implements Parcelable {
        /**
         * Android looks up this nested CREATOR to rebuild LightDevice entries from a Parcel.
         */
        public static final LightDeviceCreator CREATOR = new LightDeviceCreator();

        public int id;

        public int kind;

        @NotNull
        public String owner;

        public final int getId() {
            return this.id;
        }

        public final String getOwner() {
            return this.owner;
        }

        public int sensorId;

        public final int getSensorId() {
            return this.sensorId;
        }

        public int status;

        public final int getStatus() {
            return status;
        }

        public final void setStatus(int value) {
            status = value;
            // Notifies with id 36; setOnline and setAlarm change their flags without notifying.
            notifyPropertyChanged(36);
        }

        public boolean online;

        public final boolean isOnline() {
            return this.online;
        }

        public final void setOnline(boolean online) {
            this.online = online;
        }

        public boolean alarm;

        public final boolean isAlarm() {
            return this.alarm;
        }

        public final void setAlarm(boolean alarm) {
            this.alarm = alarm;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NotNull Parcel parcel, int i) {
            parcel.writeInt(this.id);
            parcel.writeInt(this.kind);
            parcel.writeString(this.owner);
            parcel.writeInt(this.sensorId);
            parcel.writeInt(this.status);
            // Each boolean is written as one byte, 1 or 0, and read back as true for any nonzero
            // byte.
            parcel.writeByte((byte) (this.online ? 1 : 0));
            parcel.writeByte((byte) (this.alarm ? 1 : 0));
        }

        public static final class LightDeviceCreator implements Parcelable.Creator<LightDevice> {
            @NotNull
            @Override
            public LightDevice createFromParcel(@NotNull Parcel parcel) {
                return new LightDevice(parcel);
            }

            @NotNull
            @Override
            public LightDevice[] newArray(int size) {
                return new LightDevice[size];
            }
        }

        public LightDevice() {
            // Defaults: status 1, kind 3, a fixed owner name, sensorId -1 and id 0, with both
            // flags false.
            status = 1;
            kind = 3;
            owner = "李四";
            sensorId = -1;
        }

        public LightDevice(@NotNull Parcel parcel) {
            this();
            id = parcel.readInt();
            kind = parcel.readInt();
            owner = String.valueOf(parcel.readString());
            sensorId = parcel.readInt();
            // Reads follow the write order; status goes through setStatus, so it notifies with id
            // 36 while no listener is attached yet.
            setStatus(parcel.readInt());
            online = parcel.readByte() != (byte) 0;
            this.alarm = parcel.readByte() != (byte) 0;
        }
    }
}
