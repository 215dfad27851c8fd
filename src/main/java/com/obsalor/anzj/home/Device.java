/*
 * Observable, parcelable model of a paired device with id, type, name, MAC, status, share state,
 * version and the UI flags editing and checked. The setters for name, mac, status, shared and
 * version store the value and then call notifyPropertyChanged with a fixed id; the id, type,
 * editing and checked setters notify nothing. copyFrom and updateFrom both copy those five
 * notifying fields from another device, leaving id, type and the flags as they were. The parcel
 * carries id, type, mac, status, shared and name in that order; version is not written, so a
 * device read back from a parcel has the constructor's "1.0.0".
 */
package com.obsalor.anzj.home;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

import org.jetbrains.annotations.NotNull;

public class Device extends BaseObservable implements Parcelable {
    @NotNull
    public static final String CHANGED = "com.obsalor.anzj.DEVICE_CHANGED";
    public int id;

    public final int getId() {
        return this.id;
    }

    public final void setId(int id) {

        this.id = id;
    }

    public int type;

    public final int getType() {
        return this.type;
    }

    public final void setType(int type) {

        this.type = type;
    }

    @NotNull
    public String name;

    /**
     * 获得名字
     */
    @NotNull
    public final String getName() {
        return this.name;
    }

    /**
     * 设置名字
     */
    public final void setName(@NotNull String value) {
        this.name = value;
        // Notifies with id 51; observers receive that id and can filter on it.
        this.notifyPropertyChanged(51);
    }

    @NotNull
    public String mac;

    /**
     * 获得Mac地址
     */
    @NotNull
    public final String getMac() {
        return this.mac;
    }

    /**
     * 设置Mac地址
     */
    public final void setMac(@NotNull String value) {
        this.mac = value;
        this.notifyPropertyChanged(45);
    }

    public int status;

    /**
     * 获得设备状态
     */
    public final int getStatus() {
        return this.status;
    }

    /**
     * 设置设备状态
     */
    public final void setStatus(int value) {
        this.status = value;
        this.notifyPropertyChanged(88);
    }

    public int shared;

    /**
     * 获得设备分享状态
     */
    public final int getShared() {
        return this.shared;
    }

    /**
     * 设置设备分享状态
     */
    public final void setShared(int value) {
        this.shared = value;
        this.notifyPropertyChanged(79);
    }

    @NotNull
    public String version;

    /**
     * 获得设备版本
     */
    @NotNull
    public final String getVersion() {
        return this.version;
    }

    /**
     * 设置设备版本
     */
    public final void setVersion(@NotNull String value) {

        this.version = value;
        this.notifyPropertyChanged(101);
    }

    public boolean editing;

    /**
     * 获得是否被编辑
     */
    public final boolean isEditing() {
        return this.editing;
    }

    /**
     * 设置是否被编辑
     */
    public final void setEditing(boolean editing) {

        this.editing = editing;
    }

    public boolean checked;

    /**
     * 获得是否被选中
     */
    public final boolean isChecked() {
        return this.checked;
    }

    /**
     * 设置是否被选中
     */
    public final void setChecked(boolean checked) {

        this.checked = checked;
    }

    public Device(int type) {
        this.type = type;
        // Defaults: id 1, empty name and MAC, version "1.0.0", and status and shared 0.
        this.id = 1;
        this.name = "";
        this.mac = "";
        this.version = "1.0.0";
    }

    public Device(int type, @NotNull String name) {
        this(type);
        // The name goes through setName, so it fires a notification, though nothing can be
        // registered yet during construction.
        this.setName(name);
    }

    public void copyFrom(@NotNull Device device) {
        // Each setter notifies on its own, so observers see five separate change events in this
        // order.
        this.setStatus(device.status);
        this.setShared(device.shared);
        this.setMac(device.mac);
        this.setName(device.name);
        this.setVersion(device.version);
    }

    public void updateFrom(@NotNull Device device) {
        this.setStatus(device.status);
        this.setShared(device.shared);
        this.setMac(device.mac);
        this.setName(device.name);
        this.setVersion(device.version);
    }

    public Device(@NotNull Parcel parcel) {
        // type is read from the parcel below
        this(0);
        // Reads in the order writeToParcel writes; id and type are set without notification, and a
        // null string becomes "null" through String.valueOf.
        this.id = parcel.readInt();
        this.type = parcel.readInt();
        this.setMac(String.valueOf(parcel.readString()));
        this.setStatus(parcel.readInt());
        this.setShared(parcel.readInt());
        this.setName(String.valueOf(parcel.readString()));
    }

    @NotNull
    @Override
    public String toString() {
        return "id = " + this.id + ",type = " + this.type + ",status = " + this.status + ",name = " + this.name;
    }

    /**
     * Empty here, and the class is not final, so subclasses can override release and clear.
     */
    public void release() {
    }

    public void clear() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NotNull Parcel parcel, int i) {
        // The order and types must mirror the Parcel constructor exactly, or the fields read back
        // shifted.
        parcel.writeInt(this.id);
        parcel.writeInt(this.type);
        parcel.writeString(this.mac);
        parcel.writeInt(this.status);
        parcel.writeInt(this.shared);
        parcel.writeString(this.name);
    }

    public static final class DeviceCreator implements Parcelable.Creator<Device> {

        /**
         * Returns the CHANGED action constant.
         */
        public String getChangedAction() {
            return Device.CHANGED;
        }

        @NotNull
        @Override
        public Device createFromParcel(@NotNull Parcel parcel) {
            return new Device(parcel);
        }

        @NotNull
        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    }

    /**
     * Android finds this public static CREATOR field by name when it recreates devices from a
     * Parcel.
     */
    public static final Device.DeviceCreator CREATOR = new DeviceCreator();
}
