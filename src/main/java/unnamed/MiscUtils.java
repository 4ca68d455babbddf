/*
 * Static helpers with no shared state: string and map building, preference and log writes,
 * releasing a Cursor, density and text-unit conversion to pixels, and drawing wrappers. Each
 * drawing wrapper takes a mask whose set bits mean the matching argument was left out. It replaces
 * those arguments with defaults and forwards one call to the DrawingScope or LayerDrawingScope.
 * Members that need library internals not in the build (the drawing wrappers among them) stand in
 * the MiscUtilsCompose, MiscUtilsAds, MiscUtilsAndroidx and MiscUtilsUnresolved files beside this.
 */
package unnamed;

import android.content.ContentProviderClient;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.drm.DrmManagerClient;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.util.Log;

import fm.player.data.api.RestApiUrls;
import fm.player.utils.Phrase;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.regex.Pattern;

public abstract class MiscUtils {

    public static StringBuilder newStringBuilder(String prefix){
        return new StringBuilder().append(prefix);
    }

    public static Bundle newStringBundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static Bundle newTwoEntryBundle(String key1, String value1, String key2, String value2) {
        Bundle bundle = newStringBundle(key1, value1);
        bundle.putString(key2, value2);
        return bundle;
    }

    public static HashMap singletonMap(String key, String value){
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    /**
     * Each single call locks the map, but iterating over it still needs a synchronized block on
     * the returned map.
     */
    public static Map newSynchronizedHashMap() {
        return Collections.synchronizedMap(new HashMap());
    }

    /**
     * With x 3, y 4 and labels "w=" and ",h=", appends "w=3,h=4" after whatever sb already holds.
     */
    public static void appendAll(int x, int y, String firstLabel, String secondLabel, StringBuilder sb){
        sb.append(firstLabel);
        sb.append(x);
        sb.append(secondLabel);
        sb.append(y);
    }

    public static void logDebugWithValue(int value, String message, String tag){
        Log.d(tag, (new StringBuilder(message)).append(value).toString());
    }

    public static void putBooleanPref(SharedPreferences preferences, String key, boolean value) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // reporting no failure.
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Branches are tried in order and stop at the first match; a null resource matches none and
     * reaches ErrorReporter.reportIllegalArgument.
     */
    public static void closeQuietly(Cursor resource){
        try {
            if (resource instanceof AutoCloseable) {
                resource.close();
                return;
            }
            if (resource instanceof ExecutorService) {
                ExecutorUtils.close((ExecutorService)resource);
                return;
            }
            if (resource instanceof TypedArray) {
                ((TypedArray)resource).recycle();
                return;
            }
            if (resource instanceof MediaMetadataRetriever) {
                ((MediaMetadataRetriever)resource).release();
                return;
            }
            if ((Object)resource instanceof MediaDrm) {
                ((MediaDrm)(Object)resource).release();
                return;
            }
            if (resource instanceof DrmManagerClient) {
                ((DrmManagerClient)resource).release();
                return;
            }
            if (resource instanceof ContentProviderClient) {
                ((ContentProviderClient)resource).release();
                return;
            }
            ErrorReporter.reportIllegalArgument("Cannot close " + resource);
        }
        catch (Throwable error) {
            // Any throwable from a release call, checked or not, leaves unchanged and unwrapped.
            throw sneakyThrow(error);
        }
    }

    public static boolean matchesRegex(String regex, String input){
        // find() matches anywhere in input, so "\\d+" against "ab12" is true; the pattern is
        // compiled again on every call.
        return Pattern.compile(regex).matcher(input).find();
    }

    public static float lerpScaled(float value, float origin, float scale, float base) {
        // lerpScaled(5, 2, 3, 10) is (5 − 2) × 3 + 10 = 19.
        return (value - origin) * scale + base;
    }

    public static int sumFive(int first, int second, int third, int fourth, int fifth) {
        return first + second + third + fourth + fifth;
    }

    public static int hashCombine(int seed, int multiplier, String text) {
        // Both steps wrap on int overflow rather than failing.
        seed += text.hashCode();
        return seed * multiplier;
    }

    public static CharSequence formatQuantityPhrase(int pluralsId, int quantity, int value, Resources resources, String key) {
        // quantity picks the plural form and value fills the key placeholder, so the two may
        // differ.
        return Phrase.from(resources.getQuantityString(pluralsId, quantity)).put(key, value).format();
    }

    public static String randomUuidString() {
        String uuid = UUID.randomUUID().toString();
        return uuid;
    }

    /**
     * Appends the API host name, then first, second and third, and returns the builder's whole
     * content: ("/", "de", builder, "/") gives the host followed by "/de/".
     */
    public static String buildHostUrl(String first, String second, StringBuilder builder, String third) {
        builder.append(RestApiUrls.getHostname());
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }

    public static String appendIntAndString(int value, String text, StringBuilder builder) {
        // text comes before value despite the parameter order: (5, "n=") appends "n=5", and the
        // return is the builder's whole content.
        builder.append(text);
        builder.append(value);
        return builder.toString();
    }

    public static String appendFile(File file, String prefix) {
        return (new StringBuilder(prefix)).append(file).toString();
    }

    public static String appendFragment(String prefix, androidx.fragment.app.Fragment fragment, String suffix) {
        return (new StringBuilder(prefix)).append(fragment).append(suffix).toString();
    }

    public static String concatStrings(String first, String second) {
        return first + second;
    }

    public static String concatFour(String first, String second, String third, String fourth) {
        return (new StringBuilder(first)).append(second).append(third).append(fourth).toString();
    }

    public static String toLowerCaseLocale(Locale locale, String text, Locale targetLocale) {
        locale.getClass();
        // Only targetLocale governs case mapping, as in Turkish, where "I" lowers to a dotless i;
        // locale is just null-checked.
        text = text.toLowerCase(targetLocale);
        return text;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
