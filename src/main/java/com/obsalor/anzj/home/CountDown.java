package com.obsalor.anzj.home;

import android.os.Parcel;
import android.os.Parcelable;

import org.jetbrains.annotations.NotNull;

public final class CountDown implements Parcelable {
    public int status;

    public final int getStatus() {
        return this.status;
    }

    public final void setStatus(int status) {

        this.status = status;
    }

    public long task_id;

    public final long getTaskId() {
        return this.task_id;
    }

    public final void setTaskId(long taskId) {

        this.task_id = taskId;
    }

    public int todo;

    public final int getTodo() {
        return this.todo;
    }

    public final void setTodo(int todo) {

        this.todo = todo;
    }

    public int interval;

    public final int getInterval() {
        return this.interval;
    }

    public final void setInterval(int interval) {

        this.interval = interval;
    }

    @NotNull
    public String begin_time;

    @NotNull
    public final String getBeginTime() {
        return this.begin_time;
    }

    public final void setBeginTime(@NotNull String beginTime) {

        this.begin_time = beginTime;
    }

    // whole hours of the interval (in seconds); 1 when no interval is set
    public final int getIntervalHours() {
        // 5400 s gives 1 and 1800 s gives 0; zero or negative gives 1.
        return this.interval > 0 ? this.interval / 3600 : 1;
    }

    // minutes left over after the whole hours of the interval
    public final int getIntervalMinutes() {
        if(this.interval > 0){

            int hours = this.interval / 3600;
            // For 5400 s, hours is 1 and (5400 - 3600) / 60 gives 30 minutes; without a positive
            // interval the pair shows as 1 h 0 min.
            return ((this.interval - hours * 3600) / 60);
        }
        else{

            return 0;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NotNull Parcel parcel, int i) {
        parcel.writeInt(this.status);
        parcel.writeLong(this.task_id);
        parcel.writeInt(this.todo);
        parcel.writeInt(this.interval);
        parcel.writeString(this.begin_time);
    }

    public CountDown(@NotNull Parcel parcel) {
        // The defaults are overwritten by the reads below; a null begin time in the parcel becomes
        // the text "null" through String.valueOf.
        this.task_id = -1L;
        this.begin_time = "20:00";
        this.status = parcel.readInt();
        this.task_id = parcel.readLong();
        this.todo = parcel.readInt();
        this.interval = parcel.readInt();
        this.begin_time = String.valueOf(parcel.readString());
    }

    public CountDown() {
        this.task_id = -1L;
        this.begin_time = "20:00";
    }

    public static final class CountDownCreator implements Parcelable.Creator<CountDown> {

        @NotNull
        @Override
        public CountDown createFromParcel(@NotNull Parcel parcel) {
            return new CountDown(parcel);
        }

        @NotNull
        @Override
        public CountDown[] newArray(int size) {
            return new CountDown[size];
        }
    }

    /**
     * Android finds this public static CREATOR field by name when it recreates instances from a
     * Parcel.
     */
    public static final CountDown.CountDownCreator CREATOR = new CountDownCreator();
}
