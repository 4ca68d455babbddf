package fm.player.utils;

import java.util.Locale;

/** Playback progress: percentages of a duration and times as "m:ss" or "h:mm:ss". */
public class ProgressUtils {

    /** The whole percentage of position in duration, 0 when duration is not positive. */
    public static int getProgressPercentage(long position, long duration) {
        if (duration <= 0) {
            return 0;
        }
        return (int) (position * 100 / duration);
    }

    public static int getPercentage(int value, int total) {
        return total == 0 ? 0 : (int) ((long) value * 100 / total);
    }

    public static double getPercentage(double value, double total) {
        return total == 0 ? 0 : value * 100 / total;
    }

    /** The position in milliseconds that progress percent of totalDuration stands for. */
    public static int progressToTimer(int progress, int totalDuration) {
        return (int) ((long) progress * totalDuration / 100);
    }

    public static String milliSecondsToTimer(long milliseconds) {
        long totalSeconds = Math.max(0, milliseconds) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    /** The time it takes to play milliseconds of audio at speed. */
    public static String milliSecondsToTimer(long milliseconds, float speed) {
        return milliSecondsToTimer(speed > 0 ? (long) (milliseconds / speed) : milliseconds);
    }

    /** Minutes only, as "12m", or hours and minutes, as "1h 05m". */
    public static String milliSecondsToTimerShorter(long milliseconds) {
        long totalMinutes = Math.max(0, milliseconds) / 60000;
        long hours = totalMinutes / 60;
        long minutes = totalMinutes % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%dh %02dm", hours, minutes);
        }
        return String.format(Locale.US, "%dm", minutes);
    }

    public static int milliSecondsToMinutes(long milliseconds) {
        return (int) (Math.max(0, milliseconds) / 60000);
    }

    public static int milliSecondsToMinutes(long milliseconds, float speed) {
        return milliSecondsToMinutes(speed > 0 ? (long) (milliseconds / speed) : milliseconds);
    }
}
