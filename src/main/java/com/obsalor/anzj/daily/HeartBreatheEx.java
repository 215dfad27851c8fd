/*
 * Single heart or breathing event: type, value, description, device id and time. The constructor
 * fixes the final fields at type 1, value -1 and an empty description.
 */
package com.obsalor.anzj.daily;

import org.jetbrains.annotations.NotNull;

public final class HeartBreatheEx {
    public final int type;

    public final int value;

    @NotNull
    public final String desc;

    public int device_id;

    @NotNull
    public String time;

    public HeartBreatheEx() {
        this.type = 1;
        this.value = -1;
        this.desc = "";
        this.device_id = -1;
        this.time = "";
    }
}
