/*
 * Turns second counts and hour/minute pairs into zero-padded display strings: clock times,
 * durations with Chinese hour, minute and second markers, and weekday numerals. One shared
 * Formatter instance, built in the static initializer, does all the work, and the static methods
 * at the bottom only forward to it. The clock methods wrap input to one day. The duration methods
 * do not, except formatDurationFloat, which folds hours above 24. Several methods write their
 * intermediate values to the error log.
 */
package app.util;

import android.util.Log;

/**
 * to format time and HH:mm
 */
public class TimeStringUtil {
    /**
     * Assigned once by the static block before any static helper can run.
     */
    public static final Formatter formatter;

    public static final class Formatter {
        public Formatter() {
        }

        /**
         * Wraps the seconds to one day, then splits them. For example, 90061 gives 3661, which is
         * hour 1, min 1 and sec 1, so the result is "01:01:01". The minute and second parts carry
         * their own leading colon.
         */
        public final String formatClockFloat(float timeF) {
            int oneDaySecond = 24 * 60 * 60;    //一天的秒数
            float value = timeF % oneDaySecond;
            int hour = (int) (value / 3600);
            int min = (int) ((value - hour * 3600) / 60);
            int sec = (int) (value - hour * 3600 - min * 60);
            String h = hour < 10 ? "0" + hour : String.valueOf(hour);
            String m = min < 10 ? ":0" + min : ":" + min;
            String s = sec < 10 ? ":0" + sec : ":" + sec;
            String ret = h + m + s;
            Log.e("StringUtil", "valueToTime(F) value = " + value + ",hour = " + hour + ", min = " + min + ",sec = " + sec);
            return ret;
        }

        /**
         * Uses the same day wrap as the float version but returns only hours and minutes: 3725
         * gives hour 1 and min 2, so the result is "01:02".
         */
        public final String formatClockLong(long timeF) {
            final long oneDaySecond = 24 * 60 * 60;     //一天的秒数
            long value = timeF % oneDaySecond;
            long hour = value / 3600;
            long min = (value - hour * 3600) / 60;
            long sec = value - hour * 3600 - min * 60;
            String h = hour < 10 ? "0" + hour : String.valueOf(hour);
            String m = min < 10 ? "0" + min : String.valueOf(min);
            String s = sec < 10 ? "0" + sec : String.valueOf(sec);
            String ret = h + ":" + m;
            Log.e("StringUtil", "valueToTime(L) value = " + timeF + ",hour = " + hour + ", min = " + min + ",sec = " + sec);
            return ret;
        }

        /**
         * There is no day wrap, so hours can exceed 23. With any hours the result shows hours and
         * minutes, so 3725 gives "01时02分". Under an hour it shows minutes and seconds, so 125
         * gives "02分05秒".
         */
        public  final String formatDurationLong(long timeF) {
            final long oneHourSecond = 60 * 60;    //一小时的秒数
            long hour = timeF / oneHourSecond;
            long min = (timeF - hour * oneHourSecond) / 60;
            long sec = timeF - hour * oneHourSecond - min * 60;
            String h = hour < 10 ? "0" + hour : String.valueOf(hour);
            String m = min < 10 ? "0" + min : String.valueOf(min);
            String s = sec < 10 ? "0" + sec : String.valueOf(sec);
            String ret;
            if (hour > 0) {
                ret = h + "时" + m + "分";
            } else {
                ret = m + "分" + s + "秒";
            }
            Log.e("StringUtil", "howLongString" + " time = " + timeF  + ", ret = " + ret);
            return ret;
        }

        public final String formatDurationFloat(float timeF) {
            int hourInt = (int) (timeF / (60 * 60));
            int minInt = (int) ((timeF - hourInt * 3600) / 60);
            int secInt = (int) (timeF - hourInt * 3600 - minInt * 60);
            Log.e("StringUtil", "howLong" + " value = " + timeF  + ",hour = " + hourInt + ", mm = " + minInt + " , min = " + secInt);

            // Only hours strictly above 24 fold, so 90000 seconds (hour 25) becomes 1, while
            // exactly 24 stays 24.
            if (hourInt > 24) {
                hourInt = hourInt % 24;
            }

            // Any part below 1, including negatives, prints as "00".
            String h = hourInt < 1 ? "00" : (hourInt < 10 ? "0" + hourInt : String.valueOf
                    (hourInt));
            String m = minInt < 1 ? "00" : (minInt < 10 ? "0" + minInt : String.valueOf(minInt));
            String s = secInt < 1 ? "00" : (secInt < 10 ? "0" + secInt : String.valueOf(secInt));
            String ret;
            // The format is chosen after folding, so 48 hours folds to 0 and prints minutes and
            // seconds.
            if (hourInt > 0) {
                ret = h + "时" + m + "分";
            } else {
                ret = m + "分" + s + "秒";
            }
            return ret;
        }

        /**
         * Maps 1 to 6 to the numerals one to six and 7 to the Sunday character, so the week starts
         * on Monday. Any other value yields an empty string.
         */
        public final String weekdayName(int week) {
            String retWeek;
            switch (week) {
                case 1:
                    retWeek = "一";
                    break;
                case 2:
                    retWeek = "二";
                    break;
                case 3:
                    retWeek = "三";
                    break;
                case 4:
                    retWeek = "四";
                    break;
                case 5:
                    retWeek = "五";
                    break;
                case 6:
                    retWeek = "六";
                    break;
                case 7:
                    retWeek = "日";
                    break;
                default:
                    retWeek = "";
                    break;
            }

            return retWeek;
        }

        public final String formatHourMinute(int hour, int min) {
            String h = hour < 10 ? "0" + hour : String.valueOf(hour);
            String m = min < 10 ? "0" + min : String.valueOf(min);

            String ret = h + ":" + m;

            return ret;
        }

        public final String formatHourMinuteType(int hour, int min, int type) {
            String h = hour < 10 ? "0" + hour : String.valueOf(hour);
            String m = min < 10 ? "0" + min : String.valueOf(min);

            String ret;
            // Only a type of exactly 1 gives "HH:mm". Every other value gives the marker form, so
            // (8, 5, 2) gives "08时05分".
            if (type == 1) {
                ret = h + ":" + m;
            } else {
                ret = h + '时' + m + '分';
            }

            return ret;
        }

        /**
         * Minutes are not folded into hours, so 125 gives "02:05" and 3700 gives "61:40".
         */
        public final String formatMinuteSecond(int timeF) {
            String retText = "";
            String minute;
            String second;
            int min = timeF / 60;

            if (min < 10) {
                minute = "0" + min;
            } else {
                minute = String.valueOf(min);
            }

            int sec = timeF - min * 60;
            if (sec < 10) {
                second = "0" + sec;
            } else {
                second = String.valueOf(sec);
            }

            retText = minute + ":" + second;

            return retText;
        }

    }

    static {
        formatter = new Formatter();
    }

    /**
     * The clock methods and formatDurationFloat have no static wrapper here and are reached
     * through formatter.
     */
    public static final String durationText(long duration) {
        return formatter.formatDurationLong(duration);
    }

    public static final String minuteSecondText(int timeF) {
        return formatter.formatMinuteSecond(timeF);
    }

    public static final String hourMinuteText(int hour, int min) {
        return formatter.formatHourMinute(hour, min);
    }

    public static final String hourMinuteTypeText (int hour, int min, int type) {
        return formatter.formatHourMinuteType(hour, min, type);
    }

    public static final String weekdayName (int week) {
        return formatter.weekdayName(week);
    }
}
