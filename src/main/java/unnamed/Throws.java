/*
 * Collects static helpers that build an exception message and throw. It also holds thin wrappers
 * that return WindowInsets.CONSUMED, the DISPLAY locale category, and char or code-point streams
 * converted to the desugared IntStream. Each instance also acts as an ExoPlayer extractor factory,
 * a Trusted Web Activity fallback strategy and a VideoSize creator from a Bundle. A single mode
 * field drives both the extractor and the launch switches, so one mode value fixes an instance's
 * behaviour in both roles.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowInsets;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.database.DatabaseIOException;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;
import com.google.android.exoplayer2.extractor.wav.WavExtractor;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.androidbrowserhelper.trusted.ChromeOsSupport;
import com.google.androidbrowserhelper.trusted.LauncherActivityMetadata;
import com.google.androidbrowserhelper.trusted.TwaLauncher;
import com.google.androidbrowserhelper.trusted.WebViewFallbackActivity;
import com.google.common.base.VerifyException;

import j$.util.stream.IntStream;
import j$.util.stream.IntStream$VivifiedWrapper;

import java.io.FileNotFoundException;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;

public final class Throws implements ExtractorsFactory, TwaLauncher.FallbackStrategy, Bundleable.Creator {

    /**
     * Mode 0 selects the TS extractor and mode 1 the custom-tab launch; any other value selects
     * WAV extraction and the WebView fallback.
     */
    public final int mode;

    public Throws(int mode) {
        this.mode = mode;
    }

    public static WindowInsets consumedWindowInsets() {
        return WindowInsets.CONSUMED;
    }

    public static Locale.Category displayCategory() {
        return Locale.Category.DISPLAY;
    }

    public static IntStream codePoints(CharSequence charSequence) {
        return IntStream$VivifiedWrapper.convert(charSequence.codePoints());
    }

    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }

    public static void throwArrayIndexWriteFailure(int character, int index) {
        // The int is cast to char, so 65 prints as "A".
        throw new ArrayIndexOutOfBoundsException("Failed writing " + ((char) character) + " at index " + index);
    }

    public static void throwUtf8LengthOverflow(long length) {
        throw new IllegalArgumentException("UTF-8 length does not fit in int: " + length);
    }

    public static void throwDatabaseIo(SQLException sQLException) {
        try {
            // The checked DatabaseIOException is caught straight away and rethrown through
            // sneakyThrow, which lets it leave a method that declares no checked exceptions.
            throw new DatabaseIOException(sQLException);
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally; the throw in front of it only satisfies the
            // compiler.
            throw sneakyThrow(thrown);
        }
    }

    public static void throwIllegalArgument(Object first, Object second, Object third) {
        // String concatenation turns null arguments into "null" and never throws on them.
        throw new IllegalArgumentException("" + first + second + third);
    }

    public static void throwIllegalArgumentWithMessage(Object value, String message) {
        throw new IllegalArgumentException(new StringBuilder(message).append(value).toString());
    }

    public static void throwIllegalArgumentCombined(Object value, String message, Object suffix) {
        throw new IllegalArgumentException(new StringBuilder(message).append(value).append(suffix).toString());
    }

    public static void throwException(String str) {
        try {
            throw new Exception(str);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void throwIllegalArgumentFormatted(String message, Object first, Object second, Object third) {
        throw new IllegalArgumentException(new StringBuilder(message).append(first).append(second).append(third).toString());
    }

    public static void throwIllegalArgumentCaused(String message, Object value, Throwable th) {
        throw new IllegalArgumentException(new StringBuilder(message).append(value).toString(), th);
    }

    public static void throwFormatted(String str, Object[] objArr) {
        // If the format string does not match its arguments, String.format throws its own
        // exception before this one is created.
        throw new ArrayIndexOutOfBoundsException(String.format(str, objArr));
    }

    public static void throwIllegalStateAppended(StringBuilder sb, Object obj) {
        // The caller's builder is changed before the throw.
        sb.append(obj);
        throw new IllegalStateException(sb.toString());
    }

    public static void throwIllegalArgumentAppended(StringBuilder sb, Object obj, Object obj2) {
        sb.append(obj);
        sb.append(obj2);
        throw new IllegalArgumentException(sb.toString());
    }

    public static IntStream chars(CharSequence charSequence) {
        return IntStream$VivifiedWrapper.convert(charSequence.chars());
    }

    public static void throwArrayIndexWriteMessage(int character, int index) {
        throw new ArrayIndexOutOfBoundsException("Failed writing " + ((char) character) + " at index " + index);
    }

    public static void throwFileNotFound(Object obj, String str) throws FileNotFoundException {
        throw new FileNotFoundException(new StringBuilder(str).append(obj).toString());
    }

    public static void throwVerify(String str) {
        throw new VerifyException(str);
    }

    public static void throwIllegalStateWithMessage(Object obj, String str) {
        throw new IllegalStateException(new StringBuilder(str).append(obj).toString());
    }

    @Override
    public final void launch(Context context, LauncherParams launcherParams, String str, Runnable runnable) {
        switch (this.mode) {
            case 1:
                // Without a package name the intent is left unbound, so the system picks the
                // handler.
                CustomTabIntent customTabIntent = launcherParams.intentBuilder.build();
                Intent intent = customTabIntent.intent;
                if (str != null) {
                    intent.setPackage(str);
                }
                // On ChromeOS running Android apps, the extra asks for the tab to open as a
                // Trusted Web Activity.
                if (ChromeOsSupport.isRunningOnArc(context.getPackageManager())) {
                    intent.putExtra("android.support.customtabs.extra.LAUNCH_AS_TRUSTED_WEB_ACTIVITY", true);
                }
                customTabIntent.openUri(context, launcherParams.url);
                // The callback is optional and runs only after the launch has been started.
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
            default:
                context.startActivity(WebViewFallbackActivity.createLaunchIntent(context, launcherParams.url, LauncherActivityMetadata.parse(context)));
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
        }
    }

    @Override
    public final Extractor[] createExtractors() {
        switch (this.mode) {
            case 0:
                return new Extractor[]{new TsExtractor()};
            default:
                return new Extractor[]{new WavExtractor()};
        }
    }

    @Override
    public final Extractor[] createExtractors(Uri uri, Map map) {
        // The URI and response headers are ignored, and both branches give the same extractor as
        // the no-argument version.
        switch (this.mode) {
            case 0:
                return createExtractors();
            default:
                return createExtractors();
        }
    }

    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        // A missing key falls back to 0 for the three int values and to 1.0 for the float.
        return new VideoSize(bundle.getInt(VideoSize.b, 0), bundle.getInt(VideoSize.c, 0), bundle.getInt(VideoSize.d, 0), bundle.getFloat(VideoSize.e, 1.0f));
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast does no check at runtime and the original throwable propagates
        // unchanged.
        throw (T) thrown;
    }
}
