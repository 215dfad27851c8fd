/*
 * Observable, parcelable user profile with a name, an age, a boolean gender and in-bed and
 * out-of-bed clock times stored as strings. Each setter stores its value and then notifies bound
 * views with its own fixed property id. The constructor sets a placeholder name, "22:00" and
 * "07:00"; ensureDefaults puts those same values back only into fields that are empty. The parcel
 * carries name, age, gender, onbed and outbed in that order.
 */
package com.obsalor.anzj.home;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

import org.jetbrains.annotations.NotNull;

public final class User extends BaseObservable implements Parcelable{
    @NotNull
    public String onbed;

    @NotNull
    public final String getOnbed() {
        return this.onbed;
    }

    public final void setOnbed(@NotNull String value) {
        this.onbed = value;
        this.notifyPropertyChanged(55);
    }

    @NotNull
    public String outbed;

    @NotNull
    public final String getOutbed() {
        return this.outbed;
    }

    public final void setOutbed(@NotNull String value) {
        this.outbed = value;
        this.notifyPropertyChanged(61);
    }

    @NotNull
    public String user_name;

    @NotNull
    public final String getUserName() {
        return this.user_name;
    }

    public final void setUserName(@NotNull String value) {
        this.user_name = value;
        this.notifyPropertyChanged(100);
    }

    public int age;

    public final int getAge() {
        return this.age;
    }

    public final void setAge(int value) {
        this.age = value;
        this.notifyPropertyChanged(2);
    }

    public boolean gender;

    public final boolean isGender() {
        return this.gender;
    }

    public final void setGender(boolean value) {
        this.gender = value;
        this.notifyPropertyChanged(29);
    }

    public final void ensureDefaults() {
        // Only empty strings are replaced, and each replacement notifies; a null field would throw
        // on length().
        if (user_name.length() < 1) {
            this.setUserName("未命名");
        }

        if (onbed.length() < 1) {
            this.setOnbed("22:00");
        }

        if (outbed.length() < 1) {
            this.setOutbed("07:00");
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NotNull Parcel parcel, int i) {
        parcel.writeString(this.user_name);
        parcel.writeInt(this.age);
        // Gender travels as one byte, 1 for true and 0 for false, and any nonzero byte reads back
        // as true.
        parcel.writeByte((byte)(this.gender ? 1 : 0));
        parcel.writeString(this.onbed);
        parcel.writeString(this.outbed);
    }

    public User(@NotNull Parcel parcel) {
        // Defaults from this() are overwritten in write order; a null name makes the constructor
        // throw NullPointerException, while null times become "null" through String.valueOf.
        this();
        String str = parcel.readString();
        if(str == null){
            throw new NullPointerException();
        }
        this.setUserName(str);
        this.setAge(parcel.readInt());
        this.setGender(parcel.readByte() != (byte)0);
        this.setOnbed(String.valueOf(parcel.readString()));
        this.setOutbed(String.valueOf(parcel.readString()));
    }

    public User() {
        this.onbed = "22:00";
        this.outbed = "07:00";
        this.user_name = "未命名";
        // Age is left at 0 and gender defaults to true.
        this.gender = true;
    }

    public static final class UserCreator implements Parcelable.Creator<User> {

        @NotNull
        @Override
        public User createFromParcel(@NotNull Parcel parcel) {
            return new User(parcel);
        }

        @NotNull
        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    }

    /**
     * Android finds this public static CREATOR field by name when it recreates users from a
     * Parcel.
     */
    public static final User.UserCreator CREATOR = new UserCreator();
}
