/*
 * String helpers for URLs: one appends a query parameter, the other turns a time value into
 * seconds.
 */
package fm.player.ui.utils;

import fm.player.utils.DateTimeUtils;
import fm.player.utils.TimeSpan;

public class UrlUtils {

    static private final String TAG = "UrlUtils";

    /**
     * Uses & when the URL holds a ? anywhere, else ?; key and value are not encoded, and a null
     * value becomes the text null. Example: a?x=1 with y and 2 gives a?x=1&y=2.
     */
    public static String appendParamToUrl(String url, String key, Object value) {
        if (url.contains("?")) {
            return new StringBuilder(url)
                    .append("&")
                    .append(key)
                    .append("=")
                    .append(value)
                    .toString();
        } else {
            return new StringBuilder(url)
                    .append("?")
                    .append(key)
                    .append("=")
                    .append(value)
                    .toString();
        }
    }

    /**
     * Returns seconds, or -1 for an unknown shape. split drops trailing empty parts, so 5: yields
     * one part and -1; a non-numeric part in the colon forms throws NumberFormatException.
     */
    public static int parseTimeParamToSeconds(String t) {
        if (t.contains(":")) {
            String[] tValues = t.split(":");
            if (tValues.length == 3) {
                // For 1:02:03 the result sums hoursToSeconds(1), minutesToSeconds(2) and 3.
                int hours = DateTimeUtils.hoursToSeconds(Integer.parseInt(tValues[0]));
                int minutes = DateTimeUtils.minutesToSeconds(Integer.parseInt(tValues[1]));
                int seconds = Integer.parseInt(tValues[2]);
                return hours + minutes + seconds;
            } else if (tValues.length == 2) {
                int minutes = DateTimeUtils.minutesToSeconds(Integer.parseInt(tValues[0]));
                int seconds = Integer.parseInt(tValues[1]);
                return minutes + seconds;
            } else {
                // Corrupted/unknown time format
                return -1;
            }
        } else {
            // Without a colon, TimeSpan formats are tried before plain whole seconds.
            if (TimeSpan.supported(t)) {
                return (int) TimeSpan.parseStringTimeToSeconds(t);
            } else {
                try {
                    return Integer.parseInt(t);
                } catch (NumberFormatException e) {
                    // Corrupted/unknown time format
                    return -1;
                }
            }
        }
    }
}
