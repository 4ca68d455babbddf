/*
 * Formats playback speed and sleep-timer values into display strings and maps a timer duration to
 * a progress value.
 */
package fm.player.ui.utils;

import android.content.Context;

import fm.player.R;

import java.util.Locale;

import unnamed.LogUtils;

public class PlayerStringUtils {

    public static String speedToString(float speed) {
        // Locale.US keeps the decimal point regardless of device locale, so 1.5 gives "1.5X" and 2
        // gives "2.0X".
        return String.format(Locale.US, "%.1f", speed) + "X";
    }

    /**
     * Hours appear only when non-zero and are unpadded, while minutes and seconds are always two
     * digits. For example, 3725 gives "1:02:05" and 125 gives "02:05".
     */
    public static String sleepTimeToString(Context c, int seconds) {
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        StringBuilder str = new StringBuilder();
        if (hours > 0) {
            str.append(hours).append(":");
        }
        if (minutes < 10) {
            str.append("0").append(minutes);
        } else {
            str.append(minutes);
        }
        str.append(":");
        if (secs < 10) {
            str.append("0").append(secs);
        } else {
            str.append(secs);
        }
        return str.toString();
    }

    /**
     * Under a minute shows seconds, and 0 or less gives an empty string. From 60 up it rounds
     * minutes up, so 61 shows 2 minutes and 60 shows 1.
     */
    public static String sleepRemainingTimeToString(Context c, int seconds) {
        if (seconds < 60) {
            if (seconds > 0) {
                return String.valueOf(seconds) + c.getString(R.string.time_seconds_short);
            } else {
                return "";
            }
        } else {
            return String.valueOf((int)Math.ceil(seconds / 60.0)) + c.getString(R.string.time_minutes_short);
        }
    }

    public static int sleepTimerToProgress(int seconds) {
        // Whole minutes plus one: 0 to 59 seconds map to 1, and 120 maps to 3.
        return (seconds / 60) + 1;
    }

    public static String getRemainingTimeWithNegativeSign(String timeString) {
        return LogUtils.concat("-", timeString);
    }

    public static String createNotificationTime(Context c, int seconds) {
        // Appends the minutes suffix to the number as passed, without converting seconds to
        // minutes.
        return seconds + c.getString(R.string.time_minutes_short);
    }

    public static String createConciseTime(String hours, String min) {
        return LogUtils.concat(hours, "/", min);
    }

    public static String createConciseTime(String min) {
        return min;
    }
}
