/*
 * Plain holder for one sample's heart and respiratory rates; heart and breathe are separate public
 * ints without getters.
 */
package com.obsalor.anzj.daily;

public final class Rates {
    public int heart_rate;

    /**
     * 获取心率
     */
    public final int getHeartRate() {
        return this.heart_rate;
    }

    public int respiratory_rate;

    /**
     * 获取呼吸率
     */
    public final int getRespiratoryRate() {
        return this.respiratory_rate;
    }

    public int heart;
    public int breathe;
}
