/*
 * Plain holder for one stage of a period: phase code, percent share, duration, and start and end
 * values.
 */
package com.obsalor.anzj.daily;

import org.jetbrains.annotations.NotNull;

public final class Stage {
    public int phase;

    public final int getPhase() {
        return this.phase;
    }

    public final void setPhase(int phase) {

        this.phase = phase;
    }

    public float percent;

    public final float getPercent() {
        return this.percent;
    }

    public final void setPercent(float percent) {

        this.percent = percent;
    }

    public int duration;

    public final int getDuration() {
        return this.duration;
    }

    /**
     * start and end have no accessors and are left out of toString.
     */
    public int start;
    public int end;

    @NotNull
    @Override
    public String toString() {
        String ret = "stage = " + this.phase + " , duration = " + this.duration + ",percent = " + this.percent;
        return ret;
    }
}
