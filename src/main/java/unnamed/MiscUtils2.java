/*
 * Static helpers with no shared state. They cover size arithmetic for encoded fields, an exact
 * long-to-int check, a Binder identity retry, building and configuring signal providers from
 * flags, calling functions on script objects, sending JavaScript text to a zzbtf, reading from
 * parcels, small map and preference helpers, and building log messages. Each method stands alone,
 * except that createConfiguredSignalProvider calls createSignalProvider and dispatchJsCall calls
 * computeStringSize.
 * Members that need Play services or ironSource internals, which are not in the build, stand in
 * the MiscUtils2Gms and MiscUtils2Ads files beside this.
 */
package unnamed;

import android.content.SharedPreferences;
import android.net.Uri;

import java.util.HashMap;

import org.json.JSONObject;

public abstract class MiscUtils2 {

    public static int sumWithOffset(int i, int i5, int i6, int i10) {
        // Example: sumWithOffset(10, 5, 3, 1) returns 10 + 5 - 3 + 1 = 13.
        return i + i5 - i6 + i10;
    }

    public static int scaledMax(int value, int factor, int divisor, int offset, int floor) {
        // The integer division truncates before the offset is added. With value 7, factor 3, divisor
        // 2, offset 1 and floor 5, 21 / 2 = 10, plus 1 gives 11, so the result is 11. A zero
        // divisor throws ArithmeticException.
        return Math.max(((value * factor) / divisor) + offset, floor);
    }

    public static int computeStringSize(int i, int i2, String str) {
        // Returns str's length plus both counts, with no separator counted; a null str throws
        // NullPointerException.
        return str.length() + i + i2;
    }

    public static int toIntExact(long value) {
        // Casting back and comparing catches any value outside int range: 2147483648L casts to
        // -2147483648, differs, and throws, while -5L passes.
        int i = (int) value;
        if (value != i) {
            throw new ArithmeticException();
        }
        return i;
    }

    public static Uri appendPathSegment(Uri uri, String path) {
        // appendPath encodes the segment, so a slash inside path stays within one segment instead
        // of starting a new one.
        return uri.buildUpon().appendPath(path).build();
    }

    public static String appendKeyValue(long value, String key, StringBuilder sb) {
        // The caller's builder keeps the appended text: sb "a", key "=" and value 5 return "a=5".
        sb.append(key);
        sb.append(value);
        return sb.toString();
    }

    public static HashMap mapOfTwoPairs(String key1, String value1, String key2, String value2) {
        // If key2 equals key1, value2 replaces value1 and the map holds a single entry.
        HashMap hashMap = new HashMap();
        hashMap.put(key1, value1);
        hashMap.put(key2, value2);
        return hashMap;
    }

    public static void putIntPreference(SharedPreferences sharedPreferences, String key, int value) {
        // commit writes synchronously on the calling thread.
        sharedPreferences.edit().putInt(key, value).commit();
    }

    public static boolean optBooleanEquals(JSONObject json, String key, Boolean expected) {
        // optBoolean returns false for a missing key, so Boolean.FALSE matches an absent key. A
        // null expected throws NullPointerException.
        return expected.equals(Boolean.valueOf(json.optBoolean(key)));
    }

    public static int computeDoubledQuotient(int dividend, int divisor, int addend) {
        // The division happens first, so any remainder is dropped before the doubling: 7, 2 and 1
        // give 3 + 3 + 1 = 7, not 8.
        int i = dividend / divisor;
        return i + i + addend;
    }
}
