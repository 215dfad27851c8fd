/*
 * Holds one alert record: an integer type code and a time string, with equals and hashCode over
 * both. The codes come in pairs: an even code starts an alert and the next odd code ends it (0/1
 * normal call, 2/3 off-bed, 4/5 emergency call, 6/7 voice help). getTypeName turns a code into its
 * display label.
 */
package app.alert.log;

import java.util.Objects;

public final class AlertLog {
    public AlertLog(int type, String timeStr) {
        this.type = type;
        this.timeStr = timeStr;
    }

    public final String getTimeStr() {
        return timeStr;
    }

    public String timeStr;

    public final int getType() {
        return type;
    }

    public int type;

    /**
     * Codes outside 0..7, for example 8, return an empty label.
     */
    public final String getTypeName() {
        switch (type) {
            case TYPE_NORMAL: return "普通呼叫";
            case TYPE_EMERGENCY_CALL: return "紧急呼叫";
            case TYPE_VOICE_HELP: return "语音求救";
            case TYPE_OFF_BED: return "离床";
            case TYPE_HELP_END: return "解除呼叫";
            case TYPE_EMERGENCY_END: return "解除紧急呼叫";
            case TYPE_VOICE_END: return "解除语音求救";
            case TYPE_OFF_BED_END: return "解除离床";
            default: return "";
        }
    }

    public final static int TYPE_NORMAL = 0;
    public final static int TYPE_EMERGENCY_CALL = 4;
    public final static int TYPE_VOICE_HELP = 6;
    public final static int TYPE_OFF_BED = 2;
    public final static int TYPE_HELP_END = 1;
    public final static int TYPE_EMERGENCY_END = 5;
    public final static int TYPE_VOICE_END = 7;
    public final static int TYPE_OFF_BED_END = 3;

    /**
     * Two logs are equal when type and timeStr match. Objects.equals treats two null times as
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        return this == o ||  o instanceof AlertLog &&
                type == ((AlertLog) o).type && Objects.equals(timeStr, ((AlertLog) o).timeStr);
    }

    @Override
    public int hashCode() {
        int result = type;
        // Example: type 2 with a null timeStr gives 31 * 2 + 0 = 62.
        result = 31 * result + (timeStr != null ? timeStr.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "AlertLog(type=" + type + ", timeStr=" + timeStr + ")";
    }
}
