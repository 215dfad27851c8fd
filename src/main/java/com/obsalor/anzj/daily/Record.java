/*
 * Interval of one bed state with start and end in epoch seconds, sortable by start. Conversions to
 * Date multiply by 1000 for milliseconds, and the local-time getters log each conversion at error
 * level.
 */
package com.obsalor.anzj.daily;

import android.util.Log;

import app.core.AppUtilKt;

import org.jetbrains.annotations.NotNull;

import java.util.Date;

public final class Record implements Comparable<Record> {
    public int type;

    public final int getType() {
        return this.type;
    }

    public long start;

    public long end;

    @NotNull
    @Override
    public String toString() {
        // Duration in raw seconds, e.g. start 3600 and end 3900 give "300 s".
        String hl = (this.end - this.start) + " s";
        String se = AppUtilKt.hms(new Date(this.end * 1000L));
        String ss = AppUtilKt.hms(new Date(this.start * 1000L));
        String st = "";
        // Type 1, type 2 and every other value each map to one of three fixed labels.
        if (this.type == 1) {
            st = "在床";
        } else if (this.type == 2) {
            st = "翻身";
        } else {
            st = "未工作";
        }

        String ret = "type = " + st  + ", " + ss + " - " + se + " = " + hl;
        return ret;
    }

    @Override
    public int compareTo(@NotNull Record other) {
        // Sorts ascending by start time, so a sorted list puts earlier intervals first.
        return (int)(this.start - other.start);
    }

    public final float getLocalStart() {
        Date d = new Date(this.start * 1000L);
        // AppUtilKt.daySeconds receives the millisecond Date built from the epoch seconds.
        float ret = AppUtilKt.daySeconds(d);
        Log.e("Daily ", "localStart start = " + this.start + " , ret = " + ret);
        return ret;
    }

    public final float getLocalEnd() {
        Date d = new Date(this.end * 1000L);
        float ret = AppUtilKt.daySeconds(d);
        Log.e("Daily ", "localEnd end = " + this.end + " , ret = " + ret);
        return ret;
    }
}
