package fm.player.utils;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Random;

/** Lenient number parsing (bad or empty text gives 0), pretty counts and random picks. */
public class NumberUtils {

    private static final Random RANDOM = new Random();

    public static int parseInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(value.trim());
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    public static int intValueOf(String value) {
        return parseInt(value);
    }

    public static long parseLong(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(value.trim());
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    /** 950 stays "950", 1234 becomes "1.2K", 2500000 becomes "2.5M". */
    public static String getPrettyCount(int count) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 999950) {
            return trim(String.format(Locale.US, "%.1f", count / 1000f)) + "K";
        }
        return trim(String.format(Locale.US, "%.1f", count / 1000000f)) + "M";
    }

    private static String trim(String number) {
        return number.endsWith(".0") ? number.substring(0, number.length() - 2) : number;
    }

    /** A number from min to max, both included. */
    public static int randomNumberFromRange(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }

    /** As randomNumberFromRange, but the same seed always gives the same number. */
    public static int getSingleSameRandomNumberFromRange(long seed, int min, int max) {
        return min + new Random(seed).nextInt(Math.max(1, max - min + 1));
    }

    /** As above, seeded by an id: a numeric id is its own seed, any other text its hash. */
    public static int getSingleSameRandomNumberFromRange(String seed, int min, int max) {
        long value = parseLong(seed);
        return getSingleSameRandomNumberFromRange(value != 0 || "0".equals(seed) ? value : (seed != null ? seed.hashCode() : 0), min, max);
    }
}
