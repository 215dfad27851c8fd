/*
 * Observable series of vital-sign samples: a start time string and a list of Rates entries kept in
 * insertion order, both empty at construction.
 */
package com.obsalor.anzj.daily;

import androidx.databinding.BaseObservable;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

public final class HeartBreathe extends BaseObservable {
    @NotNull
    public String start_time;

    @NotNull
    public final String getStartTime() {
        return this.start_time;
    }

    @NotNull
    public ArrayList<Rates> data;

    @NotNull
    public final ArrayList<Rates> getData() {
        return this.data;
    }

    public HeartBreathe() {
        this.start_time = "";
        this.data = new ArrayList<>();
    }
}
