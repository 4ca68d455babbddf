/*
 * Static helpers for several unrelated jobs; the only lazily initialized state is the main-thread
 * Handler, and a private sneakyThrow lets several methods rethrow checked exceptions unchanged.
 * SVG path text flows from parseSvgPath through parsePathData, which splits it into PathDataNode
 * commands, into appendSvgPathData, which replays them onto an android Path. parseConfigJson reads
 * review prompt settings by calling parseReviewConfig once for each user group. Coroutine sharing
 * goes through resolveChannelParams before produceChannel or launchStateFlow launch collection,
 * and the byte helpers read UTF-8 text and chunks from the head of a segmented buffer. The
 * remaining methods emit Compose content for theming and hosted Android views, or deal with
 * threads, resources, bitmaps, XML and exceptions.
 */
package unnamed;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.res.TypedArray;
import android.drm.DrmManagerClient;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;

import androidx.compose.runtime.ParcelableSnapshotMutableState;
import androidx.compose.ui.graphics.Color;
import androidx.credentials.exceptions.publickeycredential.CreatePublicKeyCredentialDomException;
import androidx.credentials.exceptions.publickeycredential.GetPublicKeyCredentialDomException;
import androidx.credentials.internal.FrameworkClassParsingException;

import com.moloco.sdk.acm.db.MetricsDb_Impl;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public abstract class CoreUtils {

    public static final char[] emptyChars = {};
    public static final char[] charBuffer = new char[64];
    /**
     * Lowercase hex digit for each value 0–15 by index, e.g. hexDigits[10] is 'a'; hexDigitToInt
     * goes the other way and also accepts uppercase.
     */
    public static final char[] hexDigits = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    /**
     * Written only by getMainHandler; volatile so that a thread seeing a non-null value also sees
     * a fully constructed Handler under double-checked locking.
     */
    public static volatile Handler mainHandler;
    public static final SortComparator pool = new SortComparator(11);
    public static final Symbol noOwner = new Symbol("NO_OWNER", 3);

    /**
     * Returns the value mapped to element in state.values, or null when there is no mapping; the
     * getClass call makes a null key fail with NullPointerException before the lookup.
     */
    public static final Object getValue(ConfigState state, ConfigKey element) {
        Object obj = null;
        element.getClass();
        Object obj2 = state.values.get(element);
        if (obj2 != null) {
            obj = obj2;
        }
        return obj;
    }

    /**
     * Copies values in iteration order and drops null elements; the list is presized to
     * values.size(), so [a, null, b] yields [a, b] with capacity 3. An empty collection gives an
     * empty list.
     */
    public static ArrayList nonNullList(Collection values) {
        ArrayList arrayList = new ArrayList(values.size());
        Iterator it = values.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (next != null) {
                arrayList.add(next);
            }
        }
        return arrayList;
    }

    /**
     * The unsynchronized check avoids taking the class lock once the handler exists, and the
     * second check inside the lock stops two racing threads from each creating one. The Handler is
     * bound to the main Looper, so it posts to the main thread whichever thread calls this first.
     */
    public static Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (CoreUtils.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    /**
     * The usual 31-multiplier hash step, with the new element first and the accumulator second:
     * hashCombine(5, 1) = 1 * 31 + 5 = 36. Overflow wraps silently, as in any int hash.
     */
    public static int hashCombine(int next, int result) {
        return (result * 31) + next;
    }

    /**
     * Folds element's hash into result, treating null as hash 0, so hashCombineWith(1, null) = 31.
     */
    public static int hashCombineWith(int result, Object element) {
        if (element == null) {
            return hashCombine(0, result);
        }
        return hashCombine(element.hashCode(), result);
    }

    /**
     * True when the calling thread has no Looper or a Looper other than the main one;
     * checkMainThread makes the same comparison but fails instead of returning.
     */
    public static boolean isNotMainThread() {
        return !(Looper.myLooper() == Looper.getMainLooper());
    }

    /**
     * Each dimension must be positive or exactly Integer.MIN_VALUE; zero or any other negative
     * value rejects. E.g. (0, 10) gives false, (Integer.MIN_VALUE, 5) gives true, (3, -1) gives
     * false.
     */
    public static boolean isSizeSpecified(int i, int i2) {
        if (i <= 0 && i != Integer.MIN_VALUE) {
            return false;
        }
        if (i2 <= 0 && i2 != Integer.MIN_VALUE) {
            return false;
        }
        return true;
    }

    /**
     * Writes only when the fixed tag is enabled at level 2, Log.VERBOSE; the caller has already
     * built the message either way.
     */
    public static void logVerbose(String str) {
        if (Log.isLoggable("InstallReferrerClient", 2)) {
            Log.v("InstallReferrerClient", str);
        }
    }

    /**
     * Same gate as logVerbose, at level 5, Log.WARN.
     */
    public static void logWarning(String str) {
        if (Log.isLoggable("InstallReferrerClient", 5)) {
            Log.w("InstallReferrerClient", str);
        }
    }

    /**
     * Replays parsed nodes onto path, turning each SVG command into Path calls. Six floats carry
     * over between nodes: current point, last control point and start of the current subpath. The
     * first switch chooses how many parameters one repetition consumes, and the inner loop repeats
     * the command for each group, so "L 1 2 3 4" draws two lines. Letters not listed keep incr at
     * 2 and draw nothing. previousCommand matters because S/s and T/t reflect the earlier control
     * point only after a segment of the matching kind.
     */
    public static void appendSvgPathData(PathDataNode[] nodes, Path path) {
        // Current points we're at
        float[] current = new float[6];
        // Starting as 'm' means the first S, s, T or t finds no previous curve to reflect, so its
        // first control point equals the current point.
        char previousCommand = 'm';
        for (int i = 0; i < nodes.length; i++) {
            char command = nodes[i].type;
            float[] val = nodes[i].params;
            // Parameters consumed per repetition; e.g. C takes 6 (two control points and an end
            // point), A takes 7 (rx, ry, rotation, large-arc flag, sweep flag, x, y).
            int incr = 2;
            float currentX = current[0];
            float currentY = current[1];
            // last control point
            float ctrlX1 = current[2];
            float ctrlY1 = current[3];
            // start of the current segment
            float segmentStartX = current[4];
            float segmentStartY = current[5];
            switch (command) {
                case 'Z':
                case 'z':
                    // Path is closed here, but we need to move the pen to the
                    // closed position. So we cache the segment's starting position,
                    // and restore it here.
                    currentX = segmentStartX;
                    currentY = segmentStartY;
                    ctrlX1 = segmentStartX;
                    ctrlY1 = segmentStartY;
                    // The explicit moveTo after close puts the pen back on the subpath start,
                    // matching the restored current point that later relative commands add to.
                    path.close();
                    path.moveTo(segmentStartX, segmentStartY);
                    break;
                case 'M':
                case 'm':
                    incr = 2;
                    break;
                case 'L':
                case 'l':
                    incr = 2;
                    break;
                case 'H':
                case 'h':
                case 'V':
                case 'v':
                    incr = 1;
                    break;
                case 'C':
                case 'c':
                    incr = 6;
                    break;
                case 'S':
                case 's':
                case 'Q':
                case 'q':
                    incr = 4;
                    break;
                case 'T':
                case 't':
                    incr = 2;
                    break;
                case 'A':
                case 'a':
                    incr = 7;
                    break;
            }

            // A node with no parameters, such as Z, skips this loop entirely; with more parameters
            // the loop steps through them one group at a time.
            for (int k = 0; k < val.length; k += incr) {
                switch (command) {
                    case 'M':
                        currentX = val[k + 0];
                        currentY = val[k + 1];
                        // Only the first pair of an M node starts a new subpath, so
                        // segmentStartX/Y stays at that first point for a later z.
                        if (k > 0) {
                            // According to the spec, if a moveto is followed by multiple
                            // pairs of coordinates, the subsequent pairs are treated as
                            // implicit lineto commands.
                            path.lineTo(currentX, currentY);
                        } else {
                            path.moveTo(currentX, currentY);
                            segmentStartX = currentX;
                            segmentStartY = currentY;
                        }
                        break;
                    case 'L':
                        currentX = val[k + 0];
                        currentY = val[k + 1];
                        path.lineTo(currentX, currentY);
                        break;
                    case 'H':
                        currentX = val[k + 0];
                        path.lineTo(currentX, currentY);
                        break;
                    case 'V':
                        currentY = val[k + 0];
                        path.lineTo(currentX, currentY);
                        break;
                    case 'm':
                        currentX += val[k + 0];
                        currentY += val[k + 1];
                        if (k > 0) {
                            // According to the spec, if a moveto is followed by multiple
                            // pairs of coordinates, the subsequent pairs are treated as
                            // implicit lineto commands.
                            path.rLineTo(val[k + 0], val[k + 1]);
                        } else {
                            path.rMoveTo(val[k + 0], val[k + 1]);
                            segmentStartX = currentX;
                            segmentStartY = currentY;
                        }
                        break;
                    case 'l':
                        currentX += val[k + 0];
                        currentY += val[k + 1];
                        path.rLineTo(val[k + 0], val[k + 1]);
                        break;
                    case 'h':
                        currentX += val[k + 0];
                        path.rLineTo(val[k + 0], 0);
                        break;
                    case 'v':
                        currentY += val[k + 0];
                        path.rLineTo(0, val[k + 0]);
                        break;
                    case 'C':
                        path.cubicTo(val[k + 0], val[k + 1], val[k + 2], val[k + 3], val[k + 4],
                                val[k + 5]);
                        ctrlX1 = val[k + 2];
                        ctrlY1 = val[k + 3];
                        currentX = val[k + 4];
                        currentY = val[k + 5];
                        break;
                    case 'c':
                        // The absolute second control point is taken from currentX/currentY before
                        // they advance, because the relative offsets are measured from the
                        // segment's start point.
                        ctrlX1 = currentX + val[k + 2];
                        ctrlY1 = currentY + val[k + 3];
                        path.rCubicTo(val[k + 0], val[k + 1], val[k + 2], val[k + 3], val[k + 4],
                                val[k + 5]);
                        currentX += val[k + 4];
                        currentY += val[k + 5];

                        break;
                    case 'Q':
                        ctrlX1 = val[k + 0];
                        ctrlY1 = val[k + 1];
                        currentX = val[k + 2];
                        currentY = val[k + 3];
                        path.quadTo(ctrlX1, ctrlY1, currentX, currentY);
                        break;
                    case 'q':
                        ctrlX1 = currentX + val[k + 0];
                        ctrlY1 = currentY + val[k + 1];
                        currentX += val[k + 2];
                        currentY += val[k + 3];
                        path.rQuadTo(val[k + 0], val[k + 1], val[k + 2], val[k + 3]);
                        break;
                    case 'T':
                        // previous segment is quadratic
                        if (previousCommand == 'q' ||
                                previousCommand == 't' ||
                                previousCommand == 'Q' ||
                                previousCommand == 'T') {
                            // Reflects the previous control point through the current point:
                            // control (10, 10) with current (20, 20) gives a new control of (30,
                            // 30).
                            ctrlX1 = currentX * 2 - ctrlX1;
                            ctrlY1 = currentY * 2 - ctrlY1;
                        } else {
                            // the ctrl point is at the same position as current.
                            ctrlX1 = currentX;
                            ctrlY1 = currentY;
                        }
                        currentX = val[k + 0];
                        currentY = val[k + 1];
                        path.quadTo(ctrlX1, ctrlY1, currentX, currentY);
                        break;
                    case 't':
                        float endX;
                        float endY;
                        // previous segment is quadratic
                        if (previousCommand == 'q' ||
                                previousCommand == 't' ||
                                previousCommand == 'Q' ||
                                previousCommand == 'T') {
                            // Relative form of the same reflection: current minus previous
                            // control, so control (10, 10) with current (20, 20) gives offset (10,
                            // 10).
                            endX = currentX - ctrlX1;
                            endY = currentY - ctrlY1;
                        } else {
                            // the ctrl point is at the same position as current.
                            endX = 0;
                            endY = 0;
                        }
                        // Stored as an absolute point so a following T or t can reflect it again.
                        ctrlX1 = currentX + endX;
                        ctrlY1 = currentY + endY;
                        currentX += val[k + 0];
                        currentY += val[k + 1];
                        path.rQuadTo(endX, endY, val[k + 0], val[k + 1]);
                        break;
                    case 'S':
                        // Defaults to the current point when the previous segment was not a cubic,
                        // so the first control point coincides with the segment start.
                        float reflectiveCtrlX = currentX;
                        float reflectiveCtrlY = currentY;
                        // previous segment is cubic
                        if (previousCommand == 'c' ||
                                previousCommand == 's' ||
                                previousCommand == 'C' ||
                                previousCommand == 'S') {
                            reflectiveCtrlX = currentX * 2 - ctrlX1;
                            reflectiveCtrlY = currentY * 2 - ctrlY1;
                        }
                        path.cubicTo(
                                reflectiveCtrlX, reflectiveCtrlY,
                                val[k + 0], val[k + 1],
                                val[k + 2], val[k + 3]);
                        ctrlX1 = val[k + 0];
                        ctrlY1 = val[k + 1];
                        currentX = val[k + 2];
                        currentY = val[k + 3];
                        break;
                    case 's':
                        float reflectiveCtrlDX = 0;
                        float reflectiveCtrlDY = 0;
                        // reflective
                        if (previousCommand == 'c' ||
                                previousCommand == 's' ||
                                previousCommand == 'C' ||
                                previousCommand == 'S') {
                            // Reflection as an offset from the current point, the relative
                            // counterpart of the S case.
                            reflectiveCtrlDX = currentX - ctrlX1;
                            reflectiveCtrlDY = currentY - ctrlY1;
                        }
                        path.rCubicTo(reflectiveCtrlDX, reflectiveCtrlDY,
                                val[k + 0], val[k + 1],
                                val[k + 2], val[k + 3]);
                        ctrlX1 = currentX + val[k + 0];
                        ctrlY1 = currentY + val[k + 1];
                        currentX += val[k + 2];
                        currentY += val[k + 3];
                        break;
                    case 'A':
                        // The arguments are reordered here: the end point (val[k + 5], val[k + 6])
                        // comes before the radii and rotation, and both flags become booleans by
                        // comparing with zero. After the arc the control point collapses onto the
                        // end point, so a following S or T reflects nothing from the arc.
                        PathDataNode.drawArc(path,
                                currentX,
                                currentY,
                                val[k + 5],
                                val[k + 6],
                                val[k + 0],
                                val[k + 1],
                                val[k + 2],
                                val[k + 3] != 0,
                                val[k + 4] != 0);
                        currentX = val[k + 5];
                        currentY = val[k + 6];
                        ctrlX1 = currentX;
                        ctrlY1 = currentY;
                        break;
                    case 'a':
                        // Same as A, with the end point made absolute by adding the current point
                        // before drawing.
                        PathDataNode.drawArc(path,
                                currentX,
                                currentY,
                                val[k + 5] + currentX,
                                val[k + 6] + currentY,
                                val[k + 0],
                                val[k + 1],
                                val[k + 2],
                                val[k + 3] != 0,
                                val[k + 4] != 0);
                        currentX += val[k + 5];
                        currentY += val[k + 6];
                        ctrlX1 = currentX;
                        ctrlY1 = currentY;
                        break;
                }
                // Set after every repetition so that the second group of an implicit S or T sees
                // its own command as the predecessor and reflects.
                previousCommand = command;
            }
            // Keep the node's final pen state so the next node continues from it.
            current[0] = currentX;
            current[1] = currentY;
            current[2] = ctrlX1;
            current[3] = ctrlY1;
            current[4] = segmentStartX;
            current[5] = segmentStartY;
            previousCommand = command;
        }
    }

    /**
     * Builds one ReviewPromptConfig from json; the three trailing arguments are defaults that
     * matching keys override. "core_action_triggers" is required. When showPrePrompt ends up true,
     * the pre-prompt cooldowns, cap, CTA id and style are required and a missing one throws
     * JSONException; otherwise they stay 0, 0, 0, RATE and "1". The reprompt settings fall back to
     * 30 days and false.
     */
    public static ReviewPromptConfig parseReviewConfig(JSONObject json, int coreActionsCounter, boolean showPrePrompt,
            boolean useInAppReviews) throws JSONException {
        JSONArray triggers = json.getJSONArray("core_action_triggers");
        ArrayList arrayList = new ArrayList();
        int length = triggers.length();
        int i2 = 0;
        while (i2 < length) {
            String string = triggers.getString(i2);
            // getClass serves as a null check on each trigger string.
            string.getClass();
            arrayList.add(string);
            i2++;
        }
        // Each optional key replaces the caller's default only when present, so a missing
        // "show_pre_prompt" keeps the passed value.
        if (json.has("core_actions_counter")) {
            coreActionsCounter = json.getInt("core_actions_counter");
        }
        if (json.has("show_pre_prompt")) {
            showPrePrompt = json.getBoolean("show_pre_prompt");
        }
        if (json.has("use_in_app_reviews_library")) {
            useInAppReviews = json.getBoolean("use_in_app_reviews_library");
        }
        ReviewCtaType reviewCtaType = ReviewCtaType.RATE;
        String prePromptStyle = "1";
        int showCap = 0;
        int sessionsCooldown = 0;
        int coreActionsCooldown = 0;
        if (showPrePrompt) {
            int sessions = json.getInt("pre_prompt_sessions_cooldown");
            int coreActions = json.getInt("pre_prompt_core_actions_cooldown");
            int cap = json.getInt("pre_prompt_show_cap");
            ReviewCtaTypeCompanion companion = ReviewCtaType.Companion;
            String ctaId = json.getString("pre_prompt_rate_cta");
            ctaId.getClass();
            companion.getClass();
            // Linear search of the ReviewCtaType entries by id; an unknown id matches nothing and
            // falls back to RATE instead of failing.
            Iterator it = ReviewCtaType.getEntries().iterator();
            Object next = null;
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object candidate = it.next();
                if (ObjectUtils.areEqual(((ReviewCtaType) candidate).getId(), ctaId)) {
                    next = candidate;
                    break;
                }
            }
            ReviewCtaType matchedType = (ReviewCtaType) next;
            if (matchedType == null) {
                matchedType = reviewCtaType;
            }
            String style = json.getString("pre_prompt_style");
            style.getClass();
            coreActionsCooldown = coreActions;
            reviewCtaType = matchedType;
            showCap = cap;
            sessionsCooldown = sessions;
            prePromptStyle = style;
        }
        // Missing keys give a 30-day interval and no reprompt after the user has rated.
        int repromptIntervalDays = json.has("reprompt_interval_days") ? json.getInt("reprompt_interval_days") : 30;
        boolean repromptIfUserRated = json.has("reprompt_if_user_rated") ? json.getBoolean("reprompt_if_user_rated") : false;

        return new ReviewPromptConfig(arrayList, coreActionsCounter, showPrePrompt, useInAppReviews, prePromptStyle,
                sessionsCooldown, coreActionsCooldown, showCap, reviewCtaType, repromptIntervalDays,
                repromptIfUserRated);
    }

    /**
     * Both "casual_user_config" and "power_user_config" must be present. Each goes through
     * parseReviewConfig with its own defaults: casual uses counter 2, pre-prompt on and in-app
     * library off; power uses 25, off and on. Text that is not valid JSON becomes an
     * IllegalArgumentException carrying the input. A failure inside a sub-config goes to
     * Throws.throwIllegalArgumentCaused together with that sub-object. A missing sub-object's
     * JSONException escapes unchanged through sneakyThrow.
     */
    public static ReviewPromptSettings parseConfigJson(String str) {
        try {
            JSONObject root;
            try {
                root = new JSONObject(str);
            } catch (Throwable th) {
                throw new IllegalArgumentException("Invalid JSON? ".concat(str), th);
            }
            JSONObject casualJson = root.getJSONObject("casual_user_config");
            ReviewPromptConfig casualConfig;
            try {
                casualJson.getClass();
                casualConfig = parseReviewConfig(casualJson, 2, true, false);
            } catch (Throwable th) {
                Throws.throwIllegalArgumentCaused("Invalid JSON? ", casualJson, th);
                return null;
            }
            JSONObject powerJson = root.getJSONObject("power_user_config");
            ReviewPromptConfig powerConfig;
            try {
                powerJson.getClass();
                powerConfig = parseReviewConfig(powerJson, 25, false, true);
            } catch (Throwable th) {
                Throws.throwIllegalArgumentCaused("Invalid JSON? ", powerJson, th);
                return null;
            }
            return new ReviewPromptSettings(casualConfig, powerConfig);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Gives the callback a ByteBuffer over the unread bytes of the head segment only, then
     * consumes as many bytes as the callback advanced the position. Example: pos 10 and limit 50
     * give a buffer at position 10 with 40 bytes remaining; reading 15 leaves position 25, so 15
     * bytes are skipped. An empty buffer is rejected before the callback runs.
     */
    public static final void readBufferChunks(ByteSource source, Function1 function1) {
        source.getClass();
        function1.getClass();
        SegmentBuffer buffer = source.getBuffer();
        if (buffer.exhausted()) {
            Preconditions.throwIllegalArgumentMessage("Buffer is empty");
            return;
        }
        Segment segment = buffer.head;
        segment.getClass();
        byte[] data = segment.data;
        int start = segment.pos;
        ByteBuffer byteBufferWrap = ByteBuffer.wrap(data, start, segment.limit - start);
        byteBufferWrap.getClass();
        function1.invoke(byteBufferWrap);
        // ByteBuffer.wrap(data, offset, length) starts the position at offset, so subtracting
        // start gives the count the callback consumed.
        int bytesRead = byteBufferWrap.position() - start;
        // Nothing consumed leaves the buffer as it was.
        if (bytesRead == 0) {
            return;
        }
        // A count above the segment's size, or below zero because the position moved backward, is
        // reported as illegal state instead of being skipped.
        if (bytesRead >= 0) {
            if (bytesRead > segment.size()) {
                Preconditions.throwIllegalStateMessage("Returned too many bytes");
            } else {
                buffer.skip(bytesRead);
            }
            return;
        }
        Preconditions.throwIllegalStateMessage("Returned negative read bytes count");
    }

    /**
     * Asks source for up to Long.MAX_VALUE bytes, then decodes and consumes everything the buffer
     * holds as UTF-8.
     */
    public static final String readAllUtf8(ByteSource source) {
        source.request(Long.MAX_VALUE);
        return readString(source.getBuffer(), source.getBuffer().size);
    }

    /**
     * Calls function1 with batches of at most 999 entries copied from map, so 2000 entries give
     * calls of 999, 999 and 2. The same HashMap is cleared and reused after each call, so the
     * callback must copy whatever it keeps. An empty map produces no call, and a null key fails on
     * getClass.
     */
    public static final void forEachInChunks(HashMap map, Function1 function1) {
        map.getClass();
        HashMap map2 = new HashMap(999);
        Iterator it = map.keySet().iterator();
        int i = 0;
        while (it.hasNext()) {
            Object next = it.next();
            next.getClass();
            map2.put(next, map.get(next));
            i++;
            if (i == 999) {
                function1.invoke(map2);
                map2.clear();
                i = 0;
            }
        }
        // Flush the final partial batch; a size that is an exact multiple of 999 was already
        // flushed inside the loop.
        if (i > 0) {
            function1.invoke(map2);
        }
    }

    /**
     * Shares flow through a new shared flow with replay i: resolveChannelParams supplies the extra
     * buffer capacity, overflow policy, upstream and context. A coroutine is launched in
     * coroutineScope with DEFAULT start, given the eager start marker, the upstream and the shared
     * flow, and the returned FlowDelegate wraps that shared flow.
     */
    public static final FlowDelegate produceChannel(SuspendFlow flow, CoroutineScope coroutineScope, int i) {
        AlignmentUtilsHolder params = resolveChannelParams(flow, i);
        Flow2 sharedFlow = SharedFlows.createSharedFlow(i, params.capacity, (OverflowPolicy) params.onBufferOverflow);
        CoroutineContext coroutineContext = (CoroutineContext) params.context;
        SuspendFlow upstream = (SuspendFlow) params.upstream;
        ViewFinder.launch(coroutineScope, coroutineContext, CoroutineStart.DEFAULT,
                new CoroutineStateMachine(StartedEagerly.INSTANCE, upstream, sharedFlow, SharedFlows.NO_VALUE, null));
        return new FlowDelegate(sharedFlow);
    }

    /**
     * Prints the full stack trace, causes included, into a StringWriter; the flush pushes any text
     * still buffered in the PrintWriter through before the string is read.
     */
    public static String stackTraceToString(Throwable th) {
        th.getClass();
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        th.printStackTrace(printWriter);
        printWriter.flush();
        String string = stringWriter.toString();
        string.getClass();
        return string;
    }

    /**
     * Like produceChannel, but for a state flow seeded with obj: params are resolved with replay
     * 1, and the coroutine uses DEFAULT start only for the eager marker, otherwise UNDISPATCHED,
     * so it begins running on the caller's thread until it first suspends.
     */
    public static final ReadonlyStateFlow launchStateFlow(SuspendFlow flow, CoroutineScope coroutineScope,
            SharingStarted started, Object obj) {
        AlignmentUtilsHolder params = resolveChannelParams(flow, 1);
        Flow stateFlow = ViewFinder.createStateFlow(obj);
        CoroutineContext coroutineContext = (CoroutineContext) params.context;
        SuspendFlow upstream = (SuspendFlow) params.upstream;
        ViewFinder.launch(coroutineScope, coroutineContext,
                started.equals(StartedEagerly.INSTANCE) ? CoroutineStart.DEFAULT : CoroutineStart.UNDISPATCHED,
                new CoroutineStateMachine(started, upstream, stateFlow, obj, null));
        return new ReadonlyStateFlow(stateFlow);
    }

    /**
     * Casts state to CancellableJob, so any other implementation fails with ClassCastException,
     * then cancels it without a cause.
     */
    public static void cancelCompletable(MutationState state) {
        ((CancellableJob) state).cancel(null);
    }

    /**
     * Emits a node that hosts an Android view in the composition. $changed holds a 3-bit slot per
     * parameter in which 4 means changed and 2 unchanged, and $default marks omitted parameters.
     * When the slots report no change and the composer is skipping, the body is skipped. Otherwise
     * a dispatcher, view ref and holder are remembered once per group, AndroidViewFactory builds
     * the node only on insertion, and six updaters push modifier, density, lifecycle owner,
     * saved-state owner, update callback and layout direction into holderRef.
     */
    public static final void RateDialogContent(
            Function1 onRateListener,
            Drawable3 errorBadgeColor,
            Function1 onAction,
            ComposeContext $Composer,
            int $changed,
            int $default
    ) {
        Function1 function12;
        onRateListener.getClass();
        ComposerImpl composer = (ComposerImpl) $Composer;
        composer.startRestartGroup(-1783766393);
        int i = $changed;
        // Mask 14 is the first parameter's slot; the argument is compared only when the caller has
        // not already filled that slot.
        if ((i & 14) == 0) {
            if (composer.changed(onRateListener)) {
                i |= 4;
            } else {
                i |= 2;
            }
        }
        // Bit 2 of $default means errorBadgeColor was omitted, so its slot is marked unchanged (48
        // sets both bits) and the default modifier is substituted below.
        if (($default & 2) != 0) {
            i |= 48;
        } else if ((i & 112) == 0) {
            if (composer.changed(errorBadgeColor)) {
                i |= 32;
            } else {
                i |= 16;
            }
        }
        // Under mask 731, 146 = 2 + 16 + 128 is the all-unchanged pattern for three slots; OR-ing
        // 384 makes onAction's slot always match, so only the first two parameters decide whether
        // to skip.
        if (((i | 384) & 731) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            function12 = onAction;
        } else {
            if (($default & 2) != 0) {
                errorBadgeColor = ModifierCompanion.INSTANCE;
            }
            BadgeAction update = BadgeAction.noOpUpdate;
            Context context = (Context) composer.consume(AndroidLocals.LocalContext);
            composer.startReplaceableGroup(-492369756);
            Object rememberedDispatcher = composer.rememberedValue();
            EmptyMarker empty = ComposerCompanion.EMPTY;
            // EMPTY means the slot was never written, so the ScrollDispatcher is created once and
            // returned as is on later recompositions; the ViewRef and ViewHolderRef below follow
            // the same pattern.
            if (rememberedDispatcher == empty) {
                rememberedDispatcher = new ScrollDispatcher();
                composer.updateRememberedValue(rememberedDispatcher);
            }
            composer.end(false);
            ScrollDispatcher scrollDispatcher = (ScrollDispatcher) rememberedDispatcher;
            scrollDispatcher.getClass();
            composer.startReplaceableGroup(-492369756);
            Object rememberedRef = composer.rememberedValue();
            if (rememberedRef == empty) {
                rememberedRef = new ViewRef();
                composer.updateRememberedValue(rememberedRef);
            }
            composer.end(false);
            ViewRef viewRef = (ViewRef) rememberedRef;
            ModifierCallback callback = new ModifierCallback(3, viewRef, scrollDispatcher);
            Drawable3 modifier = CoroutineUtilsKt.materializeModifier(
                    composer,
                    ComposeRenderer.semantics(errorBadgeColor.then(new ModifierElement(callback)), true,
                            BadgeAction.emptySemantics)
            );
            Density density = (Density) composer.consume(CompositionLocals.LocalDensity);
            LayoutDirection layoutDirection = (LayoutDirection) composer.consume(CompositionLocals.LocalLayoutDirection);
            CompositionContext compositionContext = RuntimeHelpers.rememberCompositionContext(composer);
            SaveableStateRegistry stateRegistry =
                    (SaveableStateRegistry) composer.consume(SaveableStateRegistries.LocalSaveableStateRegistry);
            // The compound key hash reflects this call's position in the composition and is used
            // as the key under which the view's saveable state is registered below.
            String stateKey = String.valueOf(composer.compoundKeyHash);
            composer.startReplaceableGroup(-492369756);
            Object rememberedHolder = composer.rememberedValue();
            if (rememberedHolder == empty) {
                rememberedHolder = new ViewHolderRef();
                composer.updateRememberedValue(rememberedHolder);
            }
            composer.end(false);
            ViewHolderRef holderRef = (ViewHolderRef) rememberedHolder;
            LifecycleOwner lifecycleOwner = (LifecycleOwner) composer.consume(AndroidLocals.LocalLifecycleOwner);
            SavedStateRegistryOwner savedStateRegistryOwner =
                    (SavedStateRegistryOwner) composer.consume(AndroidLocals.LocalSavedStateRegistryOwner);
            AndroidViewFactory viewFactory = new AndroidViewFactory(
                    context,
                    compositionContext,
                    viewRef,
                    onRateListener,
                    stateRegistry,
                    stateKey,
                    holderRef
            );
            composer.startReplaceableGroup(1886828752);
            // The node can only be emitted into a UiApplier tree; any other applier aborts.
            if (!(composer.applier instanceof UiApplier)) {
                RuntimeHelpers.invalidApplier();
                throw null;
            }
            composer.startNode();
            // The factory runs only while inserting new content; on recomposition the existing
            // node is reused and the property updaters below run against it.
            if (composer.inserting) {
                composer.createNode(new NodeFactory(viewFactory, 3));
            } else {
                composer.useNode();
            }
            // The index 0–5 passed with the same holderRef distinguishes which property each
            // NodeUpdater applies.
            ViewFinder.setProperty(composer, modifier, new NodeUpdater(holderRef, 0));
            ViewFinder.setProperty(composer, density, new NodeUpdater(holderRef, 1));
            ViewFinder.setProperty(composer, lifecycleOwner, new NodeUpdater(holderRef, 2));
            ViewFinder.setProperty(composer, savedStateRegistryOwner, new NodeUpdater(holderRef, 3));
            ViewFinder.setProperty(composer, update, new NodeUpdater(holderRef, 4));
            ViewFinder.setProperty(composer, layoutDirection, new NodeUpdater(holderRef, 5));
            composer.end(true);
            composer.end(false);
            // With no saveable registry in scope, no state is registered for the hosted view.
            if (stateRegistry != null) {
                SaveableEffects.registerSaveable(stateRegistry, stateKey,
                        new SaveableDisposable(stateRegistry, stateKey, holderRef, 1), composer);
            }
            function12 = update;
        }
        // A non-null restart scope receives a lambda capturing the original arguments and bits, so
        // this call can run again on recomposition.
        ChannelState channelStateR = composer.endRestartGroup();
        if (channelStateR != null) {
            channelStateR.callback = new ComposableLambda(onRateListener, errorBadgeColor, function12, $changed, $default);
        }
    }

    /**
     * Builds a channel from a capacity and an overflow policy. Bit 1 of i2 forces capacity 0 and
     * bit 2 forces SUSPEND. With SUSPEND, -2 takes the factory's DEFAULT_CAPACITY, -1 becomes a
     * single-slot DROP_OLDEST channel, and 0 or any positive size becomes BufferedChannel of that
     * size. With another policy, -2 and 0 give ConflatedBufferedChannel(1, policy), a positive
     * size gives ConflatedBufferedChannel(size, policy), and -1 throws.
     */
    public static BufferedChannel createChannel(int i, int i2, OverflowPolicy onBufferOverflow) {
        if ((i2 & 1) != 0) {
            i = 0;
        }
        if ((i2 & 2) != 0) {
            onBufferOverflow = OverflowPolicy.SUSPEND;
        }
        if (i == -2) {
            if (onBufferOverflow == OverflowPolicy.SUSPEND) {
                ChannelSpec.Factory.getClass();
                return new BufferedChannel(ChannelFactory.DEFAULT_CAPACITY);
            }
            return new ConflatedBufferedChannel(1, onBufferOverflow);
        } else if (i == -1) {
            if (onBufferOverflow == OverflowPolicy.SUSPEND) {
                return new ConflatedBufferedChannel(1, OverflowPolicy.DROP_OLDEST);
            }
            Preconditions.throwIllegalArgumentMessage(
                    "CONFLATED capacity cannot be used with non-default onBufferOverflow");
            return null;
        } else if (i == 0) {
            return onBufferOverflow == OverflowPolicy.SUSPEND ? new BufferedChannel(0) : new ConflatedBufferedChannel(1, onBufferOverflow);
        } else if (i != Integer.MAX_VALUE) {
            return onBufferOverflow == OverflowPolicy.SUSPEND ? new BufferedChannel(i) : new ConflatedBufferedChannel(i, onBufferOverflow);
        } else {
            return new BufferedChannel(Integer.MAX_VALUE);
        }
    }

    // Float bits in the high half, the flag in the low half
    public static final long packFloatAndFlag(float f, boolean z) {
        // Shift binds tighter than & and |, so this is (flag & 0xffffffffL) | (floatBits << 32).
        // E.g. f = 1.0f with z = true gives 0x3F80000000000001. The long cast sign-extends
        // negative float bits, but the 32-bit shift pushes that extension out, leaving the low
        // half free for the flag.
        return (z ? 1L : 0L) & 0xffffffffL | (long) Float.floatToIntBits(f) << 32;
    }

    /**
     * Resolves colorScheme, motionScheme and shapeDefaults, taking each from its composition local
     * when its $default bit is set. It then keeps one remembered ColorScheme whose state fields
     * are overwritten on every composition and derives text selection colors with enough contrast.
     * These are provided to tooltipSlot through composition locals together with ripple, content
     * alpha and shapes. Change tracking uses the same 3-bit slots as RateDialogContent, here for
     * four parameters.
     */
    public static final void ThemedContent(
            ColorScheme colorScheme,
            MotionScheme motionScheme,
            Shapes shapeDefaults,
            ColorProvider tooltipSlot,
            ComposeContext $Composer,
            int $changed, int $default) {

        ComposerImpl composer = (ComposerImpl) $Composer;

        int changed;


        ColorScheme colorScheme2;
        Shapes shapeDefaults2;
        MotionScheme motionScheme2;
        composer.startRestartGroup(-891417079);
        // A slot the caller already filled is kept; otherwise the argument is compared with the
        // previous composition. An omitted argument is marked unchanged because its value comes
        // from a local.
        if (($changed & 14) == 0) {
            if (($default & 1) == 0) {
                colorScheme2 = colorScheme;

                if (composer.changed(colorScheme2)) {
                    changed = 4;
                } else {
                    changed = 2;
                }
            } else {
                colorScheme2 = colorScheme;
                changed = 2;
            }
            changed |= $changed;
        } else {
            colorScheme2 = colorScheme;
            changed = $changed;
        }
        if (($changed & 112) == 0) {
            if (($default & 2) == 0) {
                motionScheme2 = motionScheme;
                if (composer.changed(motionScheme2)) {
                    changed |= 32;
                } else {
                    changed |= 16;
                }
            } else {
                motionScheme2 = motionScheme;
                changed |= 16;
            }
        } else {
            motionScheme2 = motionScheme;
        }
        if (($changed & 896) == 0) {
            if (($default & 4) == 0) {
                shapeDefaults2 = shapeDefaults;

                if (composer.changed(shapeDefaults2)) {
                    changed |= 256;
                } else {
                    changed |= 128;
                }
            } else {
                shapeDefaults2 = shapeDefaults;
                changed |= 128;
            }
        } else {
            shapeDefaults2 = shapeDefaults;
        }
        if (($changed & 7168) == 0) {
            changed |= composer.changed(tooltipSlot) ? 2048 : 1024;
        }
        // Under mask 5851, 1170 = 2 + 16 + 128 + 1024 means all four slots report unchanged; only
        // then may the whole body be skipped.
        if ((changed & 5851) == 1170 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            composer.startDefaults();
            // Bit 1 of $changed with valid defaults lets the defaults group be skipped, but the
            // slots of defaulted parameters are still cleared. -15, -113 and -897 equal ~14, ~112
            // and ~896, each clearing one 3-bit slot.
            if (($changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                if (($default & 1) != 0) {
                    changed &= -15;
                }
                if (($default & 2) != 0) {
                    changed &= -113;
                }
                if (($default & 4) != 0) {
                    changed &= -897;
                }
            } else {
                if (($default & 1) != 0) {
                    colorScheme2 = (ColorScheme) composer.consume(ColorSchemes.LocalColorScheme);
                    changed &= -15;
                }
                if (($default & 2) != 0) {
                    motionScheme2 = (MotionScheme) composer.consume(MotionSchemes.LocalMotionScheme);
                    changed &= -113;
                }
                if (($default & 4) != 0) {
                    shapeDefaults2 = (Shapes) composer.consume(ShapeLocals.LocalShapes);
                    changed &= -897;
                }
            }
            composer.endDefaults();
            composer.startReplaceableGroup(-492369756);
            Object objectY = composer.rememberedValue();
            EmptyMarker empty = ComposerCompanion.EMPTY;
            // On the first composition only, a separate scheme is built from the incoming values.
            // Later compositions keep this object and write into its state holders below, so
            // readers of the provided scheme see changes through snapshot state rather than
            // through a new object.
            if (objectY == empty) {

                long primary = colorScheme2.primaryColor();
                long primaryVariant = ((Color) (colorScheme2.primaryVariant.getValue())).a;
                long secondary = ((Color) (colorScheme2.secondary.getValue())).a;
                long secondaryVariant = ((Color) (colorScheme2.secondaryVariant.getValue())).a;
                long background = ((Color) (colorScheme2.background.getValue())).a;
                long surface = colorScheme2.surfaceColor();
                long error = ((Color) (colorScheme2.error.getValue())).a;
                long onPrimary = ((Color) (colorScheme2.onPrimary.getValue())).a;
                long onSecondary = ((Color) (colorScheme2.onSecondary.getValue())).a;
                long onBackground = ((Color) (colorScheme2.onBackground.getValue())).a;
                long onSurface = colorScheme2.onSurfaceColor();
                long onError = ((Color) (colorScheme2.onError.getValue())).a;
                boolean isLight = colorScheme2.isLightColors();

                ColorScheme colorScheme4 = new ColorScheme(
                        primary, primaryVariant,
                        secondary, secondaryVariant,
                        background, surface,
                        error, onPrimary,
                        onSecondary, onBackground,
                        onSurface, onError,
                        isLight
                );

                composer.updateRememberedValue(colorScheme4);
                objectY = colorScheme4;
            }
            composer.end(false);
            ColorScheme animatedColorScheme = (ColorScheme) objectY;
            ParcelableSnapshotMutableState backgroundState = animatedColorScheme.background;

            // --- copy every value of the given scheme into the remembered one ---
            animatedColorScheme.primary.setValue(new Color(colorScheme2.primaryColor()));
            animatedColorScheme.primaryVariant.setValue((Color) colorScheme2.primaryVariant.getValue());
            animatedColorScheme.secondary.setValue((Color) colorScheme2.secondary.getValue());
            animatedColorScheme.secondaryVariant.setValue((Color) colorScheme2.secondaryVariant.getValue());
            backgroundState.setValue((Color) colorScheme2.background.getValue());
            animatedColorScheme.surface.setValue(new Color(colorScheme2.surfaceColor()));
            animatedColorScheme.error.setValue((Color) colorScheme2.error.getValue());
            animatedColorScheme.onPrimary.setValue((Color) colorScheme2.onPrimary.getValue());
            animatedColorScheme.onSecondary.setValue((Color) colorScheme2.onSecondary.getValue());
            animatedColorScheme.onBackground.setValue((Color) colorScheme2.onBackground.getValue());
            animatedColorScheme.onSurface.setValue(new Color(colorScheme2.onSurfaceColor()));
            animatedColorScheme.onError.setValue((Color) colorScheme2.onError.getValue());
            animatedColorScheme.isLight.setValue(colorScheme2.isLightColors());

            Indication ripple = Ripples.rememberRipple(composer, 0, 7);
            composer.startReplaceableGroup(-721696685);
            long primaryColor = animatedColorScheme.primaryColor();
            Color backgroundColor = (Color) backgroundState.getValue();
            long backgroundValue = backgroundColor.a;
            composer.startReplaceableGroup(35572910);
            // contentColorFor picks the content color paired with the background; a result equal
            // to Color.i makes it fall back to the current LocalContentColor.
            long textColor = ColorSchemes.contentColorFor(animatedColorScheme, backgroundValue);
            if (textColor == Color.i) {
                textColor = ((Color) composer.consume(ContentColors.LocalContentColor)).a;
            }
            composer.end(false);
            composer.startReplaceableGroup(1999054879);
            composer.startReplaceableGroup(-1528360391);
            long contentColor = ((Color) composer.consume(ContentColors.LocalContentColor)).a;
            // 0.74 when the content color's luminance matches the scheme's brightness (above 0.5
            // on a light scheme, below 0.5 on a dark one), else 0.6; the text color is faded by
            // this alpha before the contrast check.
            float mediumAlpha = (((ColorScheme) composer.consume(ColorSchemes.LocalColorScheme)).isLightColors()
                    ? ObjectUtils.luminance(contentColor) > 0.5
                    : ObjectUtils.luminance(contentColor) < 0.5) ? 0.74F : 0.6F;
            composer.end(false);
            composer.end(false);
            long fadedTextColor = Color.a(textColor, mediumAlpha);
            Color primaryBoxed = new Color(primaryColor);
            Color fadedTextBoxed = new Color(fadedTextColor);
            composer.startReplaceableGroup(1618982084);
            // Selection colors are recomputed only on the first composition or when primary,
            // background or the faded text color changed.
            boolean invalid = composer.changed(primaryBoxed) | composer.changed(backgroundColor)
                    | composer.changed(fadedTextBoxed);
            Object selectionColors = composer.rememberedValue();
            if (invalid || selectionColors == empty) {
                long handleColor = animatedColorScheme.primaryColor();
                float ratioAtHigh = SharedHelpers.contrastRatio(primaryColor, fadedTextColor, backgroundValue, 0.4F);
                float ratioAtLow = SharedHelpers.contrastRatio(primaryColor, fadedTextColor, backgroundValue, 0.2F);
                float alpha = 0.4F;
                float selectionAlpha;
                // Contrast target 4.5: alpha 0.4 is kept if it already meets it, and 0.2 is used
                // if even 0.2 falls short. Otherwise the target is crossed between 0.2 and 0.4 and
                // bisection narrows that interval.
                if (ratioAtHigh >= 4.5F) {
                    selectionAlpha = 0.4F;
                } else {
                    selectionAlpha = 0.2F;
                    if (!(ratioAtLow < 4.5F)) {
                        // bisect for an alpha whose contrast ratio lies just above 4.5
                        float upper = 0.4F;
                        for (int step = 0; step < 7; step++) {
                            float diff = SharedHelpers.contrastRatio(primaryColor, fadedTextColor, backgroundValue, alpha)
                                    / 4.5F - 1.0F;
                            if (0.0F <= diff && diff <= 0.01F) {
                                break;
                            }
                            // A negative diff means too little contrast at this alpha, so the
                            // upper bound drops to it; otherwise it becomes the lower bound. First
                            // step: alpha 0.4 falls short, upper becomes 0.4, and the next try is
                            // 0.3. The loop stops early once the ratio lies within 1% above 4.5,
                            // otherwise after 7 steps, and the last alpha is used.
                            if (diff < 0.0F) {
                                upper = alpha;
                            } else {
                                selectionAlpha = alpha;
                            }
                            alpha = (upper + selectionAlpha) / 2.0F;
                        }
                        selectionAlpha = alpha;
                    }
                }
                // The handle gets the plain primary color; the selection background is primary at
                // the chosen alpha.
                selectionColors = new TextSelectionColors(handleColor, Color.a(primaryColor, selectionAlpha));
                composer.updateRememberedValue(selectionColors);
            }
            composer.end(false);
            TextSelectionColors yk = (TextSelectionColors) selectionColors;
            composer.end(false);

            // --- wrap inputs ---
            ProvidableLocal localColorScheme = ColorSchemes.LocalColorScheme;
            ProvidedValue vv1 = localColorScheme.provides(animatedColorScheme);
            ProvidableLocal generic = ContentAlphas.LocalContentAlpha;
            composer.startReplaceableGroup(629162431);
            composer.startReplaceableGroup(-1528360391);
            long currentContentColor = ((Color) composer.consume(ContentColors.LocalContentColor)).a;
            // Same luminance test as above, choosing 1.0 or 0.87 as the provided content alpha.
            float contentAlpha = (((ColorScheme) composer.consume(localColorScheme)).isLightColors()
                    ? ObjectUtils.luminance(currentContentColor) > 0.5
                    : ObjectUtils.luminance(currentContentColor) < 0.5) ? 1.0F : 0.87F;
            composer.end(false);
            composer.end(false);

            // All seven values are provided together, so tooltipSlot's lambda reads the remembered
            // scheme, the computed selection colors and the resolved shapes and motion scheme.
            SharedHelpers.provideLocals(
                    new ProvidedValue[]{
                            vv1,
                            generic.provides(contentAlpha),
                            IndicationLocals.LocalIndication.provides(ripple),
                            RippleThemes.LocalRippleTheme.provides(DefaultRippleTheme.INSTANCE),
                            ShapeLocals.LocalShapes.provides(shapeDefaults2),
                            SelectionColorLocals.LocalTextSelectionColors.provides(yk),
                            MotionSchemes.LocalMotionScheme.provides(motionScheme2)},
                    ComposableLambdas.composableLambda(composer, -1740102967,
                            new ThemeContentLambda(motionScheme2, tooltipSlot, changed)),
                    composer,
                    56
            );
        }
        ChannelState channelStateR = composer.endRestartGroup();
        if (channelStateR != null) {

            // The restart lambda captures the resolved parameters along with the original $changed
            // and $default bits.
            channelStateR.callback = new WrappedComposeLambda(colorScheme2, motionScheme2, shapeDefaults2, tooltipSlot, $changed, $default, 2);
        }
    }

    /**
     * A fresh CancellableJob constructed with false; cancelCompletable accepts it.
     */
    public static CancellableJob createCompletable() {
        return new CancellableJob(false);
    }

    /**
     * Emits one layout node with the fixed MeasurePolicyDefaults policy and the current density
     * and layout direction, then calls tooltipSlot's content with an updater for the view
     * configuration. The five end calls close, in reverse order of opening, the two inner
     * replaceable groups, the node (end(true)) and the two outer groups.
     */
    public static final void ProvideTheme(
            ComposeContext $Composer,
            Drawable3 tooltipSlot
    ) {
        tooltipSlot.getClass();

        ComposerImpl composer = (ComposerImpl) $Composer;
        composer.startReplaceableGroup(-72882467);

        MeasurePolicyDefaults measurePolicy = MeasurePolicyDefaults.INSTANCE;

        composer.startReplaceableGroup(-1323940314);
        Density localDensity = (Density)
                (composer.consume(CompositionLocals.LocalDensity));
        LayoutDirection localLayoutDirection = (LayoutDirection)
                (composer.consume(CompositionLocals.LocalLayoutDirection));
        ViewConfiguration localViewConfiguration = (ViewConfiguration)
                (composer.consume(CompositionLocals.LocalViewConfiguration));

        ComposeUiNode.COMPANION.getClass();
        ApplicationContextProvider factory = ComposeUiNodeCompanion.constructor;

        ColorProvider tooltipSlot2 = AlignmentUtils.toComposableContent(tooltipSlot);

        composer.startReusableNode();

        // A new node is created from the factory only while inserting; otherwise the existing node
        // at this position is reused.
        if (composer.inserting) {
            composer.createNode(factory);
        } else {
            composer.useNode();
        }

        composer.reusing = false;
        ViewFinder.setProperty(composer, measurePolicy, ComposeUiNodeCompanion.setMeasurePolicy);
        ViewFinder.setProperty(composer, localDensity, ComposeUiNodeCompanion.setDensity);
        ViewFinder.setProperty(composer, localLayoutDirection, ComposeUiNodeCompanion.setLayoutDirection);

        // The content receives the view configuration updater, the composer and 0 as its changed
        // bits.
        tooltipSlot2.invoke(
                Floats.updaterOf(composer, localViewConfiguration, ComposeUiNodeCompanion.setViewConfiguration, composer),
                composer, Integer.valueOf(0));

        composer.startReplaceableGroup(2058660585);
        composer.startReplaceableGroup(1142320198);

        composer.end(false);
        composer.end(false);
        composer.end(true);
        composer.end(false);
        composer.end(false);
    }

    /**
     * & must be replaced first, otherwise the ampersands introduced by the later entities would be
     * escaped again, turning "<" into "&amp;lt;". Example: a<"b" becomes a&lt;&quot;b&quot;.
     * replaceAll treats its pattern as a regex, but none of these five characters is special
     * there.
     */
    public static final String escapeXml(String s) {
        return s.replaceAll("&", "&amp;").replaceAll("\"", "&quot;").replaceAll("\'", "&apos;").replaceAll("<", "&lt;").replaceAll(">", "&gt;");
    }

    /**
     * Linear scan returning the value of the first attribute whose name equals name exactly,
     * case-sensitive; null when nothing matches or the tag has no attributes.
     */
    public static final String getAttributeValueByName(String name, XmlPullParser xmlPullParser) {
        int attributeCount = xmlPullParser.getAttributeCount();
        for (int i = 0; i < attributeCount; i++) {
            if (xmlPullParser.getAttributeName(i).equals(name)) {
                return xmlPullParser.getAttributeValue(i);
            }
        }
        return null;
    }

    /**
     * Records th2 as suppressed by th. Passing the same throwable twice does nothing, since
     * Throwable.addSuppressed rejects self-suppression. With sdkVersion unknown or at least 19 the
     * platform method is called directly; below that it goes through the reflected method only if
     * one was found. Any failure, reflection errors included, is rethrown unchecked.
     */
    public static void addSuppressedCompat(Throwable th, Throwable th2) {
        try {
            th.getClass();
            th2.getClass();
            if (th != th2) {
                Integer version = ApiVersion.sdkVersion;
                if (version == null || version.intValue() >= 19) {
                    th.addSuppressed(th2);
                    return;
                }
                Method method = SuppressedReflection.addSuppressedMethod;
                if (method != null) {
                    method.invoke(th, th2);
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same comparison as isNotMainThread, failing through
     * Preconditions.throwIllegalArgumentMessage when called off the main thread.
     */
    public static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Preconditions.throwIllegalArgumentMessage("You must call this method on the main thread");
        }
    }

    /**
     * Two nulls count as equal; otherwise obj's equals decides, so the answer follows obj's
     * implementation even if o's differs.
     */
    public static boolean equalsNullable(Object obj, Object o) {
        if (obj == null) {
            return o == null;
        }
        return obj.equals(o);
    }

    /**
     * Compares structure only: both arrays non-null and of equal length, and each pair of nodes
     * has the same command letter and parameter count; the values are ignored. "M0 0L1 1" matches
     * "M5 5L9 9" but not "M0 0H1".
     */
    public static boolean pathSignaturesMatch(PathDataNode[] nodes0, PathDataNode[] nodes1) {
        if (nodes0 == null || nodes1 == null || nodes0.length != nodes1.length) {
            return false;
        }
        for (int i = 0; i < nodes0.length; i++) {
            if (nodes0[i].type != nodes1[i].type || nodes0[i].params.length != nodes1[i].params.length) {
                return false;
            }
        }
        return true;
    }

    /**
     * A null resource does nothing. With no pending throwable th, a failing close propagates to
     * the caller. With one, the close goes through Floats.closeAutoCloseable and any failure is
     * attached to th as suppressed, so the original error is not replaced.
     */
    public static final void closeFinally(AutoCloseable autoCloseable, Throwable th) throws Exception {
        if (autoCloseable != null) {
            if (th == null) {
                if (autoCloseable instanceof AutoCloseable) {
                    autoCloseable.close();
                    return;
                }
                if (autoCloseable instanceof ExecutorService) {
                    ExecutorShutdown.closeExecutor((ExecutorService) autoCloseable);
                    return;
                }
                if (autoCloseable instanceof TypedArray) {
                    ((TypedArray) autoCloseable).recycle();
                    return;
                }
                if (autoCloseable instanceof MediaMetadataRetriever) {
                    ((MediaMetadataRetriever) autoCloseable).release();
                    return;
                }
                if (autoCloseable instanceof MediaDrm) {
                    ((MediaDrm) autoCloseable).release();
                    return;
                }
                if (autoCloseable instanceof DrmManagerClient) {
                    ((DrmManagerClient) autoCloseable).release();
                    return;
                }
                if (autoCloseable instanceof ContentProviderClient) {
                    ((ContentProviderClient) autoCloseable).release();
                    return;
                }
                Preconditions.throwIllegalArgument();
                return;
            }
            try {
                Floats.closeAutoCloseable(autoCloseable);
            } catch (Throwable th2) {
                addSuppressedCompat(th, th2);
            }
        }
    }

    /**
     * Decodes j bytes as UTF-8 and consumes them. A length of 0 returns "" without touching the
     * buffer. When the head segment alone holds j bytes they are decoded in place and skipped;
     * otherwise SharedHelpers.readBytes gathers them across segments into one array first. j is
     * narrowed to int on both paths. A null head with j > 0 is reported as illegal state.
     */
    public static final String readString(SegmentBuffer buffer, long j) {
        String result;
        if (j == 0) {
            return "";
        }
        Segment segment = buffer.head;
        if (segment != null) {
            if (segment.size() >= j) {
                byte[] data = segment.data;
                int start = segment.pos;
                // Math.min caps the end at limit, although the size check above already keeps
                // start + j within the segment.
                result = RuntimeHelpers.decodeUtf8(data, start, Math.min(segment.limit, start + ((int) j)));
                buffer.skip(j);
            } else {
                byte[] bytes = SharedHelpers.readBytes(buffer, (int) j);
                result = RuntimeHelpers.decodeUtf8(bytes, 0, bytes.length);
            }
            return result;
        }
        Preconditions.throwIllegalStateMessage("Unreacheable");
        return null;
    }

    /**
     * Works out buffering for sharing flow with replay i. The starting capacity is
     * max(DEFAULT_CAPACITY, i) - i, so replay plus extra capacity totals at least the default;
     * replay 1 gives DEFAULT_CAPACITY - 1 extra slots. A ChannelFlow whose operators can be
     * dropped contributes its own context, overflow policy and upstream, and its capacity replaces
     * the computed one unless it is -3, -2 or 0. Any other flow is collected as is, with SUSPEND
     * and an empty context.
     */
    public static final AlignmentUtilsHolder resolveChannelParams(SuspendFlow flow, int i) {
        ChannelSpec.Factory.getClass();
        int defaultCapacity = ChannelFactory.DEFAULT_CAPACITY;
        if (i >= defaultCapacity) {
            defaultCapacity = i;
        }
        int capacity = defaultCapacity - i;
        if (flow instanceof ChannelFlow) {
            ChannelFlow channelFlow = (ChannelFlow) flow;
            OverflowPolicy onBufferOverflow = channelFlow.onBufferOverflow;
            SuspendFlow otherFlow = channelFlow.dropChannelOperators();
            if (otherFlow != null) {
                int flowCapacity = channelFlow.capacity;
                if (flowCapacity != -3 && flowCapacity != -2 && flowCapacity != 0) {
                    capacity = flowCapacity;
                } else if (onBufferOverflow == OverflowPolicy.SUSPEND) {
                    if (flowCapacity == 0) {
                        capacity = 0;
                    }
                } else if (i == 0) {
                    capacity = 1;
                } else {
                    capacity = 0;
                }
                CoroutineContext context = channelFlow.context;
                return new AlignmentUtilsHolder(capacity, onBufferOverflow, otherFlow, context);
            }
        }
        OverflowPolicy onBufferOverflow2 = OverflowPolicy.SUSPEND;
        ExecutorConfig emptyContext = ExecutorConfig.EMPTY;
        return new AlignmentUtilsHolder(capacity, onBufferOverflow2, flow, emptyContext);
    }

    /**
     * Same contract as Arrays.copyOf for floats: a new array of length i holding the first min(i,
     * length) values, zero beyond, e.g. [1, 2, 3] with i = 5 gives [1, 2, 3, 0, 0]. A negative
     * length fails through Preconditions.throwIllegalArgument.
     */
    public static float[] copyOfFloats(float[] fArr, int i) {
        if (i >= 0) {
            int length = fArr.length;
            if (length >= 0) {
                int iMin = Math.min(i, length);
                float[] fArr2 = new float[i];
                System.arraycopy(fArr, 0, fArr2, 0, iMin);
                return fArr2;
            }
            throw new ArrayIndexOutOfBoundsException();
        }
        Preconditions.throwIllegalArgument();
        return null;
    }

    /**
     * Splits SVG path data into one node per command letter, each with its numeric parameters; e
     * and E never start a command because they appear in exponents. Inside a segment a number ends
     * at a space or comma, at a minus that is not an exponent sign, or at a second decimal point,
     * so "M10-5.5.5" yields M with [10, -5.5, 0.5]. Z and z get no parameters. An unparsable
     * number is rethrown as a runtime error quoting its segment.
     */
    public static PathDataNode[] parsePathData(String str) {
        ArrayList arrayList = new ArrayList();
        int start = 0;
        int end;
        // end starts at 1 so the leading command letter is not itself a boundary; each later pass
        // resumes one past the letter where the new segment begins.
        for (end = 1; end < str.length(); end++) {
            // advance to the next command letter ('e'/'E' belong to numbers)
            for (; end < str.length(); end++) {
                char c = str.charAt(end);
                // (c - 'Z') * (c - 'A') <= 0 holds exactly when c lies between 'A' and 'Z'
                // inclusive; the lowercase test works the same way.
                if (((c - 'Z') * (c - 'A') <= 0 || (c - 'z') * (c - 'a') <= 0) && c != 'e' && c != 'E') {
                    break;
                }
            }
            String segment = str.substring(start, end).trim();
            if (!segment.isEmpty()) {
                float[] params;
                if (segment.charAt(0) != 'z' && segment.charAt(0) != 'Z') {
                    try {
                        // The segment length bounds how many numbers it can hold; copyOfFloats
                        // trims the array to count afterwards.
                        float[] results = new float[segment.length()];
                        int length = segment.length();
                        int count = 0;
                        // Index 0 is the command letter, so number scanning starts at 1.
                        int numberStart = 1;
                        while (numberStart < length) {
                            boolean afterExponent = false;
                            boolean seenDot = false;
                            boolean endOfNumber = false;
                            boolean startsNext = false;
                            int numberEnd;
                            for (numberEnd = numberStart; numberEnd < segment.length(); numberEnd++) {
                                char c = segment.charAt(numberEnd);
                                if (c == ' ') {
                                    afterExponent = false;
                                    endOfNumber = true;
                                } else if (c == 'E' || c == 'e') {
                                    afterExponent = true;
                                } else {
                                    switch (c) {
                                        case ',':
                                            afterExponent = false;
                                            endOfNumber = true;
                                            break;
                                        case '-':
                                            // a minus that is not the sign of an exponent starts a new number
                                            if (numberEnd != numberStart && !afterExponent) {
                                                endOfNumber = true;
                                                startsNext = true;
                                            }
                                            afterExponent = false;
                                            break;
                                        case '.':
                                            // a second dot starts a new number
                                            if (!seenDot) {
                                                seenDot = true;
                                            } else {
                                                endOfNumber = true;
                                                startsNext = true;
                                            }
                                            afterExponent = false;
                                            break;
                                        default:
                                            afterExponent = false;
                                            break;
                                    }
                                }
                                if (endOfNumber) {
                                    break;
                                }
                            }
                            // Empty spans, e.g. between a comma and a following space, add
                            // nothing.
                            if (numberStart < numberEnd) {
                                results[count] = Float.parseFloat(segment.substring(numberStart, numberEnd));
                                count++;
                            }
                            // When a minus or a second dot ended the number, that character begins
                            // the next one, so scanning resumes on it rather than after it.
                            if (startsNext) {
                                numberStart = numberEnd;
                            } else {
                                numberStart = numberEnd + 1;
                            }
                        }
                        params = copyOfFloats(results, count);
                    } catch (NumberFormatException e) {
                        ExceptionThrowers.throwRuntime(StringFormatter.concat("error in parsing \"", segment, "\""), e);
                        return null;
                    }
                } else {
                    params = new float[0];
                }
                arrayList.add(new PathDataNode(segment.charAt(0), params));
            }
            start = end;
        }
        // A single command letter at the very end, such as the Z in "M0 0Z", is never emitted by
        // the loop because end reaches the length right after start moves onto it, so it is added
        // here with no parameters.
        if (end - start == 1 && start < str.length()) {
            char command = str.charAt(start);
            float[] emptyParams = new float[0];
            arrayList.add(new PathDataNode(command, emptyParams));
        }
        return (PathDataNode[]) arrayList.toArray(new PathDataNode[0]);
    }

    /**
     * Parses, then draws into a new Path; a RuntimeException while drawing is rethrown with the
     * whole input string in its message. Errors from parsePathData arise before the try and keep
     * their own message.
     */
    public static Path parseSvgPath(String str) {
        Path path = new Path();
        PathDataNode[] nodes = parsePathData(str);
        try {
            appendSvgPathData(nodes, path);
            return path;
        } catch (RuntimeException e) {
            ExceptionThrowers.throwRuntime("Error in parsing ".concat(str), e);
            return null;
        }
    }

    /**
     * Value of one hex digit in either case, e.g. '7' gives 7, 'c' gives 12, 'F' gives 15; ':',
     * 'g' and 'G' are the characters right after '9', 'f' and 'F', so the upper bounds are
     * exclusive. Any other character fails through TaggedDispatcher.
     */
    public static final int hexDigitToInt(char c) {
        if ('0' <= c && c < ':') {
            return c - '0';
        }
        if ('a' <= c && c < 'g') {
            return c - 'a' + 10;
        }
        if ('A' <= c && c < 'G') {
            return c - 'A' + 10;
        }
        TaggedDispatcher.throwIllegalArgumentWithChar(c, "Unexpected hex digit: ");
        return 0;
    }

    /**
     * Returns a new array in which each element is a new PathDataNode built from the node at the
     * same index, so the result has its own array slots.
     */
    public static PathDataNode[] deepCopySegments(PathDataNode[] nodes) {
        PathDataNode[] copies = new PathDataNode[nodes.length];
        for (int i = 0; i < nodes.length; i++) {
            copies[i] = new PathDataNode(nodes[i]);
        }
        return copies;
    }

    /**
     * Returns silently when the key exists, even if it maps to null; otherwise fails with a
     * message naming the key.
     */
    public static void requireBundleKey(Bundle bundle, String str) {
        if (bundle.containsKey(str)) {
            return;
        }
        Preconditions.throwIllegalArgumentMessage("Bundle must contain ".concat(str));
    }

    /**
     * Calls service, choosing where it runs. If step.a is non-null, open, and step.g()'s writable
     * database already reports a transaction, service is called directly on the current thread.
     * Otherwise a TransactionElement in serializationContext supplies the dispatcher; failing
     * that, one is built from step.c on first use and cached in step.k under
     * "TransactionDispatcher" so later calls share it. The block then runs through
     * ViewFinder.withContext on that dispatcher, and checked exceptions escape unchanged via
     * sneakyThrow.
     */
    public static final Object withTransaction(MetricsDb_Impl step, Callable service,
            com.moloco.sdk.acm.db.c serializationContext) {
        try {
            OpenDatabase openDatabase = step.a;
            if (openDatabase != null && openDatabase.sqliteDatabase.isOpen()
                    && step.g().getWritableDatabase().inTransaction()) {
                return service.call();
            }
            TransactionElement element = (TransactionElement) serializationContext.getContext().get(TransactionElement.KEY);
            ContextDispatcher interceptor;
            if (element != null) {
                interceptor = element.transactionDispatcher;
            } else {
                Map backingFields = step.k;
                Object dispatcher = backingFields.get("TransactionDispatcher");
                if (dispatcher == null) {
                    ResourceReleaser executor = step.c;
                    if (executor == null) {
                        ObjectUtils.throwUninitializedProperty("internalTransactionExecutor");
                        throw null;
                    }
                    dispatcher = ComposeRenderer.asCoroutineDispatcher(executor);
                    backingFields.put("TransactionDispatcher", dispatcher);
                }
                interceptor = (ContextDispatcher) dispatcher;
            }
            return ViewFinder.withContext(interceptor, new CallableBlock(service, null, 1), serializationContext);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the object produced by a static factory method of a support-library glue class
     * loaded from the WebView implementation's class loader. From API 28 that loader comes from
     * WebViewLoaders; below that, WebView's non-public static getFactory is called reflectively
     * and the loader of its result is used. Reflection failures on that older path are rethrown
     * through ErrorUtil.throwUnchecked.
     */
    public static InvocationHandler loadWebViewProviderFactory() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ClassLoader classLoaderV;
        if (Build.VERSION.SDK_INT >= 28) {
            classLoaderV = WebViewLoaders.getWebViewClassLoader();
        } else {
            Object factory;
            try {
                Method declaredMethod = WebView.class.getDeclaredMethod("getFactory", new Class[0]);
                // setAccessible is required because getFactory is not public.
                declaredMethod.setAccessible(true);
                factory = declaredMethod.invoke(null, new Object[0]);
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                ErrorUtil.throwUnchecked(e);
                return null;
            }
            classLoaderV = factory.getClass().getClassLoader();
        }
        // Passing false to Class.forName loads the glue class without initializing it during the
        // lookup; the reflective call that follows then invokes its static factory method.
        return (InvocationHandler) Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false, classLoaderV).getDeclaredMethod("createWebViewProviderFactory", new Class[0]).invoke(null, new Object[0]);
    }

    /**
     * Rebuilds a credential DOM exception of the same kind as exception1. The create variant gets
     * domError.type appended to a fixed type prefix, plus the message str; the get variant is
     * built from domError and str. Any other exception type yields FrameworkClassParsingException,
     * and every throwable escapes unchecked.
     */
    public static Exception wrapCredentialException(DomErrorInfo domError, String str, Exception exception1) {
        try {
            if (exception1 instanceof CreatePublicKeyCredentialDomException) {
                String type = "androidx.credentials.TYPE_CREATE_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/"
                        .concat(domError.type);
                CreatePublicKeyCredentialDomException wrapped = new CreatePublicKeyCredentialDomException(type, str);
                if (type.length() <= 0) {
                    Preconditions.throwIllegalArgumentMessage("type must not be empty");
                    throw null;
                }
                return wrapped;
            }
            if (!(exception1 instanceof GetPublicKeyCredentialDomException)) {
                throw new FrameworkClassParsingException();
            }
            return new GetPublicKeyCredentialDomException(domError, str);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Byte size of a live bitmap: getAllocationByteCount first, and if that throws
     * NullPointerException, height times row bytes, e.g. 100 rows of 400 bytes give 40000. A
     * recycled bitmap throws IllegalStateException with its dimensions and config in the message.
     */
    public static int getBitmapSize(Bitmap bitmap) {
        if (!bitmap.isRecycled()) {
            try {
                return bitmap.getAllocationByteCount();
            } catch (NullPointerException unused) {
                return bitmap.getHeight() * bitmap.getRowBytes();
            }
        }
        StringBuilder sb = new StringBuilder("Cannot obtain size for recycled Bitmap: ");
        sb.append(bitmap);
        sb.append("[");
        sb.append(bitmap.getWidth());
        sb.append(bitmap.getHeight());
        sb.append("] ");
        sb.append(bitmap.getConfig());
        throw new IllegalStateException(sb.toString());
    }

    /**
     * A null config counts as ARGB_8888. ALPHA_8 gives 1, RGB_565 and ARGB_4444 give 2, RGBA_F16
     * gives 8, and every other config, ARGB_8888 included, gives 4.
     */
    public static int bytesPerPixel(Bitmap.Config config) {
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        switch (config) {
            case ALPHA_8:
                return 1;
            case RGB_565:
            case ARGB_4444:
                return 2;
            case RGBA_F16:
                return 8;
            default:
                return 4;
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it never fails and the original throwable is
        // thrown as is. The declared RuntimeException return type lets callers write throw
        // sneakyThrow(t) to end a branch, although this method never returns.
        throw (T) thrown;
    }
}
