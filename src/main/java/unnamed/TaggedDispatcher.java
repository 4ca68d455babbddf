/*
 * Implements many unrelated library callback interfaces on one class, with the mode value deciding
 * which branch each shared method takes. The static helpers either read an Insets edge or build a
 * message from a prefix and values and throw. Checked exceptions are rethrown through the generic
 * sneakyThrow helper so no throws clause is needed. The other overrides fixed-return or empty
 * ones, or forward to library code: session-event encoding, extractor factories, playback listener
 * events, purchase updates, task continuations and version extraction.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Insets;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.media3.exoplayer.ExoTimeoutException;

import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.ApsExternalUserIdPayload;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.datatransport.Transformer;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.common.server.response.FastParser;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.sessions.EventGDTLogger;
import com.google.firebase.sessions.SessionEvent;
import com.google.firebase.sessions.SessionEvents;
import com.inmobi.media.Fi;

import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;

public final class TaggedDispatcher implements DrmSessionManager.DrmSessionReference, ApsExternalUserIdPayload.ExternalIdsSource, Transformer, Bundleable.Creator, ListenerSet.Event, ListenerEvent, ExtractorsFactory, Continuation, PurchasesUpdatedListener, LibraryVersionComponent.VersionExtractor {
    /**
     * The value is read by extract, invoke, onPurchasesUpdated and then. Values not named in a
     * switch take its default branch.
     */
    public final int mode;

    public TaggedDispatcher(int mode) {
        this.mode = mode;
    }

    /**
     * The logger argument is not stored; only mode 13 is recorded.
     */
    public TaggedDispatcher(EventGDTLogger logger) {
        this.mode = 13;
    }

    public static int insetsLeft(Insets insets) {
        return insets.left;
    }

    public static void throwIndexOutOfBounds() {
        throw new IndexOutOfBoundsException();
    }

    /**
     * The number is appended as decimal text and the int is appended as a char. For prefix "bad ",
     * number 5 and character 'x', the message is "bad 5x".
     */
    public static void throwIllegalArgumentWithNumberAndChar(int number, int character, String prefix) {
        String message = new StringBuilder(prefix).append(number).append((char) character).toString();
        throw new IllegalArgumentException(message.toString());
    }

    public static void throwIllegalArgumentWithChar(int character, String prefix) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append((char) character).toString());
    }

    /**
     * FileNotFoundException is checked, so it is caught at once and rethrown through sneakyThrow.
     * Callers therefore need no throws clause.
     */
    public static void throwFileNotFound(Object value, String prefix) {
        try {
            throw new FileNotFoundException(new StringBuilder(prefix).append(value).toString());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void throwFormattedIllegalArgument(String format, Object[] args) {
        String message = String.format(format, args);
        throw new IllegalArgumentException(message);
    }

    /**
     * The value is appended to the caller's own builder, which stays modified after the exception.
     */
    public static void throwRuntimeWithSuffix(StringBuilder builder, Object value) {
        builder.append(value);
        String message = builder.toString();
        throw new RuntimeException(message);
    }

    public static int insetsTop(Insets insets) {
        return insets.top;
    }

    public static void throwIllegalArgumentWithNumber(int number, String prefix) {
        String message = new StringBuilder(prefix).append(number).toString();
        throw new IllegalArgumentException(message);
    }

    public static int insetsRight(Insets insets) {
        return insets.right;
    }

    public static void throwParseExceptionWithChar(int character, String prefix) throws FastParser.ParseException {
        throw new FastParser.ParseException(new StringBuilder(prefix).append((char) character).toString());
    }

    public static int insetsBottom(Insets insets) {
        return insets.bottom;
    }

    /**
     * The argument must be a SessionEvent, or the cast throws ClassCastException. The event is
     * encoded to a string and its type is logged at debug level. The string is then returned as
     * bytes in TextCharsets.DEFAULT_CHARSET.
     */
    @Override
    public Object apply(Object transport) {
        SessionEvent sessionEvent = (SessionEvent) transport;
        EventGDTLogger.Companion companion = EventGDTLogger.Companion;
        String encode = SessionEvents.INSTANCE.getSESSION_EVENT_ENCODER$com_google_firebase_firebase_sessions().encode(sessionEvent);
        // Calling getClass on the encoded string makes a null result fail here with
        // NullPointerException instead of later.
        encode.getClass();
        Log.d("FirebaseSessions", "Session Event Type: " + sessionEvent.getEventType().name());
        byte[] bytes = encode.getBytes(TextCharsets.DEFAULT_CHARSET);
        bytes.getClass();
        return bytes;
    }

    @Override
    public Extractor[] createExtractors() {
        return new Extractor[0];
    }

    @Override
    public String extract(Object source) {
        Context context = (Context) source;
        // Mode 28 returns the target SDK version as a decimal string, or an empty string when no
        // ApplicationInfo is available. All other modes delegate to FirebaseCommonRegistrar.a.
        switch (mode) {
            case 28: {
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
            }
            default:
                return FirebaseCommonRegistrar.a(context);
        }
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // Whatever the ExoPlaybackException constructor throws is rethrown unchanged through
        // sneakyThrow.
        try {
            return new ExoPlaybackException(bundle);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public List get() {
        return AdRegistration.getApsExternalUserIdList();
    }

    @Override
    public void invoke(Object listener) {
        // Modes 15 and 17 cast the argument to Player.Listener, while 16 and the default cast it
        // to PlayerListener. A listener of the other type fails the cast.
        switch (mode) {
            case 15:
                ((Player.Listener) listener).onSeekProcessed();
                return;
            case 16:
                PlayerListener playerListener = (PlayerListener) listener;
                int i = MediaPlayerCore.PLAYER_STATE;
                // Mode 16 reports a release timeout to the listener by wrapping an
                // ExoTimeoutException in a media3 ExoPlaybackException.
                ExoTimeoutException source = new ExoTimeoutException("Player release timed out.");
                playerListener.onPlayerError(new androidx.media3.exoplayer.ExoPlaybackException(2, source, 1003));
                return;
            case 17:
                ((Player.Listener) listener).onRenderedFirstFrame();
                return;
            default:
                ((PlayerListener) listener).onRenderedFirstFrame();
                return;
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List purchases) {
        // Mode 23 forwards the result and purchases to Fi.b; every other mode forwards them to
        // Fi.a.
        switch (mode) {
            case 23:
                Fi.b(result, purchases);
                return;
            default:
                Fi.a(result, purchases);
                return;
        }
    }

    @Override
    public void release() {}

    @Override
    public Object then(Task task) {
        int code;
        // The task argument is ignored. The continuation yields a boxed 403 in mode 21 and -1 in
        // every other mode.
        switch (mode) {
            case 21:
                code = 403;
                break;
            default:
                code = -1;
                break;
        }
        return code;
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
        return new Extractor[0];
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
