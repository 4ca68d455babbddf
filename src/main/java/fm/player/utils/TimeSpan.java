/*
 * Parses short duration strings such as "1h 30m" or "500ms" into a length and a TimeUnit, and
 * converts them to seconds. parse scans every number-unit pair and folds each one into the running
 * total, keeping the finer of the two units. parseStringTimeToSeconds is the public entry point,
 * and supported is a quick letter check. Instances are immutable pairs of unit and length.
 */
package fm.player.utils;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.LogUtils;

public class TimeSpan {

    private static final String TAG = "TimeSpan";
    private static final String MILLISECOND = "ms";
    private static final String SECOND = "s";
    private static final String MINUTE = "m";
    private static final String HOUR = "h";
    private static final String DAY = "d";
    private static final String WEEK = "w";

    /**
     * The alternation tries "ms" before the single letters, so "500ms" is read as milliseconds,
     * not minutes. Matching ignores case, and spaces or tabs may separate number and unit.
     */
    private static final Pattern pattern = Pattern.compile("(\\d+)[ \\t]*(ms{1}|[wdhms]{1})", Pattern.CASE_INSENSITIVE);

    private final TimeUnit unit;
    private final long length;

    public TimeSpan(final TimeUnit unit, final long length) {
        this.unit = unit;
        this.length = length;
    }

    private static TimeSpan parse(String text) {
        if (text != null) {

            TimeSpan timeSpan = null;
            final Matcher matcher = pattern.matcher(text);

            // Each match is merged into the previous span. Text that does not match is ignored,
            // and a string with no match yields null.
            while (matcher.find()) {
                final String digitsStr = matcher.group(1);
                final String timeUnitStr = matcher.group(2).toLowerCase();

                long length = Long.parseLong(digitsStr);
                TimeUnit unit = null;

                if (WEEK.equals(timeUnitStr)) {
                    unit = TimeUnit.DAYS;
                    // Weeks have no TimeUnit, so they are stored as 7 days each.
                    length *= 7;
                } else if (DAY.equals(timeUnitStr)) {
                    unit = TimeUnit.DAYS;
                } else if (HOUR.equals(timeUnitStr)) {
                    unit = TimeUnit.HOURS;
                } else if (MINUTE.equals(timeUnitStr)) {
                    unit = TimeUnit.MINUTES;
                } else if (SECOND.equals(timeUnitStr)) {
                    unit = TimeUnit.SECONDS;
                } else if (MILLISECOND.equals(timeUnitStr)) {
                    unit = TimeUnit.MILLISECONDS;
                }

                // merge with the previously parsed span, keeping the finer unit
                if (timeSpan != null && unit != null) {
                    // The span accumulated so far has a unit at least as coarse, so it is converted
                    // into the new unit. For "1h 30m", 60 minutes are added to 30, giving 90 minutes.
                    if (timeSpan.getUnit().compareTo(unit) >= 0) {
                        length += unit.convert(timeSpan.getLength(), timeSpan.getUnit());
                    } else {
                        if (timeSpan.getUnit().compareTo(unit) < 0) {
                            // The new part has a coarser unit, so it is converted into the earlier unit.
                            // For "30m 1h", this gives 30 + 60 = 90 minutes.
                            length = timeSpan.getLength() + timeSpan.getUnit().convert(length, unit);
                            unit = timeSpan.getUnit();
                        }
                    }
                }

                timeSpan = new TimeSpan(unit, length);
            }

            return timeSpan;
        }

        return null;
    }

    /**
     * "1h 30m" gives 5400, and "2w" gives 1209600 (14 days).
     */
    public static long parseStringTimeToSeconds(String text) {
        TimeSpan timeSpan = TimeSpan.parse(text);
        if (timeSpan != null) {
            return timeSpan.getUnit().toSeconds(timeSpan.getLength());
        }

        // Returns -1 for null input or when no number-unit pair is found.
        return -1;
    }

    public long getLength() {
        return length;
    }

    public TimeUnit getUnit() {
        return unit;
    }

    private long toMilliseconds() {
        return getUnit().toMillis(getLength());
    }

    @Override
    public String toString() {
        if (unit == TimeUnit.DAYS) {
            return LogUtils.appendLongAndString(length, "d", new StringBuilder());
        } else if (unit == TimeUnit.HOURS) {
            return LogUtils.appendLongAndString(length, "h", new StringBuilder());
        } else if (unit == TimeUnit.MINUTES) {
            return LogUtils.appendLongAndString(length, "m", new StringBuilder());
        } else if (unit == TimeUnit.SECONDS) {
            return LogUtils.appendLongAndString(length, "s", new StringBuilder());
        } else if (unit == TimeUnit.MILLISECONDS) {
            return LogUtils.appendLongAndString(length, "ms", new StringBuilder());
        } else {
            // Covers units without their own suffix, such as NANOSECONDS or MICROSECONDS, by
            // converting to whole milliseconds.
            return unit.toMillis(length) + "ms";
        }
    }

    /**
     * Only tests whether one of the unit letters appears anywhere (case-sensitive). It does not
     * check that the text parses. text must not be null.
     */
    public static boolean supported(String text) {
        if (text.contains("w")
                || text.contains("d")
                || text.contains("h")
                || text.contains("m")
                || text.contains("s")
                || text.contains("ms")) {
            return true;
        }

        return false;
    }
}
