/*
 * Mixes unrelated static helpers: focus-search geometry on Rects, span styling for
 * SpannableString, coroutine resumption and dispatch, bit packing into longs, stream and file-tree
 * I/O, and searches over layout node chains. The focus helpers build on one another:
 * isBetterCandidate uses overlapsInDirection and getEdgeDistance. collectNearestValues relies on
 * findLastFocusedChild. The only shared mutable state is backgroundExecutor, created lazily under
 * the class lock. Checked exceptions are passed up unchanged through sneakyThrow, so the methods
 * need no throws clause.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.os.Build;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LocaleSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import androidx.compose.ui.graphics.Color;

import com.google.android.gms.tasks.Task;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.DispatchException;

/**
 * Static helpers for focus geometry, text spans, coroutines and I/O.
 */
public abstract class ViewUtils2 {

    /**
     * Created on the first call to getBackgroundExecutor and read or written only inside that
     * synchronized method.
     */
    public static ExecutorService backgroundExecutor;

    /**
     * One shared zero-length array; because it holds nothing, every caller can use the same
     * instance.
     */
    public static final Continuation[] EMPTY_CONTINUATIONS = new Continuation[0];

    public static final Symbol UNDEFINED = new Symbol("UNDEFINED",3);

    public static final Symbol REUSABLE_CLAIMED = new Symbol("REUSABLE_CLAIMED",3);

    public static final Symbol NULL_MARKER = new Symbol("NULL",3);

    public static final Symbol UNINITIALIZED = new Symbol("UNINITIALIZED",3);

    public abstract void onStart();

    public abstract void onStop();

    /**
     * Subclasses report false unless they override this.
     */
    public boolean isBusy() {
        return false;
    }

    public abstract int readData(int transferred, LayoutDirection readable,
                                 Density unsafe);

    /**
     * No-op by default, so subclasses override it only when they need to.
     */
    public void onReset() {
    }

    /**
     * Removes the padding-length byte and the padding itself from a frame length. Example:
     * dataLength 10, flags 8 and padding 3 give remaining 9 and a result of 6. With padding 12 it
     * reports "PROTOCOL_ERROR padding 12 > remaining length 9" through ErrorUtil.
     */
    public static final int dataLengthWithoutPadding(int dataLength, int flags, int padding) {
        int remaining = dataLength;
        // flag 8 means a padding length byte precedes the data
        if ((flags & 8) != 0) {
            remaining = dataLength - 1;
        }

        if (padding <= remaining) {
            return remaining - padding;
        }
        ErrorUtil.throwIoUnchecked(
                MiscUtils.formatInterleaved(padding, remaining, "PROTOCOL_ERROR padding ", " > remaining length ")
        );
        return 0;
    }

    /**
     * Distance along the search direction from the edge of {@code rect1} to the facing edge
     * of {@code rect2}, never negative.
     */
    public static int getEdgeDistance(int direction, Rect rect1, Rect rect2) {
        // near is the source's edge facing the search direction and far is the candidate's
        // opposite edge, so that near - far grows as the candidate moves further in that
        // direction.
        int near;
        int far;
        switch (direction) {
            case View.FOCUS_LEFT:
                near = rect1.left;
                far = rect2.right;
                break;
            case View.FOCUS_UP:
                near = rect1.top;
                far = rect2.bottom;
                break;
            case View.FOCUS_RIGHT:
                near = rect2.left;
                far = rect1.right;
                break;
            case View.FOCUS_DOWN:
                near = rect2.top;
                far = rect1.bottom;
                break;
            default:
                Preconditions.throwIllegalArgumentMessage("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                return 0;
        }
        // Example for FOCUS_LEFT: rect1.left 100 and rect2.right 60 give 40. Rectangles that
        // overlap on this axis give a negative difference, which is clamped to 0.
        return Math.max(0, near - far);
    }

    /**
     * Returns the distance between the centers of {@code source} and {@code rect1} on the axis
     * across the search direction.
     */
    public static int getCenterDistance(int direction, Rect source, Rect rect1) {
        // Centers use integer halving. Example for FOCUS_LEFT: source top 0 and height 100 gives
        // 50, rect1 top 80 and height 40 gives 100, so the result is 50.
        switch (direction) {
            case View.FOCUS_LEFT:
            case View.FOCUS_RIGHT:
                int sourceCenterY = source.top + source.height() / 2;
                int rect1CenterY = rect1.top + rect1.height() / 2;
                return Math.abs(sourceCenterY - rect1CenterY);
            case View.FOCUS_UP:
            case View.FOCUS_DOWN:
                int sourceCenterX = source.left + source.width() / 2;
                int rect1CenterX = rect1.left + rect1.width() / 2;
                return Math.abs(sourceCenterX - rect1CenterX);
            default:
                Preconditions.throwIllegalArgumentMessage(
                        "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
                );
                return 0;
        }
    }

    /**
     * The buffer starts at 8192 bytes or at the stream's available() estimate if that is larger.
     * Any IOException escapes unchecked. The stream is read to its end and not closed here.
     */
    public static final byte[] readBytes(InputStream stream) {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.max(8192, stream.available()));
            copyStream(stream, buffer);
            return buffer.toByteArray();
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Shrinks otherRect by inset on every side before the contains check. Example: inset 2 turns
     * (10,10,50,50) into (12,12,48,48). A negative inset grows it instead.
     */
    public static final boolean containsWithInset(int inset, Rect baseRect, Rect otherRect) {
        return baseRect.contains(otherRect.left + inset, otherRect.top + inset, otherRect.right - inset, otherRect.bottom - inset);
    }

    /**
     * Clears the range of array elements from {@code fromIndex} inclusive to {@code toIndex}
     * exclusive.
     */
    public static final void clearArrayRange(Object[] viewExists, int fromIndex, int toIndex) {
        // Does nothing when fromIndex >= toIndex. Indexes outside the array throw
        // ArrayIndexOutOfBoundsException partway through, after earlier slots are already cleared.
        for (int i = fromIndex; i < toIndex; ++i) {
            viewExists[i] = null;
        }

    }

    /**
     * Absolute units are converted by constraints. Relative units scale by fontScale: a value of
     * 1.5 with fontScale 16 gives 24. Any other unit type gives NaN, which callers must test with
     * Float.isNaN.
     */
    public static final float toPixels(long textUnit, float fontScale, TimeUnit2 constraints) {
        long type = TextUnitHelper.getType(textUnit);
        // 1L << 32 marks absolute units, 2L << 32 marks units relative to the font size
        if (TextUnitTypes.isEqual(type, 4294967296L)) {
            return constraints.toPx(textUnit);
        } else if (TextUnitTypes.isEqual(type, 8589934592L)) {
            return TextUnitHelper.getValue(textUnit) * fontScale;
        } else {
            return Float.NaN;
        }
    }


    /**
     * Each tag's TrackEntry is looked up in tracks and chained into lookup, and lookup is
     * returned.
     */
    public static TrackEntry mergeLookups(TrackEntry lookup, String[] tags, Map tracks) {
        // With no lookup, a null tag array returns null and an empty one falls through and returns
        // the null lookup.
        if (lookup == null) {
            if (tags == null) {
                return null;
            } else if (tags.length == 1) {
                // Returns the map's own entry without wrapping it; this is null when the tag is
                // absent.
                return (TrackEntry) tracks.get(tags[0]);
            } else if (tags.length > 1) {
                // Two or more tags get a fresh TrackEntry, so entries in the map are not chained
                // into each other.
                lookup = new TrackEntry();

                for (String key : tags) {
                    lookup.chain((TrackEntry) tracks.get(key));
                }

                return lookup;
            }
        }

        // An existing lookup is changed in place and returned, not copied.
        if (tags != null && tags.length == 1) {
            lookup.chain((TrackEntry) tracks.get(tags[0]));
        } else if (tags != null && tags.length > 1) {
            for (String key : tags) {
                lookup.chain((TrackEntry) tracks.get(key));
            }
        }

        return lookup;
    }


    /**
     * Resumes a continuation with a Result. A DispatchingContinuation is either sent to its
     * dispatcher or run inline on the current event loop; any other continuation is simply resumed
     * with the result.
     */
    public static final void resumeCancellable(Object result, Continuation in) {
        if (in instanceof DispatchingContinuation) {
            DispatchingContinuation cont = (DispatchingContinuation) in;
            Object state;
            Source2 dispatcher;

            dispatcher = cont.dispatcher;
            Continuation continuation = cont.continuation;
            // A failed result is turned into a CancelledState holding the exception, so a queued
            // resume carries the failure too.
            Throwable exception = Results.exceptionOrNull(result);
            if (exception == null) {
                state = result;
            } else {
                state = new CancelledState(false, exception);
            }

            // When the dispatcher needs a dispatch, the state and resume mode are stored on cont
            // before it is dispatched, so cont can resume itself later on the dispatcher's thread.
            if (isDispatchNeeded(dispatcher, continuation.getContext())) {
                cont.state = state;
                cont.resumeMode = 1;
                dispatchSafely(dispatcher, continuation.getContext(), cont);
            } else {
                EventLoopBase eventLoop = ThreadLocalLoops.currentEventLoop();
                // When the loop's use count is at least 1L << 32, the continuation is queued on
                // the event loop instead of resuming on this stack.
                if (eventLoop.useCount >= 4294967296L) {
                    cont.state = state;
                    cont.resumeMode = 1;
                    eventLoop.dispatchUnconfined(cont);
                } else {
                    // The raised count must be lowered on every exit, hence the decrement both in
                    // the catch path and after normal completion.
                    eventLoop.incrementUseCount(true);

                    try {
                        Job job = (Job) continuation.getContext().get(JobKey.KEY);
                        // An inactive Job in the context turns even a success into a failure
                        // carrying the job's cancellation exception.
                        if (job != null && !job.isActive()) {
                            cont.resumeWith(ResultUtils.createFailure(job.getCancellationException()));
                        } else {
                            UndispatchedCompletion undispatched;

                            Object countOrElement = cont.countOrElement;
                            CoroutineContext context = continuation.getContext();
                            // Installs the continuation's thread-context elements for the resume.
                            // The old values are captured so they can be put back in the finally
                            // block.
                            Object oldValue = ComposableLambdas.updateThreadContext(context, countOrElement);
                            if (oldValue != ComposableLambdas.NO_THREAD_ELEMENTS) {
                                undispatched = ComposableLambdas.updateUndispatchedCompletion(continuation, context, oldValue);
                            } else {
                                undispatched = null;
                            }

                            try {
                                continuation.resumeWith(result);
                            } finally {
                                // Restores the thread context unless an undispatched completion
                                // exists and reports it should not be cleared.
                                if (undispatched == null || undispatched.clearThreadContext()) {
                                    ComposableLambdas.restoreThreadContext(context, oldValue);
                                }
                            }
                        }

                        // Runs every event that was queued on the loop while this resume ran
                        // inline, before the use count is lowered.
                        while (eventLoop.processUnconfinedEvent()) {
                        }
                    } catch (Throwable throwable) {
                        // Any throwable from the resume or the queued events goes to
                        // cont.handleFatalException instead of propagating, and the use count is
                        // still decremented.
                        try {
                            cont.handleFatalException(throwable);
                        } finally {
                            eventLoop.decrementUseCount(true);
                        }

                        return;
                    }

                    eventLoop.decrementUseCount(true);
                }
            }
        } else {
            in.resumeWith(result);
        }

    }


    /**
     * Any throwable from dispatch is rethrown unchecked as a DispatchException carrying the
     * dispatcher and context, so the caller can tell which dispatcher failed.
     */
    public static final void dispatchSafely(Source2 dispatcher,
                                            CoroutineContext context, Runnable block) {
        try {
            dispatcher.dispatch(context, block);
        } catch (Throwable throwable) {
            throw sneakyThrow(new DispatchException(throwable, dispatcher, context));
        }
    }

    /**
     * Failures while asking the dispatcher are wrapped the same way as in dispatchSafely.
     */
    public static final boolean isDispatchNeeded(Source2 dispatcher,
                                                 CoroutineContext context) {
        try {
            return dispatcher.isDispatchNeeded(context);
        } catch (Throwable throwable) {
            throw sneakyThrow(new DispatchException(throwable, dispatcher, context));
        }
    }

    /**
     * Adds a color span only when tag differs from Color.i. The flag 33 is
     * Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either end of the range is not
     * colored.
     */
    public static final void applyColorSpan(SpannableString gen, long tag, int index,
                                            int sound) {
        if (tag != Color.i) {
            gen.setSpan(new ForegroundColorSpan(ObjectUtils.toArgb(tag)), index, sound, 33);
        }
    }


    public static final void applyFontSizeSpan(SpannableString gen, long tag, TimeUnit2 param2,
                                               int index, int sound) {
        // Absolute sizes become an AbsoluteSizeSpan in pixels (dip false), rounded to an int.
        // Relative sizes become a RelativeSizeSpan with the raw value as a multiplier. Other unit
        // types add no span.
        long type = TextUnitHelper.getType(tag);
        if (TextUnitTypes.isEqual(type, 4294967296L)) {
            gen.setSpan(new AbsoluteSizeSpan(ViewFinder.roundToInt(param2.toPx(tag)),
                    false), index, sound, 33);
        } else if (TextUnitTypes.isEqual(type, 8589934592L)) {
            gen.setSpan(new RelativeSizeSpan(TextUnitHelper.getValue(tag)), index,
                    sound, 33);
        }

    }


    public static final void applyLocaleSpan(SpannableString gen, ReadOnlyLocaleList tag, int index,
                                             int sound) {
        // A null locale list adds no span.
        if (tag != null) {
            ArrayList localeList = tag.localeList;
            Object localeSpan;
            // API 24 and later use LocaleSpanFactory. Older releases build a LocaleSpan for a
            // single locale: the list's first entry, or the first current platform locale when the
            // list is empty.
            if (Build.VERSION.SDK_INT >= 24) {
                localeSpan = LocaleSpanFactory.INSTANCE.createLocaleSpan(tag);
            } else {
                Locale2 l;
                if (localeList.isEmpty()) {
                    AppLocale localeListPlatformWrapper = (AppLocale) PlatformLocales.INSTANCE.getCurrent().get(0);
                    l = new Locale2(localeListPlatformWrapper);
                } else {
                    l = (Locale2) localeList.get(0);
                }

                Locale langTag = l.platformLocale.locale;
                localeSpan = new LocaleSpan(langTag);
            }

            gen.setSpan(localeSpan, index, sound, 33);
        }

    }


    public static final String formatElements(Object[] elements, int index,
                                              int size, MutableListBase thisCollection) {
        // Capacity allows for the brackets and about three characters per element. Elements are
        // read from elements[index] to elements[index + size - 1], and a size of 0 gives "[]".
        StringBuilder builder = new StringBuilder(2 + size * 3);
        builder.append("[");

        for (int i = 0; i < size; ++i) {
            if (i > 0) {
                builder.append(", ");
            }

            Object elem;
            elem = elements[index + i];

            // Identity check: a collection holding itself prints "(this Collection)" instead of
            // recursing into its own toString. Example: ["a", self] gives "[a, (this
            // Collection)]".
            if (elem == thisCollection) {
                builder.append("(this Collection)");
            } else {
                builder.append(elem);
            }
        }

        return builder.append("]").toString();
    }

    public static final long toSize(long value) {
        // Splits value into its high and low 32-bit halves and passes them to packSize as two
        // ints.
        return AuthorityProvider.packSize((int) (value >> 32), (int) (value & 4294967295L));
    }


    /**
     * Packs two floats into one long, {@code x} in the high and {@code y} in the low 32 bits.
     */
    public static final long packFloatPairAlt(float x, float y) {
        // The low mask matters: y = -1.0f has bits 0xBF800000, and without the mask the sign
        // extension would fill the high word with ones and overwrite x.
        long packed = (long) Float.floatToIntBits(x) << 32 | (long) Float.floatToIntBits(y) & 4294967295L;
        int stable = PackedOffset.stable;
        return packed;
    }


    /**
     * Packs two floats into one long, {@code x} in the high and {@code y} in the low 32 bits.
     */
    public static final long packFloatPair(float x, float y) {
        // Same layout as packFloatPairAlt; the low half is masked to keep y's sign bits out of x's
        // half.
        long packed = (long) Float.floatToIntBits(x) << 32 | (long) Float.floatToIntBits(y) & 4294967295L;
        int stable = PackedSize.stable;
        return packed;
    }


    public static final long packIntPair(int x, int y) {
        // Without the mask, y = -1 would become 0xFFFFFFFFFFFFFFFF and erase x. With it,
        // packIntPair(1, -1) is 0x00000001FFFFFFFF.
        return (long) x << 32 | (long) y & 4294967295L;
    }

    /**
     * Awaits completion of the task and returns its result, throws its exception, or throws a
     * {@link CancellationException} when it was cancelled.
     */
    public static final Object awaitTask(Task task, Continuation continuation) {
        // A completed task is checked for an exception first, then for cancellation, and only then
        // for a result, so a task with an exception never yields a result.
        if (task.isComplete()) {
            Exception exception = task.getException();
            if (exception != null) {
                throw sneakyThrow(exception);
            } else if (task.isCanceled()) {
                throw new CancellationException("Task " + task + " was cancelled normally.");
            } else {
                return task.getResult();
            }
        } else {
            // Unfinished tasks suspend on a cancellable continuation that a completion listener on
            // the task resumes. getResult gives either the suspension marker or a value that is
            // already available.
            CancellableContinuation cancellable =
                    new CancellableContinuation(1, IntMath.intercepted(continuation));
            cancellable.initCancellability();
            task.addOnCompleteListener(DirectExecutor.INSTANCE, new ProviderWrapper(cancellable, 16));
            Object result = cancellable.getResult();
            if (result == SuspendState.COROUTINE_SUSPENDED) {
                return result;
            }
            return result;
        }
    }

    /**
     * Awaits all deferred values in the list; an empty list yields an empty result right away.
     */
    public static final Object awaitAll(ArrayList list, ResumableContinuation continuation) {
        // The list is copied into a BaseMarker array, so every element must be a BaseMarker, or
        // toArray throws ArrayStoreException.
        return list.isEmpty() ? EmptyLists.INSTANCE
                : new AwaitAllTask((BaseMarker[]) list.toArray(new BaseMarker[0])).await(continuation);
    }

    /**
     * Returns whether {@code rect1} beats {@code rect2} as the next focus target when moving
     * from {@code source} in {@code direction}.
     */
    public static boolean isBetterCandidate(int direction, Rect source, Rect rect1, Rect rect2) {
        // Returns true only when rect1 overlaps source across the axis and rect2 does not. The
        // other cases return false, including when both overlap.
        boolean rect1Overlaps = overlapsInDirection(direction, source, rect1);
        if (!overlapsInDirection(direction, source, rect2) && rect1Overlaps) {
            // rect2 not lying beyond the source edge loses to rect1
            switch (direction) {
                case View.FOCUS_LEFT:
                    if (source.left < rect2.right) {
                        return true;
                    }
                    break;
                case View.FOCUS_UP:
                    if (source.top < rect2.bottom) {
                        return true;
                    }
                    break;
                case View.FOCUS_RIGHT:
                    if (source.right > rect2.left) {
                        return true;
                    }
                    break;
                case View.FOCUS_DOWN:
                    if (source.bottom > rect2.top) {
                        return true;
                    }
                    break;
                default:
                    Preconditions.throwIllegalArgumentMessage("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                    return false;
            }

            // Up and down moves also compare distances: rect1 wins only when its edge distance is
            // below max(1, rect2's far-edge distance). Example for FOCUS_UP: source.top 100,
            // rect1.bottom 80 and rect2.top 0 give 20 < 100, so the result is true.
            if (direction != View.FOCUS_LEFT && direction != View.FOCUS_RIGHT) {
                int distance = getEdgeDistance(direction, source, rect1);
                int farEdgeDistance;
                switch (direction) {
                    case View.FOCUS_LEFT:
                        farEdgeDistance = source.left - rect2.left;
                        break;
                    case View.FOCUS_UP:
                        farEdgeDistance = source.top - rect2.top;
                        break;
                    case View.FOCUS_RIGHT:
                        farEdgeDistance = rect2.right - source.right;
                        break;
                    case View.FOCUS_DOWN:
                        farEdgeDistance = rect2.bottom - source.bottom;
                        break;
                    default:
                        Preconditions.throwIllegalArgumentMessage("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                        return false;
                }
                if (distance >= Math.max(1, farEdgeDistance)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Checks if {@code rect2} overlaps {@code rect1} on the axis across {@code direction}.
     */
    public static boolean overlapsInDirection(int direction, Rect rect1, Rect rect2) {
        // Comparisons are inclusive, so touching edges count as overlap. Example for FOCUS_LEFT:
        // rect1 spans y 0 to 10 and rect2 spans y 10 to 20, which gives true.
        switch (direction) {
            case View.FOCUS_LEFT:
            case View.FOCUS_RIGHT:
                return rect2.bottom >= rect1.top && rect2.top <= rect1.bottom;
            case View.FOCUS_UP:
            case View.FOCUS_DOWN:
                return rect2.right >= rect1.left && rect2.left <= rect1.right;
            default:
                Preconditions.throwIllegalArgumentMessage(
                        "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
                );
                return false;
        }
    }

    /**
     * Each byte becomes two lowercase hex digits, and Formatter prints a Byte as unsigned, so -1
     * gives "ff". An empty array gives "".
     */
    public static String toHexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            builder.append(String.format("%02x", bytes[i]));
        }
        return builder.toString();
    }

    public static final void cancelChannel(ConsumableChannel channel, Throwable cause) {
        CancellationException cancellationCause = null;
        // A cause that is already a CancellationException is used as it is; anything else,
        // including null, is wrapped in a new cancellation with the consumer-failure message.
        if (cause instanceof CancellationException) {
            cancellationCause = (CancellationException) cause;
        }
        if (cancellationCause == null) {
            cancellationCause =
                    Collector2.createCancellation("Channel was consumed, consumer had failed", cause);
        }
        channel.cancel(cancellationCause);
    }

    /**
     * min is tested first, so when min > max a value below min returns min. NaN fails both
     * comparisons and is returned unchanged.
     */
    public static float clampFloat(float val, float min, float max) {
        float in = val;
        if (in < min) {
            in = min;
        } else if (in > max) {
            in = max;
        }

        return in;

    }

    public static int clampInt(int value, int minVal, int maxVal) {
        // Same order as clampFloat. Example: value 15 with range 0 to 10 gives 10, and -3 gives 0.
        return value < minVal ? minVal : (value > maxVal ? maxVal : value);
    }


    /**
     * Rounds away from zero and returns the negated result.
     */
    public static final int toIntTruncated(float value) {
        // The int cast applies before the multiply. Examples: 2.3 gives ceil 3 and so -3, and -2.3
        // gives floor -3 and so 3. Values past the int range saturate before being negated.
        return (int) (float) (value >= 0.0F
                ? Math.ceil(value) : Math.floor(value)) * -1;
    }

    /**
     * An int[] is widened into a new long array. A long[] is returned as the same instance, not a
     * copy. Any other type, including null, gives null.
     */
    public static long[] toLongArray(Serializable valueIndex) {
        if (valueIndex instanceof int[]) {
            final int[] value = (int[]) valueIndex;
            final long[] longi = new long[((int[]) valueIndex).length];
            for (int i = 0; i < ((int[]) valueIndex).length; i++) {
                longi[i] = (long) value[i];
            }
            return longi;
        } else if (valueIndex instanceof long[]) {
            return (long[]) valueIndex;
        } else {
            return null;
        }
    }

    public static long copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        long bytesCopied = 0L;

        int bytes;
        // Copies until read returns -1. Zero-length reads keep the loop going. Neither stream is
        // closed or flushed here.
        for (bytes = in.read(buffer); bytes >= 0; bytes = in.read(buffer)) {
            out.write(buffer, 0, bytes);
            bytesCopied += (long) bytes;
        }

        return bytesCopied;
    }

    public static ExecutorService newBoundedThreadPool(boolean posixH) {
        WorkManagerThreadFactory threadFactory = new WorkManagerThreadFactory(posixH);
        int threads = Runtime.getRuntime().availableProcessors();
        // Pool size is availableProcessors - 1, kept between 2 and 4. Example: 8 cores give 4, and
        // 2 cores give 1, which is raised to 2.
        threads = Math.max(2, Math.min(threads - 1, 4));
        ExecutorService executorService = Executors.newFixedThreadPool(threads, threadFactory);
        return executorService;
    }

    /**
     * Deletes everything under path, while path itself stays. A path that cannot be listed because
     * it is missing counts as already empty.
     */
    public static final void deleteRecursively(FileStore fileSystem, FilePath path) {
        List entries;
        try {
            entries = fileSystem.list(path);
        } catch (Exception e) {
            if (e instanceof FileNotFoundException) {
                return;
            }
            throw sneakyThrow(e);
        }
        IOException firstException = null;

        for (Object o0 : entries) {
            FilePath childPath = (FilePath) o0;
            try {
                // Directories are emptied first so that deleting the directory itself can succeed.
                if (fileSystem.metadata(childPath).isDirectory) {
                    deleteRecursively(fileSystem, childPath);
                }
                fileSystem.delete(childPath);
            } catch (Exception e) {
                if (!(e instanceof IOException)) {
                    throw sneakyThrow(e);
                }
                // Deletion carries on after an IOException and the first one is rethrown at the
                // end. Other exceptions stop the walk at once.
                if (firstException == null) firstException = (IOException) e;
            }
        }
        if (firstException != null) throw sneakyThrow(firstException);
    }

    /**
     * Adds the nearest value found below each child of {@code layoutNode} to {@code list},
     * descending into children that have none.
     */
    public static final void collectNearestValues(LayoutNode layoutNode, ArrayList list) {
        // Depth-first walk over the children: a child that yields a value adds it and is not
        // searched further, while a child without one is searched recursively.
        NodeVector children = layoutNode.getChildren();
        int size = children.size;
        if (size > 0) {
            Object[] content = children.content;
            int i = 0;
            do {
                LayoutNode child = (LayoutNode) content[i];
                Value value = findLastFocusedChild(child);
                if (value != null) {
                    list.add(value);
                } else {
                    collectNearestValues(child, list);
                }
            } while (++i < size);
        }
    }

    /**
     * The class lock makes the lazy creation happen once, so every caller shares one single-thread
     * executor that is never shut down here.
     */
    public static synchronized Executor getBackgroundExecutor() {
        ExecutorService executor = backgroundExecutor;
        if (executor == null) {
            String info = PlatformInfo.description;
            executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("ExoPlayer:BackgroundExecutor", 1));
            backgroundExecutor = executor;
        }
        return executor;
    }

    /**
     * Unwraps context wrappers until an activity is found, or returns null.
     */
    public static Activity findActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            // Walks down the base contexts recursively until an Activity is found. A non-wrapper
            // context or a null base gives null.
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * Cycles through 0, 1 and 2 starting after {@code direction}. 0 is always allowed, 1 and 2
     * only when bit 1 or bit 2 of {@code enabledFlags} is set.
     */
    public static int getNextFocusDirection(int direction, int enabledFlags) {
        for (int i = 1; i <= 2; i++) {
            // Example: direction 0 with enabledFlags 2 skips 1 (mask 1 clear) and returns 2. From
            // 2 the next step is 0, which is always accepted. A negative direction gives a
            // negative remainder that matches no case, so it is returned unchanged.
            int currentDirection = (direction + i) % 3;
            if (currentDirection == 0
                    || (currentDirection == 1 && (enabledFlags & 1) != 0)
                    || (currentDirection == 2 && (enabledFlags & 2) != 0)) {
                return currentDirection;
            }
        }
        return direction;
    }

    /**
     * Returns the first value below {@code layoutNode} whose focus state is enabled, or null.
     */
    public static final Value findFirstFocusedChild(LayoutNode layoutNode) {
        Node2 focusPropertiesModifierNode = layoutNode.nodes.head;
        // Skips nodes until one has a value in slot 2. A null head or no such node gives null.
        while (focusPropertiesModifierNode != null && focusPropertiesModifierNode.slots[2] == null) {
            focusPropertiesModifierNode = focusPropertiesModifierNode.next();
        }

        if (focusPropertiesModifierNode != null) {
            Value focusPropertiesModifierLeaf = (Value) focusPropertiesModifierNode.slots[2];
            if (focusPropertiesModifierLeaf != null) {
                Node2 focusNode = (Node2) focusPropertiesModifierLeaf.owner;

                // Walks the found value's next chain looking for an enabled FocusState. When that
                // chain runs out, the search moves on to the next node after the value's owner and
                // that node's slot 2 chain, until next() returns null.
                while (focusNode != null) {
                    for (; focusPropertiesModifierLeaf != null;
                         focusPropertiesModifierLeaf = (Value) focusPropertiesModifierLeaf.next) {
                        FocusState focusState = (FocusState) focusPropertiesModifierLeaf.modifier;
                        if (focusState.properties.enabled) {
                            return focusPropertiesModifierLeaf;
                        }
                    }
                    focusNode = focusNode.next();
                    if (focusNode != null) {
                        focusPropertiesModifierLeaf = (Value) focusNode.slots[2];
                        continue;
                    }
                    focusPropertiesModifierLeaf = null;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first value found below {@code layoutNode}, or null.
     */
    public static final Value findLastFocusedChild(LayoutNode layoutNode) {
        // Uses the same skip over nodes without a slot 2 value as findFirstFocusedChild, but
        // applies no enabled check.
        Node2 focusPropertiesModifierNode = layoutNode.nodes.head;
        while (focusPropertiesModifierNode != null && focusPropertiesModifierNode.slots[2] == null) {
            focusPropertiesModifierNode = focusPropertiesModifierNode.next();
        }

        if (focusPropertiesModifierNode != null) {
            Value focusPropertiesModifierLeaf = (Value) focusPropertiesModifierNode.slots[2];
            if (focusPropertiesModifierLeaf != null) {
                Node2 focusNode = (Node2) focusPropertiesModifierLeaf.owner;

                while (focusNode != null) {
                    // The value read from slot 2 is already non-null on entry, so it is returned
                    // on the first pass.
                    if (focusPropertiesModifierLeaf != null) {
                        return focusPropertiesModifierLeaf;
                    }
                    focusNode = focusNode.next();
                    if (focusNode != null) {
                        focusPropertiesModifierLeaf = (Value) focusNode.slots[2];
                        continue;
                    }
                    focusPropertiesModifierLeaf = null;
                }
            }
        }
        return null;
    }

    /**
     * Maps a single type bit (1 to 512) to its index (0 to 9).
     */
    public static int indexOfInsetsType(int type) {
        // Gives the bit position of a single set bit: 64 gives 6. Values with zero bits or more
        // than one bit set, such as 3, and bits above 512, go to the failure path.
        switch (type) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 4:
                return 2;
            case 8:
                return 3;
            case 16:
                return 4;
            case 32:
                return 5;
            case 64:
                return 6;
            case 128:
                return 7;
            case 256:
                return 8;
            case 512:
                return 9;
            default:
                Preconditions.throwIllegalArgumentMessage(
                        MessageFormatter.concat(type, "type needs to be >= FIRST and <= LAST, type="));
                return 0;
        }
    }

    /**
     * Checks whether {@code rect1} lies further than {@code rect2} in {@code direction}.
     */
    public static boolean isBeyondInDirection(int direction, Rect rect1, Rect rect2) {
        switch (direction) {
            case View.FOCUS_LEFT:
                // Example for FOCUS_LEFT: rect1 x 50 to 100 and rect2 x 0 to 80 give 100 > 80 and
                // 50 > 0, so the result is true.
                return (rect1.right > rect2.right
                        || rect1.left >= rect2.right)
                        && rect1.left > rect2.left;
            case View.FOCUS_UP:
                return (rect1.bottom > rect2.bottom
                        || rect1.top >= rect2.bottom)
                        && rect1.top > rect2.top;
            case View.FOCUS_RIGHT:
                return (rect1.left < rect2.left
                        || rect1.right <= rect2.left)
                        && rect1.right < rect2.right;
            case View.FOCUS_DOWN:
                return (rect1.top < rect2.top
                        || rect1.bottom <= rect2.top)
                        && rect1.bottom < rect2.bottom;
            default:
                Preconditions.throwIllegalArgumentMessage(
                        "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
                );
                return false;
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure removes the cast, so the original throwable leaves unchanged. Callers write
        // "throw sneakyThrow(e)" so the compiler sees a throw; this method never returns normally.
        throw (T) thrown;
    }
}
