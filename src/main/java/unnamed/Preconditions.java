/*
 * Groups static methods that each build a message from their arguments and throw, so a caller
 * raises a formatted exception in one call. The class also implements several unrelated library
 * callbacks as instance methods. Only fromBundle reads the type field, to choose which object to
 * rebuild from a Bundle; the other callbacks ignore it and forward to static methods or act on the
 * task they get.
 */
package unnamed;

import android.media.metrics.LogSessionId;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.HeartRating;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PercentageRating;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Rating;
import com.google.android.exoplayer2.StarRating;
import com.google.android.exoplayer2.ThumbRating;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ts.PsExtractor;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.components.DependencyException;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;

import fm.player.analytics.RemoteConfigManager;
import fm.player.playback.PlaybackService;
import fm.player.utils.EpisodeTranscriptHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import net.pubnative.lite.sdk.utils.svgparser.SVGParseException;
import net.sourceforge.jaad.aac.AACException;

/**
 * Shared throw helpers plus several callback implementations; the bundle creator picks its
 * behaviour from {@link #type}.
 */
public final class Preconditions implements Bundleable.Creator, EpisodeTranscriptHelper.LoadTranscriptUrlCallback, ExtractorsFactory, OnCompleteListener, BufferCallback, Continuation {
    /**
     * Selector for fromBundle: 0, 2 and 3 pick specific decoders, and every other value falls into
     * the rating branch.
     */
    public final int type;

    /**
     * The coordinator argument is not kept; type is set to 27, which fromBundle handles in its
     * rating branch.
     */
    public Preconditions(SessionReportingCoordinator coordinator) {
        type = 27;
    }

    /**
     * Returns the platform constant for no log session; the LogSessionId class exists from Android
     * API 31.
     */
    public static LogSessionId noneLogSessionId() {
        return LogSessionId.LOG_SESSION_ID_NONE;
    }

    public static void throwIllegalArgument() {
        throw new IllegalArgumentException();
    }

    /**
     * The message is the prefix, then width, 'x' and height, e.g. (640, 480, "Bad size: ") gives
     * "Bad size: 640x480".
     */
    public static void throwIllegalSize(int width, int height, String str) {
        throw new IllegalArgumentException(new StringBuilder(str).append(width).append('x').append(height).toString());
    }

    /**
     * For streamLength 80 and contentLength 100 the message reads "Content-Length (100) and stream
     * length (80) disagree".
     */
    public static void throwLengthMismatch(int streamLength, long contentLength) throws IOException {
        throw new IOException("Content-Length (" + contentLength + ") and stream length (" + streamLength + ") disagree");
    }

    public static void throwIllegalStateWithInt(int i, String str) {
        throw new IllegalStateException(new StringBuilder(str).append(i).toString().toString());
    }

    /**
     * Appends the index to the caller's own builder, so that builder is changed as the exception
     * is thrown.
     */
    public static void throwIndexOutOfBounds(int i, StringBuilder stringBuilder) {
        stringBuilder.append(i);
        String message = stringBuilder.toString();
        throw new IndexOutOfBoundsException(message);
    }

    /**
     * String.valueOf turns a null argument into the text "null" rather than failing.
     */
    public static void throwIllegalArgumentOf(Object obj) {
        throw new IllegalArgumentException(String.valueOf(obj));
    }

    /**
     * first.toString() is called directly, so a null first argument raises NullPointerException in
     * place of ClassCastException; a null second prints as "null".
     */
    public static void throwClassCast(Object first, Object second) {
        throw new ClassCastException("" + first.toString() + second);
    }

    /**
     * Joins the three parts with no separator and keeps cause as the new exception's cause.
     */
    public static void throwIllegalStateWithCause(Object first, Object second, Object third, Throwable cause) {
        String message = "" + first + second + third;
        throw new IllegalStateException(message, cause);
    }

    public static void throwIllegalStateWithObject(Object obj, String str) {
        String message = new StringBuilder(str).append(obj).toString();
        throw new IllegalStateException(message);
    }

    /**
     * The message order is str, then first, then second, e.g. (7, "id ", "x") gives "id 7x".
     */
    public static void throwIllegalStateWithPair(Object first, String str, Object second) {
        throw new IllegalStateException(new StringBuilder(str).append(first).append(second).toString().toString());
    }

    public static void throwSvgParse(String str) throws SVGParseException {
        throw new SVGParseException(str);
    }

    /**
     * The int is cast to char, so (sb, 5, 65) appends "5A" to the caller's builder before
     * throwing.
     */
    public static void throwIllegalArgumentWithChar(StringBuilder stringBuilder, int i, int character) {
        stringBuilder.append(i);
        stringBuilder.append((char) character);
        String message = stringBuilder.toString();
        throw new IllegalArgumentException(message.toString());
    }

    /**
     * Any non-zero flag becomes true for the second constructor argument. The exception is caught
     * and rethrown through rethrowUnchecked, so this method needs no throws clause.
     */
    public static void throwAacException(int flag, String str) {
        try {
            throw new AACException(str, flag != 0);
        } catch (Throwable e) {
            throw Preconditions.rethrowUnchecked(e);
        }
    }

    /**
     * Unlike throwIllegalArgumentOf, a null argument here fails with NullPointerException from
     * toString.
     */
    public static void throwIllegalStateOf(Object object) {
        throw new IllegalStateException(object.toString());
    }

    /**
     * The DependencyException message is str, then first, then second, with no separators.
     */
    public static void throwDependency(Object first, String str, Object second) {
        throw new DependencyException(new StringBuilder(str).append(first).append(second).toString());
    }

    public static void throwIllegalState(String str) {
        throw new IllegalStateException(str);
    }

    public static void throwIllegalStateWithNumber(int i, String str) {
        throw new IllegalStateException(new StringBuilder(str).append(i).toString().toString());
    }

    public static void throwIllegalArgumentWithPair(Object first, String str, Object second) {
        throw new IllegalArgumentException(new StringBuilder(str).append(first).append(second).toString().toString());
    }

    public static void throwIllegalArgumentMessage(String str) {
        throw new IllegalArgumentException(str);
    }

    public static void throwIllegalStateWithParts(Object first, String str, Object second) {
        throw new IllegalStateException(new StringBuilder(str).append(first).append(second).toString());
    }

    /**
     * Casts the argument to BufferEntry and reads data only to fail fast: ClassCastException for
     * any other type, NullPointerException when data is null; nothing else happens.
     */
    @Override
    public final void accept(Object obj) {
        ((BufferEntry) obj).data.getClass();
    }

    @Override
    public final Extractor[] createExtractors() {
        // Each call builds a new one-element array with a new PsExtractor, so callers never share
        // an extractor instance.
        return new Extractor[]{new PsExtractor()};
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        int type = this.type;
        int index = 0;
        MediaItem item = null;
        Bundleable bundleable = null;
        switch (type) {
            case 0:
                {
                    // Missing keys default to 1.0, that is normal speed and pitch.
                    float speed = bundle.getFloat(PlaybackParameters.c, 1.0F);
                    float pitch = bundle.getFloat(PlaybackParameters.d, 1.0F);
                    return new PlaybackParameters(speed, pitch);
                }
            case 2:
                {
                    ArrayList<Integer> commandList = bundle.getIntegerArrayList(Player.Commands.c);
                    Player.Commands commands;
                    // A missing list yields the shared EMPTY commands; otherwise every stored
                    // command is added in list order.
                    if (commandList == null) {
                        commands = Player.Commands.EMPTY;
                    } else {
                        Player.Commands.Builder builder = new Player.Commands.Builder();
                        for (; index < commandList.size(); index++) {
                            builder.add(commandList.get(index).intValue());
                        }
                        commands = builder.build();
                    }
                    return commands;
                }
            case 3:
                {
                    int mediaItemIndex = bundle.getInt(Player.PositionInfo.b, 0);
                    Bundle mediaItemBundle = bundle.getBundle(Player.PositionInfo.c);
                    // The media item is rebuilt only when its nested bundle exists; otherwise null
                    // is passed on.
                    if (mediaItemBundle != null) {
                        item = MediaItem.CREATOR.fromBundle(mediaItemBundle);
                        bundleable = item;
                    }
                    int periodIndex = bundle.getInt(Player.PositionInfo.d, 0);
                    long positionMs = bundle.getLong(Player.PositionInfo.e, 0L);
                    long contentPositionMs = bundle.getLong(Player.PositionInfo.f, 0L);
                    // Absent keys give 0 for the indices and positions and -1 for both ad fields.
                    int adGroupIndex = bundle.getInt(Player.PositionInfo.g, -1);
                    int adIndexInAdGroup = bundle.getInt(Player.PositionInfo.h, -1);
                    // Both uid arguments are null; only the indices, item and positions come from
                    // the bundle.
                    return new Player.PositionInfo(null, mediaItemIndex, item, null, periodIndex, positionMs, contentPositionMs, adGroupIndex, adIndexInAdGroup);
                }
            default:
                {
                    // A missing type reads as -1, so an empty bundle reaches the error branch and
                    // throws IllegalArgumentException.
                    int ratingType = bundle.getInt(Rating.b, -1);
                    // 0 picks heart, 1 percentage, 2 star and 3 thumb; the chosen creator reads
                    // the rest of the same bundle.
                    if (ratingType != 0) {
                        if (ratingType != 1) {
                            if (ratingType != 2) {
                                if (ratingType == 3) {
                                    bundleable = (Rating) ThumbRating.CREATOR.fromBundle(bundle);
                                } else {
                                    throwIllegalArgumentMessage(StringConcat.appendInt(ratingType, "Unknown RatingType: "));
                                }
                            } else {
                                bundleable = (Rating) StarRating.CREATOR.fromBundle(bundle);
                            }
                        } else {
                            bundleable = (Rating) PercentageRating.CREATOR.fromBundle(bundle);
                        }
                    } else {
                        bundleable = (Rating) HeartRating.CREATOR.fromBundle(bundle);
                    }
                    return bundleable;
                }
        }
    }

    @Override
    public final void loaded(String first, String second) {
        // Passes both strings unchanged to the static PlaybackService handler.
        PlaybackService.onTranscriptUrlLoaded(first, second);
    }

    @Override
    public final void onComplete(Task task) {
        // Hands the completed task, successful or not, to RemoteConfigManager.
        RemoteConfigManager.logDeviceToken(task);
    }

    @Override
    public final Object then(Task task) {
        // On success the report file is deleted after logging; a failed delete is only logged as a
        // warning, and true is still returned.
        if (task.isSuccessful()) {
            CrashlyticsReportWithSessionId crashlyticsReportWithSessionId = (CrashlyticsReportWithSessionId) task.getResult();
            Logger.getLogger().d("Crashlytics report successfully enqueued to DataTransport: " + crashlyticsReportWithSessionId.getSessionId());
            File reportFile = crashlyticsReportWithSessionId.getReportFile();
            if (reportFile.delete()) {
                Logger.getLogger().d("Deleted report file: " + reportFile.getPath());
            } else {
                Logger.getLogger().w("Crashlytics could not delete report file: " + reportFile.getPath());
            }
            return Boolean.valueOf(true);
        }
        // A failed task returns false and logs its exception; getResult is never called on that
        // path.
        Logger.getLogger().w("Crashlytics report could not be enqueued to DataTransport", task.getException());
        return Boolean.valueOf(false);
    }

    public Preconditions(int type) {
        // Instances built here keep the given type for fromBundle; any value outside 0, 2 and 3
        // falls into the rating branch.
        this.type = type;
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        // Ignores the uri and the map, so every source gets the same single-extractor set.
        return createExtractors();
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        // With nothing else to bind it, T in the throws clause is inferred as RuntimeException at
        // the call site, so the compiler accepts the throw. The cast is erased at run time, and
        // the original throwable leaves unchanged, checked or not. Returning RuntimeException lets
        // callers write throw rethrowUnchecked(e).
        throw (T) th;
    }
}
