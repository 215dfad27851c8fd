/*
 * Observable turn-over summary: the largest count, the total time and a fixed 73-slot float array,
 * whose length is what toString reports.
 */
package com.obsalor.anzj.daily;

import androidx.databinding.BaseObservable;

import org.jetbrains.annotations.NotNull;

public final class RollOver extends BaseObservable {

    public int max;

    public long total_time;

    @NotNull
    public float[] times = new float[73];

    @NotNull
    @Override
    public String toString() {
        String ret = "max = " + this.max + " , total = " + this.total_time + ", values.sz = " + this.times.length;
        return ret;
    }
}
