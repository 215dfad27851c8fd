/*
 * Holds one day's observable sleep summary: counters for time in bed, calls, urgent alarms, bed
 * exits and turn-overs, plus a list of Record intervals. The constructor stamps the weekday and an
 * MM-dd date from the device clock. toString logs the header, the date and each record at error
 * level, and returns only the header.
 */
package com.obsalor.anzj.daily;

import android.util.Log;

import androidx.databinding.BaseObservable;

import org.jetbrains.annotations.NotNull;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class Daily extends BaseObservable {
    public int week;

    public final int getWeek() {
        return this.week;
    }

    public long onbed;

    public final long getOnbed() {
        return this.onbed;
    }

    public long onbed_night;

    public final long getOnbedNight() {
        return this.onbed_night;
    }

    public int call;

    public final int getCall() {
        return this.call;
    }

    public int urgent;

    public final int getUrgent() {
        return this.urgent;
    }

    public int leave_bed;

    public final int getLeaveBed() {
        return this.leave_bed;
    }

    public int turnover;

    public final int getTurnover() {
        return this.turnover;
    }

    @NotNull
    public String date;

    /**
     * 获得日期
     */
    @NotNull
    public final String getDate() {
        return this.date;
    }

    @NotNull
    public List<Record> record;

    /**
     * 获取记录
     */
    @NotNull
    public final List<Record> getRecord() {
        return this.record;
    }

    public Daily() {
        Date now = new Date();
        // Sunday counts as day 7
        this.week = now.getDay();
        // getDay returns 0 for Sunday through 6 for Saturday in the default time zone, so Monday
        // through Saturday stay 1 to 6 and the range is 1 to 7.
        this.week = this.week == 0 ? 7 : this.week;
        String str_format = "MM-dd";
        // applyPattern replaces the locale's default pattern, so 5 March formats as "03-05".
        SimpleDateFormat dateFormat = new SimpleDateFormat();
        dateFormat.applyPattern(str_format);
        this.date = dateFormat.format(new Date());

        this.record = new ArrayList<>();
    }

    @NotNull
    @Override
    public String toString() {
        // For weekday 3 with two records the header reads "week = 3,there are 2 records : ".
        String ret = "week = " + this.week + ",there are " + this.record.size() + " records : ";
        Log.e("Daily ", ret + " \n\n " + this.date + " ");

        for (Record r : this.record) {
            Log.e("Daily ", r + " ");
        }

        return ret;
    }
}
