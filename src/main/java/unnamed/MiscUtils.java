/*
 * Static helpers with no shared state: string and map building, preference and log writes,
 * releasing a Cursor, density and text-unit conversion to pixels, and drawing wrappers. Each
 * drawing wrapper takes a mask whose set bits mean the matching argument was left out. It replaces
 * those arguments with defaults and forwards one call to the DrawingScope or LayerDrawingScope.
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

import com.applovin.shadow.okio.Path;
import com.inmobi.media.Ej;
import com.inmobi.media.Z9;
import com.smaato.sdk.ng.analytics.ReportingEvent;

import fm.player.data.api.RestApiUrls;
import fm.player.utils.Phrase;

import j$.util.DesugarCollections;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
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
        return DesugarCollections.synchronizedMap(new HashMap());
    }

    /**
     * Validates the five values one by one, in argument order, through ParamUtil.validate.
     */
    public static void checkValues(int first, int second, int third, int fourth, int fifth) {
        ParamUtil.validate(first);
        ParamUtil.validate(second);
        ParamUtil.validate(third);
        ParamUtil.validate(fourth);
        ParamUtil.validate(fifth);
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

    public static void postWrapped(MediaEvent event, EventQueue queue) {
        queue.post(new androidx.media3.common.b(event));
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

    public static void addKey(com.ironsource.w5 source, Set keys) {
        keys.add(source.b());
    }

    public static void populateEvent(ReportingEvent event, String adFormat, String platform) {
        // The timestamp is wall-clock milliseconds at the moment of the call.
        event.setTimestamp(System.currentTimeMillis());
        event.setAdFormat(adFormat);
        event.setPlatform(platform);
    }

    public static void logWithPrefix(String prefix, String message, Z9 logger, String tag) {
        logger.b(tag, (new StringBuilder(prefix)).append(message).toString());
    }

    public static boolean matchesRegex(String regex, String input){
        // find() matches anywhere in input, so "\\d+" against "ab12" is true; the pattern is
        // compiled again on every call.
        return Pattern.compile(regex).matcher(input).find();
    }

    public static int toIntPixels(ScreenDensity density, float value) {
        value = density.toPx(value);
        // Both positive and negative infinity map to Integer.MAX_VALUE; finite values are rounded
        // by ItcState.roundToInt.
        if (Float.isInfinite(value)) {
            return Integer.MAX_VALUE;
        }
        else {
            return ItcState.roundToInt(value);
        }
    }

    public static float spToPx(long textUnit, ScreenDensity density) {
        // Only the type value 4294967296L converts: 14 with font scale 1.5 and density 2 gives 14
        // × 1.5 × 2 = 42 pixels. Any other type logs an error and yields 0.
        if (TextUnitKinds.matches(TextUnitPacking.getType(textUnit), 4294967296L)) {
            float value = TextUnitPacking.getValue(textUnit);
            float scaled = density.getFontScale() * value;
            return density.getDensity() * scaled;
        }
        else {
            ErrorReporter.report("Only Sp can convert to Px");
            return 0.0F;
        }
    }

    public static long toOffset(long dpSize, ScreenDensity density) {
        // The unspecified size stays unspecified; otherwise width and height are converted
        // separately and packed into one long.
        if (dpSize != DpSizes.UNSPECIFIED) {
            return NalParser.pack(density.toPx(DpSizes.getWidth(dpSize)), density.toPx(DpSizes.getHeight(dpSize)));
        }
        else {
            return Sizes.UNSPECIFIED;
        }
    }

    public static long offsetMinus(long size, long offset) {
        // Works per axis: a 100 by 80 size minus offset (10, 5) gives 90 by 75.
        return NalParser.pack(Sizes.getWidth(size) - Offsets.getX(offset), Sizes.getHeight(size) - Offsets.getY(offset));
    }

    public static void drawArcDefaults(DrawingScope scope, long color, float startAngle, float sweepAngle, long size, PaintStyle style) {
        scope.drawArc(color, startAngle, sweepAngle, Offsets.ZERO, size, style);
    }

    public static void drawLineDefaults(DrawingScope scope, long color, float radius, long center, int mask) {
        // Mask bit 4 replaces center with the scope's center; radius and color are always used as
        // given.
        scope.drawCircle(color, (mask & 4) != 0 ? scope.getCenter() : center, radius);
    }

    public static void drawImageDefaults(DrawingScope scope, PixelImage image, long srcOffset, long srcSize, long dstSize, float alpha, ColorTint tint, int filterQuality, int mask) {
        // Bits: 2 zeroes the source offset, 0x10 draws at source size, 0x20 forces alpha 1 and
        // 0x200 forces filter quality 1. The destination offset is always zero.
        scope.drawImage(image, (mask & 2) != 0 ? IntOffsets.ZERO : srcOffset, srcSize, IntOffsets.ZERO,
                (mask & 0x10) != 0 ? srcSize : dstSize, (mask & 0x20) != 0 ? 1.0F : alpha, tint,
                (mask & 0x200) != 0 ? 1 : filterQuality);
    }

    public static void drawPathDefaults(DrawingScope scope, PathShape path, PaintBrush brush, float alpha, PaintStyle style, int mask) {
        // Bit 4 forces alpha 1, and bit 8 swaps style for DefaultStyles.FILL.
        scope.drawPath(path, brush, (mask & 4) != 0 ? 1.0F : alpha, (mask & 8) != 0 ? DefaultStyles.FILL : style);
    }

    public static void drawRoundRectDefaults(DrawingScope scope, PaintBrush brush, long topLeft, long size, float alpha, ShapeStyle style, int mask) {
        topLeft = (mask & 2) != 0 ? Offsets.ZERO : topLeft;
        // Runs after topLeft is defaulted, so the filled size is measured from the final corner: a
        // 200 by 100 scope with topLeft (20, 10) and mask 4 gives 180 by 90.
        size = (mask & 0x4) != 0 ? offsetMinus(scope.getSize(), topLeft) : size;
        alpha = (mask & 0x8) != 0 ? 1.0F : alpha;
        style = (mask & 0x10) != 0 ? DefaultStyles.FILL : style;
        scope.drawBrushRect(brush, topLeft, size, alpha, style);
    }

    public static void drawPointsDefaults(DrawingScope scope, long color, long size, float alpha, ColorTint tint, int mask) {
        long topLeft = Offsets.ZERO;
        // The rectangle always starts at zero and is filled; bit 0x20 drops the tint, and bit 0x40
        // passes 3 instead of 0 as the last argument.
        scope.drawRect(color, topLeft, (mask & 4) != 0 ? offsetMinus(scope.getSize(), topLeft) : size,
                (mask & 8) != 0 ? 1.0F : alpha, DefaultStyles.FILL, (mask & 0x20) != 0 ? null : tint,
                (mask & 0x40) != 0 ? 3 : 0);
    }

    public static void drawShadowDefaults(LayerDrawingScope scope, PaintBrush brush, long topLeft, long size, long cornerRadius, ShapeStyle style, int mask) {
        if ((mask & 2) != 0) {
            topLeft = Offsets.ZERO;
        }
        if ((mask & 4) != 0) {
            size = offsetMinus(scope.getSize(), topLeft);
        }
        if ((mask & 0x20) != 0) {
            style = DefaultStyles.FILL;
        }
        // Alpha is always 1 here, and cornerRadius is forwarded as given.
        scope.drawRoundRect(brush, topLeft, size, cornerRadius, 1.0F, style);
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

    public static EmptyResult requireNonNullWrapper(Object value) {
        Checks.checkNotNull(value);
        return new EmptyResult();
    }

    public static androidx.fragment.app.a addFragmentTransaction(androidx.fragment.app.w manager, androidx.fragment.app.w owner) {
        manager.getClass();
        return new androidx.fragment.app.a(owner);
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

    public static String appendPath(Path path, String prefix) {
        return (new StringBuilder(prefix)).append(path).toString();
    }

    public static String appendEj(Ej ej, String name, String prefix) {
        // name is only checked for null and does not appear in the result.
        name.getClass();
        return (new StringBuilder(prefix)).append(ej).toString();
    }

    public static String appendFile(File file, String prefix) {
        return (new StringBuilder(prefix)).append(file).toString();
    }

    public static String appendFragment(String prefix, androidx.fragment.app.m fragment, String suffix) {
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
