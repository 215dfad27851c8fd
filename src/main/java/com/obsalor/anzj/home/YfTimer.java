/*
 * Holds a timer's status, task id, an integer action code and a time string such as "07:30", and
 * splits that string into hour and minute numbers. The parcel constructor reads the four fields in
 * exactly the order writeToParcel writes them (int, long, int, string), so both methods must
 * change together.
 */
package com.obsalor.anzj.home;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.text.StringsKt;

public final class YfTimer implements Parcelable {

    public static final CREATOR CREATOR = new CREATOR();

    public int status;

    /**
     * Stays -1 until setTask_id assigns an id.
     */
    public long task_id = -1L;

    public int todo;

    /**
     * getHour and getMinute parse this string by splitting it at its first colon.
     */
    public String time = "00:00";

    public YfTimer() {

    }

    public final int getStatus() {
        return status;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final long getTask_id() {
        return task_id;
    }

    public final void setTask_id(long task_id) {
        this.task_id = task_id;
    }

    public final int getTodo() {
        return todo;
    }

    public final void setTodo(int todo) {
        this.todo = todo;
    }

    public final void setTime(String time) {
        this.time = time;
    }

    public final int getHour() {
        // Takes the text before the first colon, or the whole string if there is no colon, so
        // "07:30" gives 7. parseInt throws NumberFormatException on text that is not a number.
        return Integer.parseInt(StringsKt.substringBefore(time, ":", time));
    }

    public final int getMinute() {
        // Takes the text after the first colon, so "07:30" gives 30. Without a colon the whole
        // string is parsed, so "5" gives 5 for both hour and minute.
        return Integer.parseInt(StringsKt.substringAfter(time, ":", time));
    }

    public YfTimer(Parcel parcel) {
        this();
        status = parcel.readInt();
        task_id = parcel.readLong();
        todo = parcel.readInt();
        time = String.valueOf(parcel.readString());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(status);
        parcel.writeLong(task_id);
        parcel.writeInt(todo);
        parcel.writeString(time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final class CREATOR implements Parcelable.Creator<YfTimer> {
        @Override
        public YfTimer createFromParcel(Parcel parcel) {
            return new YfTimer(parcel);
        }

        @Override
        public YfTimer[] newArray(int size) {
            return new YfTimer[size];
        }
    }

}
