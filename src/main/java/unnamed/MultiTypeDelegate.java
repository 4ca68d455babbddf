/*
 * Wraps one untyped delegate object and implements many unrelated callback interfaces over it:
 * menu hover scheduling, nested-scroll flinging, bitmap and asset caching, list diff checks,
 * push-token and config callbacks, Matroska block and integer element parsing, closed-caption
 * descriptor parsing, a small buffer pool and a compare-and-set state merge. Each of these methods
 * casts delegate to the one type it needs, so which methods work on an instance depends on what
 * the chosen constructor stored there. Many methods read or change state owned by that delegate
 * (an extractor, a menu, a scroll view, a diff task) rather than fields of this class.
 */
package unnamed;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MenuItem;

import androidx.core.widget.NestedScrollView;
import androidx.media3.common.ParserException;

import coil.memory.MemoryCache$Key;

import com.clevertap.android.sdk.CleverTapInstanceConfig;
import com.fyber.inneractive.sdk.util.IAlog;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MultiTypeDelegate implements MenuHoverCallback, BitmapMemoryCache, SnapshotFactory, FlingTarget, AssetFetcherFactory, RequestCallback, OnCompleteListener, TransitionFactory, SuccessCallback {
    /**
     * Both shared instances come from the no-arg constructor and start with a null delegate.
     */
    public static final MultiTypeDelegate DEFAULT_INSTANCE = new MultiTypeDelegate();
    public static final MultiTypeDelegate ALT_INSTANCE = new MultiTypeDelegate();
    /**
     * Untyped target of the instance methods: the int constructor picks it from a type code, the
     * Object constructor takes it as given and the no-arg constructor leaves it null. Calling a
     * method whose cast does not match the stored object throws ClassCastException.
     */
    public Object delegate;

    /**
     * Chooses the delegate from a type code; any code other than 11, 13, 18 and 28 falls through
     * to an empty CopyOnWriteArrayList.
     */
    public MultiTypeDelegate(int type) {
        switch (type) {
            // Code 11 stores the holder returned by ViewFinder.stateOf seeded with
            // DefaultValues.INITIAL; mergeState and getCurrentState later read it as a Flow.
            case 11:
                this.delegate = ViewFinder.stateOf(DefaultValues.INITIAL);
                return;
            // Code 13 backs the buffer pool used by obtainBuffer and recycleBuffer.
            case 13:
                this.delegate = new ArrayDeque();
                return;
            // Code 18 backs the lookups made by enqueue.
            case 18:
                this.delegate = new CurrentMapHolder();
                return;
            // Code 28 picks the rule by the running API level: PlatformPriorityRule on API 28 and
            // above, otherwise PriorityRule(11).
            case 28:
                this.delegate = Build.VERSION.SDK_INT >= 28 ? new PlatformPriorityRule() : new PriorityRule(11);
                return;
            default:
                this.delegate = new CopyOnWriteArrayList();
                return;
        }
    }

    /**
     * Converts the exception into event data with no extra argument and forwards it as a single
     * vararg element to dispatchEvent.
     */
    public static void dispatchExceptionEvent(ErrorCode errorCode, Exception exc) {
        dispatchEvent(errorCode, CoroutineUtilsKt.toEventData(exc, null));
    }

    /**
     * Logs the dispatch, then does nothing further unless the shared ALT_INSTANCE holds a non-null
     * delegate.
     */
    public static void dispatchEvent(ErrorCode errorCode, Object... errorData) {
        Callback4.logDebug("%s : dispatching event", "IgniteEventDispatcher");
        if ((com.fyber.inneractive.sdk.ignite.events.wrappers.a) ALT_INSTANCE.delegate != null) {
            com.fyber.inneractive.sdk.network.t eventType = com.fyber.inneractive.sdk.network.t.a(errorCode);
            // An error code with no mapping is logged and dropped, so no event object is built for
            // it.
            if (eventType == null) {
                IAlog.f("%s : One DT Error: %s is missing in IAReportError map", "IgniteEventDispatcherWrapper", errorCode);
                return;
            }
            new com.fyber.inneractive.sdk.network.w(eventType).a(errorData).a((String) null);
        }
    }

    /**
     * Merges other into the shared state with a compare-and-set retry loop that re-reads the value
     * whenever another writer got in first. The current value is replaced when it is a
     * ReplaceableValue or equals DefaultValues.INITIAL; a TaggedValue2 is replaced only by a
     * strictly higher sequence; a FixedValue is kept; any other type ends in throwNoBranchMatched.
     */
    public void mergeState(ValueHolderBase other) {
        Flow flow = (Flow) this.delegate;
        Object expect;
        ValueHolderBase update;
        // Each continue jumps to the loop condition with update equal to expect, so
        // compare-and-set writes back the same value and ends the loop, keeping the current state.
        do {
            expect = flow.getValue();
            ValueHolderBase cur = (ValueHolderBase) expect;
            update = cur;
            if (!(cur instanceof ReplaceableValue) && !ObjectUtils.areEqual(cur, DefaultValues.INITIAL)) {
                if (!(cur instanceof TaggedValue2)) {
                    if (cur instanceof FixedValue) {
                        continue;
                    }
                    Unreachable.throwNoBranchMatched();
                    return;
                }
                // Example: current sequence 5 and other sequence 5 keeps the current value; other
                // sequence 6 replaces it.
                if (other.sequence <= cur.sequence) {
                    continue;
                }
            }
            update = other;
        } while (!flow.compareAndSet(expect, update));
    }

    /**
     * Hands the field straight to the OutputEncoder delegate's writeBytes.
     */
    public final void writeField(int fieldNumber, BytesValue value) throws IOException {
        ((OutputEncoder) this.delegate).writeBytes(fieldNumber, value);
    }

    /**
     * Writes obj as a protobuf group: a start-group tag (wire type 3), the message body written by
     * schema to the encoder's writer, then an end-group tag (wire type 4) with the same field
     * number. Both tags are needed or a reader cannot find where the group ends.
     */
    public final void writeGroup(int fieldNumber, Object obj, MessageSchema schema) throws IOException {
        OutputEncoder encoder = (OutputEncoder) this.delegate;
        androidx.datastore.preferences.protobuf.a message = (androidx.datastore.preferences.protobuf.a) obj;
        encoder.writeTag(fieldNumber, 3);
        schema.writeTo(message, encoder.writer);
        encoder.writeTag(fieldNumber, 4);
    }

    /**
     * Does nothing with the selected level.
     */
    @Override
    public final void onIndexSelected(int level) {
    }

    /**
     * Stores the bitmap in the WeakBitmapCache delegate with its allocation size as the entry
     * size, together with the extras map.
     */
    @Override
    public void storeBitmap(MemoryCache$Key key, Bitmap bitmap, Map map) {
        ((WeakBitmapCache) this.delegate).put(key, bitmap, map, BitmapUtils.getAllocationSize(bitmap));
    }

    /**
     * Cancels only the delayed work that scheduleAt posted with this viewAdapter as its token;
     * menuItem is not used.
     */
    @Override
    public void removeCallbacks(ViewAdapter viewAdapter, MenuItem menuItem) {
        CascadingMenu cascadingMenu = (CascadingMenu) this.delegate;
        cascadingMenu.handler.removeCallbacksAndMessages(viewAdapter);
    }

    /**
     * Builds a CacheSnapshot from the ArgumentHolder delegate, whose primary must be a
     * SnapshotSource and secondary a Request.
     */
    @Override
    public final Object createSnapshot() {
        ArgumentHolder holder = (ArgumentHolder) this.delegate;
        return new CacheSnapshot((SnapshotSource) holder.primary, (Request) holder.secondary);
    }

    /**
     * Reports no cached entry for any key.
     */
    @Override
    public final CachedValue lookupCache(MemoryCache$Key key) {
        return null;
    }

    /**
     * Zero velocity returns false and leaves any running scroll alone; otherwise the running
     * scroller animation is aborted before the new fling starts, and the velocity is truncated to
     * int, for example 1234.7 becomes 1234.
     */
    @Override
    public final boolean flingVertically(float velocity) {
        if (velocity != 0.0f) {
            stopScroll();
            ((NestedScrollView) this.delegate).fling((int) velocity);
            return true;
        }
        return false;
    }

    /**
     * Returns a new AssetFileFetcher for str with 0 as its last argument on every call; the
     * delegate is not used.
     */
    @Override
    public final AssetFetcher openAsset(AssetManager assetManager, String str) {
        return new AssetFileFetcher(assetManager, str, 0);
    }

    /**
     * Schedules a delayed action for a hovered item in a cascading menu. All pending callbacks are
     * removed first (a null token matches every message), then the menus list is searched by
     * reference for the entry whose menu is viewAdapter.
     */
    @Override
    public final void scheduleAt(ViewAdapter viewAdapter, MenuItemEntry menuItemEntry) {
        MenuInfo nextInfo;
        CascadingMenu cascadingMenu = (CascadingMenu) this.delegate;
        cascadingMenu.handler.removeCallbacksAndMessages(null);
        int index = -1;
        int position = 0;
        while (true) {
            nextInfo = null;
            if (position >= cascadingMenu.menus.size()) {
                break;
            } else if (viewAdapter != ((MenuInfo) cascadingMenu.menus.get(position)).menu) {
                position++;
            } else {
                index = position;
                break;
            }
        }
        // A viewAdapter not in the list schedules nothing, although earlier callbacks are already
        // cancelled.
        if (index == -1) {
            return;
        }
        // The following menu, if any, is passed to the task; for the last menu it stays null.
        int nextIndex = index + 1;
        if (nextIndex < cascadingMenu.menus.size()) {
            nextInfo = (MenuInfo) cascadingMenu.menus.get(nextIndex);
        }
        // Posted 200 ms ahead on the uptime clock with viewAdapter as token, so removeCallbacks or
        // a later scheduleAt can cancel it before it runs.
        cascadingMenu.handler.postAtTime(new TaskRunnable2(this, nextInfo, menuItemEntry, viewAdapter, 0), viewAdapter, 200 + SystemClock.uptimeMillis());
    }

    /**
     * Returns the scroll view's vertical scroll factor negated.
     */
    @Override
    public final float getVerticalOffset() {
        return -((NestedScrollView) this.delegate).getVerticalScrollFactorCompat();
    }

    @Override
    public final void stopScroll() {
        ((NestedScrollView) this.delegate).mScroller.abortAnimation();
    }

    /**
     * Memory-cache origins get NeverMatchPredicate; any other origin shares one ObjectPool created
     * on first use and kept in delegate, so the delegate must be null or already an ObjectPool.
     */
    @Override
    public final Matcher getCacheForType(DataOrigin origin) {
        if (origin == DataOrigin.MEMORY_CACHE) {
            return NeverMatchPredicate.INSTANCE;
        }
        Object obj = this.delegate;
        if (obj == null) {
            obj = new ObjectPool(1);
            this.delegate = obj;
        }
        return (ObjectPool) obj;
    }

    /**
     * Two null items count as the same; one null and one non-null calls failNoInstances and
     * returns false if that call returns. Non-null pairs are decided by the configured diff
     * callback's sameItems.
     */
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        Object oldItem = ((MyersDiffTask) this.delegate).oldItems.get(oldItemPosition);
        Object newItem = ((MyersDiffTask) this.delegate).newItems.get(newItemPosition);
        if (oldItem == null || newItem == null) {
            if (oldItem != null || newItem != null) {
                ExceptionThrowers.failNoInstances();
                return false;
            }
            return true;
        }
        MyersDiffTask myersDiffTask = (MyersDiffTask) this.delegate;
        return ((Checks) myersDiffTask.executors.config.diffCallback).sameItems(oldItem, newItem);
    }

    /**
     * Same null rule as areItemsTheSame but with no failure call: both null is true, exactly one
     * null is false; non-null pairs go to sameContents.
     */
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Object oldItem = ((MyersDiffTask) this.delegate).oldItems.get(oldItemPosition);
        Object newItem = ((MyersDiffTask) this.delegate).newItems.get(newItemPosition);
        if (oldItem == null || newItem == null) {
            return oldItem == null && newItem == null;
        }
        MyersDiffTask myersDiffTask = (MyersDiffTask) this.delegate;
        return ((Checks) myersDiffTask.executors.config.diffCallback).sameContents(oldItem, newItem);
    }

    /**
     * Receives the FCM token task result. The Request delegate supplies the config used for
     * logging and the TokenHandler listener.
     */
    @Override
    public final void onComplete(Task task) {
        String str;
        Request request = (Request) this.delegate;
        // On failure the exception is logged through the config and the method returns.
        if (!task.isSuccessful()) {
            ((CleverTapInstanceConfig) request.config).d(ModifierUtils.join(new StringBuilder(), PushConstants.LOG_PREFIX, "FCM token using googleservices.json failed"), task.getException());
            TokenHandler failedHandler = (TokenHandler) request.listener;
            if (!TextUtils.isEmpty(null)) {
                failedHandler.onNewToken(null, PushType.FCM);
            }
            return;
        }
        // A successful task's result is cast to String; a null result stays null and is logged as
        // such.
        if (task.getResult() != null) {
            str = (String) task.getResult();
        } else {
            str = null;
        }
        ((CleverTapInstanceConfig) request.config).c("PushProvider", TextJoiner.joinWith(PushConstants.LOG_PREFIX, "FCM token using googleservices.json - ", new StringBuilder(), str));
        TokenHandler handler = (TokenHandler) request.listener;
        // Only a non-empty token reaches the handler, tagged as an FCM push type; null or empty
        // tokens are logged but not delivered.
        if (!TextUtils.isEmpty(str)) {
            handler.onNewToken(str, PushType.FCM);
        }
    }

    /**
     * obj must be a Boolean; a null value throws NullPointerException on unboxing. true logs
     * success together with the settings map of the ConfigUpdateTask delegate, false logs failure;
     * both use the logger and tag taken from the task's config.
     */
    @Override
    public final void onSuccess(Object obj) {
        if (((Boolean) obj).booleanValue()) {
            Logger2 logger = ((CleverTapInstanceConfig) ((ConfigUpdateTask) this.delegate).config).b();
            String tag = ConfigNameUtil.getLogTag((CleverTapInstanceConfig) ((ConfigUpdateTask) this.delegate).config);
            logger.getClass();
            Logger2.verbose(tag, "Product Config settings: writing Success " + ((Map) ((ConfigUpdateTask) this.delegate).settings));
            return;
        }
        Logger2 failLogger = ((CleverTapInstanceConfig) ((ConfigUpdateTask) this.delegate).config).b();
        String failTag = ConfigNameUtil.getLogTag((CleverTapInstanceConfig) ((ConfigUpdateTask) this.delegate).config);
        failLogger.getClass();
        Logger2.verbose(failTag, "Product Config settings: writing Failed");
    }

    /**
     * Handles binary elements for the MkvExtractor delegate. ids 161 and 163 carry sample blocks
     * driven by the extractor's blockState (0 reads the track number, 1 reads the header and
     * lacing sizes, 2 writes samples); each other accepted id fills a field of the current track
     * or the extractor, and an unlisted id throws ParserException.
     */
    public final void parseBlock(int id, int contentSize, InputSource input) throws ParserException {
        MkvExtractor extractor = (MkvExtractor) this.delegate;
        VarintReader varintReader = extractor.varintReader;
        SparseArray tracks = extractor.tracks;
        Playlist seekEntryIdBytes = extractor.seekEntryIdBytes;
        Playlist scratch = extractor.scratch;
        MkvTrack track;
        if (id != 161 && id != 163) {
            if (id != 165) {
                if (id != 16877) {
                    if (id != 16981) {
                        if (id != 18402) {
                            if (id != 21419) {
                                if (id != 25506) {
                                    // Track-level payloads are asserted to belong to a track entry
                                    // and copied whole, contentSize bytes, into a new array held
                                    // by the track.
                                    if (id == 30322) {
                                        extractor.assertInTrackEntry(id);
                                        byte[] projectionData = new byte[contentSize];
                                        extractor.currentTrack.projectionData = projectionData;
                                        input.readFully(projectionData, 0, contentSize);
                                        return;
                                    }
                                    throw ParserException.a(null, "Unexpected id: " + id);
                                }
                                extractor.assertInTrackEntry(id);
                                byte[] codecPrivate = new byte[contentSize];
                                extractor.currentTrack.codecPrivate = codecPrivate;
                                input.readFully(codecPrivate, 0, contentSize);
                                return;
                            }
                            // Reads up to four bytes right-aligned into a zeroed four-byte buffer
                            // and reads them back as one unsigned int; for example contentSize 2
                            // puts the two bytes at offsets 2 and 3 after two zero bytes.
                            Arrays.fill(seekEntryIdBytes.data, (byte) 0);
                            input.readFully(seekEntryIdBytes.data, 4 - contentSize, contentSize);
                            seekEntryIdBytes.setPosition(0);
                            extractor.seekEntryId = (int) seekEntryIdBytes.readUnsignedInt();
                            return;
                        }
                        // Here the key id is read before the track-entry assertion, unlike the
                        // other track fields; it is then stored as new CryptoData on the current
                        // track.
                        byte[] keyId = new byte[contentSize];
                        input.readFully(keyId, 0, contentSize);
                        extractor.assertInTrackEntry(id);
                        extractor.currentTrack.cryptoData = new CryptoData(1, keyId, 0, 0);
                        return;
                    }
                    extractor.assertInTrackEntry(id);
                    byte[] strippedBytes = new byte[contentSize];
                    extractor.currentTrack.sampleStrippedBytes = strippedBytes;
                    input.readFully(strippedBytes, 0, contentSize);
                    return;
                }
                // Block-addition configuration is kept only when the track's blockAddIdType equals
                // one of the two checked values, which parseIntegerElement sets from id 16871;
                // otherwise the bytes are skipped so the input stays aligned.
                extractor.assertInTrackEntry(id);
                track = extractor.currentTrack;
                int blockAddIdType = track.blockAddIdType;
                if (blockAddIdType == 1685485123 || blockAddIdType == 1685480259) {
                    byte[] configBytes = new byte[contentSize];
                    track.dolbyVisionConfigBytes = configBytes;
                    input.readFully(configBytes, 0, contentSize);
                    return;
                }
                input.skipFully(contentSize);
                return;
            } else if (extractor.blockState == 2) {
                track = (MkvTrack) tracks.get(extractor.blockTrackNumber);
                Playlist additionalData = extractor.blockAdditionalData;
                if (extractor.blockAdditionalId == 4 && "V_VP9".equals(track.codecId)) {
                    additionalData.reset(contentSize);
                    input.readFully(additionalData.data, 0, contentSize);
                    return;
                }
                input.skipFully(contentSize);
                return;
            } else {
                return;
            }
        }
        // State 0: read the track number as a varint of at most 8 bytes, remember how many bytes
        // it took, reset the block duration and scratch buffer, and move to state 1. Because
        // progress lives in the extractor's fields, a later call with blockState 1 or 2 skips the
        // phases already done.
        if (extractor.blockState == 0) {
            extractor.blockTrackNumber = (int) varintReader.readVarint(input, false, true, 8);
            extractor.blockTrackNumberLength = varintReader.length;
            extractor.blockDurationUs = -9223372036854775807L;
            extractor.blockState = 1;
            scratch.reset(0);
        }
        track = (MkvTrack) tracks.get(extractor.blockTrackNumber);
        // Blocks for a track not in the tracks map are skipped: the bytes after the track number
        // are consumed and the state returns to 0.
        if (track == null) {
            input.skipFully(contentSize - extractor.blockTrackNumberLength);
            extractor.blockState = 0;
            return;
        }
        // A known track without an output throws NullPointerException here.
        Objects.requireNonNull(track.output);
        // State 1: read the 2-byte relative timecode and the flags byte (3 header bytes in
        // scratch) and derive the per-sample sizes.
        if (extractor.blockState == 1) {
            extractor.readScratch(input, 3);
            // Lacing is bits 1 and 2 of the flags byte: for example flags 0x06 gives 3, 0x04 gives
            // 2 and 0x02 gives 1.
            int lacing = (scratch.data[2] & 6) >> 1;
            // Without lacing there is one sample filling the rest of the element: contentSize 100
            // with a 1-byte track number gives 100 - 1 - 3 = 96 bytes.
            if (lacing == 0) {
                extractor.blockSampleCount = 1;
                int[] sizes = extractor.blockSampleSizes;
                // The sizes array is reused across blocks and only replaced when too small,
                // growing to at least double its length.
                if (sizes == null) {
                    sizes = new int[1];
                } else if (sizes.length < 1) {
                    sizes = new int[Math.max(sizes.length * 2, 1)];
                }
                extractor.blockSampleSizes = sizes;
                sizes[0] = contentSize - extractor.blockTrackNumberLength - 3;
            } else {
                extractor.readScratch(input, 4);
                // The fourth header byte holds the sample count minus one, so a block carries 1 to
                // 256 samples.
                int sampleCount = (scratch.data[3] & 0xff) + 1;
                extractor.blockSampleCount = sampleCount;
                int[] sizes = extractor.blockSampleSizes;
                if (sizes == null) {
                    sizes = new int[sampleCount];
                } else if (sizes.length < sampleCount) {
                    sizes = new int[Math.max(sizes.length * 2, sampleCount)];
                }
                extractor.blockSampleSizes = sizes;
                if (lacing == 2) {
                    // Fixed-size lacing: all samples share the remaining bytes equally.
                    int sampleSize = contentSize - extractor.blockTrackNumberLength - 4;
                    // Integer division drops any remainder: contentSize 101 with a 1-byte track
                    // number leaves 96 bytes, which for 4 samples gives 24 each.
                    int count = extractor.blockSampleCount;
                    Arrays.fill(sizes, 0, count, sampleSize / count);
                } else if (lacing == 1) {
                    // Xiph lacing: each size is a run of 255 bytes plus a final smaller byte.
                    int sampleIndex = 0;
                    // headerSize counts header bytes consumed so far, starting after the 4 fixed
                    // bytes; totalSize sums every size but the last.
                    int totalSize = 0;
                    int headerSize = 4;
                    int lastIndex;
                    int[] sampleSizes;
                    while (true) {
                        lastIndex = extractor.blockSampleCount - 1;
                        sampleSizes = extractor.blockSampleSizes;
                        if (sampleIndex >= lastIndex) {
                            break;
                        }
                        sampleSizes[sampleIndex] = 0;
                        while (true) {
                            int nextHeaderSize = headerSize + 1;
                            extractor.readScratch(input, nextHeaderSize);
                            // Each lace byte is added to the current size and a byte of 255
                            // continues it, so bytes 255 then 10 give a size of 265 across two
                            // header bytes.
                            int laceByte = scratch.data[headerSize] & 0xff;
                            int sampleSize = extractor.blockSampleSizes[sampleIndex] += laceByte;
                            if (laceByte != 255) {
                                totalSize += sampleSize;
                                sampleIndex++;
                                headerSize = nextHeaderSize;
                                break;
                            }
                            headerSize = nextHeaderSize;
                        }
                    }
                    // The last sample takes whatever the header and earlier samples leave:
                    // contentSize 500, track number length 1, headerSize 6 and totalSize 300 give
                    // 193.
                    sampleSizes[lastIndex] = contentSize - extractor.blockTrackNumberLength - headerSize - totalSize;
                } else {
                    if (lacing != 3) {
                        throw ParserException.a(null, "Unexpected lacing value: " + lacing);
                    }
                    // EBML lacing: first size is a varint, later ones are signed differences.
                    int sampleIndex = 0;
                    // Same bookkeeping as the previous lacing branch: headerSize starts after the
                    // 4 fixed bytes and totalSize sums all sizes but the last.
                    int totalSize = 0;
                    int headerSize = 4;
                    int lastIndex;
                    int[] sampleSizes;
                    while (true) {
                        lastIndex = extractor.blockSampleCount - 1;
                        sampleSizes = extractor.blockSampleSizes;
                        if (sampleIndex >= lastIndex) {
                            break;
                        }
                        sampleSizes[sampleIndex] = 0;
                        int readPosition = headerSize + 1;
                        extractor.readScratch(input, readPosition);
                        // A zero first byte has no length-marker bit, so the varint length cannot
                        // be found and parsing fails.
                        if (scratch.data[headerSize] == 0) {
                            throw ParserException.a(null, "No valid varint length mask found");
                        }
                        int maskIndex = 0;
                        int nextHeaderSize;
                        long readValue;
                        while (true) {
                            if (maskIndex >= 8) {
                                readValue = 0L;
                                nextHeaderSize = readPosition;
                                break;
                            }
                            // The highest set bit in the first byte marks the varint length: a set
                            // bit maskIndex places from the top means maskIndex more bytes follow.
                            int lengthMask = 1 << 7 - maskIndex;
                            if ((scratch.data[headerSize] & lengthMask) == 0) {
                                maskIndex++;
                                continue;
                            }
                            nextHeaderSize = readPosition + maskIndex;
                            extractor.readScratch(input, nextHeaderSize);
                            // The marker bit is cleared and the following bytes are appended most
                            // significant first; for example 0x40 0x05 has maskIndex 1 and yields
                            // 5.
                            readValue = ~lengthMask & (scratch.data[headerSize] & 0xff);
                            for (; readPosition < nextHeaderSize; readPosition++) {
                                readValue = readValue << 8 | scratch.data[readPosition] & 0xff;
                            }
                            if (sampleIndex > 0) {
                                // After the first sample the value is a signed difference stored
                                // with a bias of 2^(7*maskIndex+6) - 1; for example the single
                                // byte 0xBF gives 63 - 63 = 0, the same size as the previous
                                // sample.
                                readValue -= (1L << maskIndex * 7 + 6) - 1L;
                            }
                            break;
                        }
                        // Values outside int range cannot be a sample size and are rejected before
                        // the cast.
                        if (readValue < -2147483648L || readValue > 2147483647L) {
                            throw ParserException.a(null, "EBML lacing sample size out of range.");
                        }
                        int sampleSize = (int) readValue;
                        int[] currentSizes = extractor.blockSampleSizes;
                        // Differences are applied to the previous sample's size; the first
                        // sample's value is its size directly.
                        if (sampleIndex != 0) {
                            sampleSize += currentSizes[sampleIndex - 1];
                        }
                        currentSizes[sampleIndex] = sampleSize;
                        totalSize += sampleSize;
                        sampleIndex++;
                        headerSize = nextHeaderSize;
                    }
                    sampleSizes[lastIndex] = contentSize - extractor.blockTrackNumberLength - headerSize - totalSize;
                }
            }
            byte[] header = scratch.data;
            // The first two header bytes form a signed 16-bit timecode relative to the cluster,
            // because the first byte keeps its sign when shifted; bytes 0xFF 0xFE give -2.
            int timecodeHigh = header[0] << 8;
            int timecode = header[1] & 0xff | timecodeHigh;
            long clusterTimecodeUs = extractor.clusterTimecodeUs;
            // The block time is the scaled relative timecode added to the cluster timecode that
            // parseIntegerElement sets for id 231.
            extractor.blockTimeUs = extractor.scaleTimecodeToUs(timecode) + clusterTimecodeUs;
            // blockFlags is 1 when the track type is 2, or when id is 163 and the top bit of the
            // flags byte is set; otherwise 0.
            extractor.blockFlags = track.type != 2 && (id != 163 || (scratch.data[2] & 0x80) != 128) ? 0 : 1;
            extractor.blockState = 2;
            extractor.blockSampleIndex = 0;
        }
        // For id 163 each sample is written in full and committed right away, then the state
        // returns to 0 for the next block.
        if (id == 163) {
            while (true) {
                int sampleIndex = extractor.blockSampleIndex;
                if (sampleIndex >= extractor.blockSampleCount) {
                    break;
                }
                int sampleSize = extractor.writeSampleData(input, track, extractor.blockSampleSizes[sampleIndex], false);
                long blockTimeUs = extractor.blockTimeUs;
                // Later samples in a laced block are offset by the track's default duration: index
                // 2 with 20000000 ns gives blockTimeUs + 40000.
                extractor.commitSampleToOutput(track, extractor.blockSampleIndex * track.defaultSampleDurationNs / 1000 + blockTimeUs, extractor.blockFlags, sampleSize, 0);
                extractor.blockSampleIndex++;
            }
            extractor.blockState = 0;
            return;
        }
        // For id 161 the samples are written but not committed here; the returned value replaces
        // each stored size and blockState stays 2.
        while (true) {
            int sampleIndex = extractor.blockSampleIndex;
            if (sampleIndex >= extractor.blockSampleCount) {
                return;
            }
            int[] sampleSizes = extractor.blockSampleSizes;
            sampleSizes[sampleIndex] = extractor.writeSampleData(input, track, sampleSizes[sampleIndex], true);
            extractor.blockSampleIndex++;
        }
    }

    /**
     * Creates an AssetLoader over the AssetManager delegate, passing this instance along; request
     * is not used.
     */
    @Override
    public final ResourceLoader createLoader(Request request) {
        return new AssetLoader(0, (AssetManager) this.delegate, this);
    }

    /**
     * Reads both items; a non-null pair returns without further action, while a null on either
     * side calls failNoInstances.
     */
    public final void prepareDiff(int oldItemPosition, int newItemPosition) {
        Object oldItem = ((MyersDiffTask) this.delegate).oldItems.get(oldItemPosition);
        Object newItem = ((MyersDiffTask) this.delegate).newItems.get(newItemPosition);
        if (oldItem != null && newItem != null) {
            MyersDiffTask myersDiffTask = (MyersDiffTask) this.delegate;
            DiffConfig config = myersDiffTask.executors.config;
            return;
        }
        ExceptionThrowers.failNoInstances();
    }

    /**
     * Parses a descriptor loop from the bytes in holder.secondary into caption track formats. Each
     * descriptor is a tag byte, a length byte and a body; if no descriptor has tag 134, the
     * delegate list is returned unchanged.
     */
    public final List parseClosedCaptions(ArgumentHolder holder) {
        int isDigital;
        int accessibilityChannel;
        String mimeType;
        List list = (List) this.delegate;
        Playlist playlist = new Playlist((byte[]) holder.secondary);
        while (playlist.bytesLeft() > 0) {
            int tag = playlist.readUnsignedByte();
            int length = playlist.readUnsignedByte();
            // nextPosition is fixed from the length byte so any unread part of the body is skipped
            // after parsing, whatever the tag.
            int nextPosition = playlist.position + length;
            // Every matching descriptor starts a fresh list, so only the last one's services are
            // returned.
            if (tag == 134) {
                list = new ArrayList();
                // The low five bits hold the service count, 0 to 31.
                int serviceCount = playlist.readUnsignedByte() & 31;
                for (int index = 0; index < serviceCount; index++) {
                    String language = playlist.readString(3, StandardCharsets.UTF_8);
                    int flags = playlist.readUnsignedByte();
                    // Bit 7 of the flags byte selects CEA-708 with the low six bits as the
                    // accessibility channel; otherwise the format is CEA-608 on channel 1.
                    if ((flags & 128) != 0) {
                        isDigital = 1;
                    } else {
                        isDigital = 0;
                    }
                    if (isDigital != 0) {
                        accessibilityChannel = flags & 63;
                        mimeType = "application/cea-708";
                    } else {
                        mimeType = "application/cea-608";
                        accessibilityChannel = 1;
                    }
                    // For CEA-708 services, bit 6 of this byte selects the single initialization
                    // byte 1, else 0; the byte after it is skipped.
                    int flagsByte = (byte) playlist.readUnsignedByte();
                    playlist.skipBytes(1);
                    List initializationData = null;
                    if (isDigital != 0) {
                        byte[] defaultBytes = Bytes.DEFAULT_BYTES;
                        initializationData = Collections.singletonList((flagsByte & 64) != 0 ? new byte[]{1} : new byte[]{0});
                    }
                    FormatBuilder formatBuilder = new FormatBuilder();
                    formatBuilder.sampleMimeType = MimeTypeUtils.normalize(mimeType);
                    formatBuilder.language = language;
                    formatBuilder.accessibilityChannel = accessibilityChannel;
                    formatBuilder.initializationData = initializationData;
                    list.add(new androidx.media3.common.Format(formatBuilder));
                }
            }
            playlist.setPosition(nextPosition);
        }
        return list;
    }

    /**
     * Returns the current state from the Flow delegate that mergeState updates.
     */
    public final ValueHolderBase getCurrentState() {
        return (ValueHolderBase) ((Flow) this.delegate).getValue();
    }

    /**
     * Sizes come from the MyersDiffTask delegate's item lists, the same ones the diff checks index
     * into.
     */
    public final int getNewSize() {
        return ((MyersDiffTask) this.delegate).newItems.size();
    }

    public final int getOldSize() {
        return ((MyersDiffTask) this.delegate).oldItems.size();
    }

    /**
     * Applies one integer element to the MkvExtractor delegate. Track-level ids first assert that
     * a track entry is open and cue ids that a cues element is; encoding and version ids only
     * validate the value and throw ParserException when unsupported; unlisted ids are ignored.
     * Values stored in int fields keep only the low 32 bits.
     */
    public final void parseIntegerElement(int id, long value) throws ParserException {
        int intValue;
        MkvExtractor extractor = (MkvExtractor) this.delegate;
        boolean isSet = false;
        if (id != 20529) {
            if (id != 20530) {
                switch (id) {
                    case 131:
                        extractor.assertInTrackEntry(id);
                        extractor.currentTrack.type = (int) value;
                        return;
                    case 136:
                        extractor.assertInTrackEntry(id);
                        // Flag elements are true only for value 1; any other value, including 2,
                        // stores false.
                        if (value == 1) {
                            isSet = true;
                        }
                        extractor.currentTrack.flagDefault = isSet;
                        return;
                    case 155:
                        extractor.blockDurationUs = extractor.scaleTimecodeToUs(value);
                        return;
                    case 159:
                        extractor.assertInTrackEntry(id);
                        extractor.currentTrack.channelCount = (int) value;
                        return;
                    case 176:
                        extractor.assertInTrackEntry(id);
                        extractor.currentTrack.width = (int) value;
                        return;
                    case 179:
                        extractor.assertInCues(id);
                        extractor.cueTimesUs.add(extractor.scaleTimecodeToUs(value));
                        return;
                    case 186:
                        extractor.assertInTrackEntry(id);
                        extractor.currentTrack.height = (int) value;
                        return;
                    case 215:
                        extractor.assertInTrackEntry(id);
                        extractor.currentTrack.number = (int) value;
                        return;
                    case 231:
                        extractor.clusterTimecodeUs = extractor.scaleTimecodeToUs(value);
                        return;
                    case 238:
                        extractor.blockAdditionalId = (int) value;
                        return;
                    case 241:
                        // Only the first cluster position seen for the current cue point is
                        // recorded; while seenClusterPositionForCurrentCuePoint is true, further
                        // ones are ignored.
                        if (!extractor.seenClusterPositionForCurrentCuePoint) {
                            extractor.assertInCues(id);
                            extractor.cueClusterPositions.add(value);
                            extractor.seenClusterPositionForCurrentCuePoint = true;
                            return;
                        }
                        return;
                    case 251:
                        extractor.blockHasReferenceBlock = true;
                        return;
                    case 16871:
                        extractor.assertInTrackEntry(id);
                        extractor.currentTrack.blockAddIdType = (int) value;
                        return;
                    case 16980:
                        if (value != 3) {
                            throw ParserException.a(null, "ContentCompAlgo " + value + " not supported");
                        }
                        return;
                    case 17029:
                        // Only read versions 1 and 2 are accepted.
                        if (value < 1 || value > 2) {
                            throw ParserException.a(null, "DocTypeReadVersion " + value + " not supported");
                        }
                        return;
                    case 17143:
                        if (value != 1) {
                            throw ParserException.a(null, "EBMLReadVersion " + value + " not supported");
                        }
                        return;
                    case 18401:
                        if (value != 5) {
                            throw ParserException.a(null, "ContentEncAlgo " + value + " not supported");
                        }
                        return;
                    case 18408:
                        if (value != 1) {
                            throw ParserException.a(null, "AESSettingsCipherMode " + value + " not supported");
                        }
                        return;
                    case 21420:
                        // Seek positions are stored as absolute offsets by adding the segment
                        // content start; for example 4096 relative with content starting at 59
                        // gives 4155.
                        extractor.seekEntryPosition = value + extractor.segmentContentPosition;
                        return;
                    case 21432:
                        intValue = (int) value;
                        extractor.assertInTrackEntry(id);
                        // Stereo mode values map 0 to 0, 1 to 2, 3 to 1 and 15 to 3; any other
                        // value leaves the track's stereoMode unchanged.
                        if (intValue == 0) {
                            extractor.currentTrack.stereoMode = 0;
                            return;
                        } else if (intValue != 1) {
                            if (intValue != 3) {
                                if (intValue != 15) {
                                    return;
                                }
                                extractor.currentTrack.stereoMode = 3;
                                return;
                            }
                            extractor.currentTrack.stereoMode = 1;
                            return;
                        } else {
                            extractor.currentTrack.stereoMode = 2;
                            return;
                        }
                    case 21680:
                        extractor.assertInTrackEntry(id);
                        extractor.currentTrack.displayWidth = (int) value;
                        return;
                    case 21682:
                        extractor.assertInTrackEntry(id);
                        extractor.currentTrack.displayUnit = (int) value;
                        return;
                    case 21690:
                        extractor.assertInTrackEntry(id);
                        extractor.currentTrack.displayHeight = (int) value;
                        return;
                    case 21930:
                        extractor.assertInTrackEntry(id);
                        if (value == 1) {
                            isSet = true;
                        }
                        extractor.currentTrack.flagForced = isSet;
                        return;
                    case 21938:
                        extractor.assertInTrackEntry(id);
                        MkvTrack mkvTrack = extractor.currentTrack;
                        mkvTrack.hasColorInfo = true;
                        mkvTrack.bitsPerChannel = (int) value;
                        return;
                    case 21998:
                        extractor.assertInTrackEntry(id);
                        extractor.currentTrack.maxBlockAdditionId = (int) value;
                        return;
                    case 22186:
                        extractor.assertInTrackEntry(id);
                        extractor.currentTrack.codecDelayNs = value;
                        return;
                    case 22203:
                        extractor.assertInTrackEntry(id);
                        extractor.currentTrack.seekPreRollNs = value;
                        return;
                    case 25188:
                        extractor.assertInTrackEntry(id);
                        extractor.currentTrack.audioBitDepth = (int) value;
                        return;
                    case 30114:
                        extractor.blockGroupDiscardPaddingNs = value;
                        return;
                    case 30321:
                        intValue = (int) value;
                        extractor.assertInTrackEntry(id);
                        // Projection types 0 to 3 are stored as they are; other values leave
                        // projectionType unchanged.
                        if (intValue == 0) {
                            extractor.currentTrack.projectionType = 0;
                            return;
                        } else if (intValue != 1) {
                            if (intValue != 2) {
                                if (intValue != 3) {
                                    return;
                                }
                                extractor.currentTrack.projectionType = 3;
                                return;
                            }
                            extractor.currentTrack.projectionType = 2;
                            return;
                        } else {
                            extractor.currentTrack.projectionType = 1;
                            return;
                        }
                    case 2352003:
                        extractor.assertInTrackEntry(id);
                        extractor.currentTrack.defaultSampleDurationNs = (int) value;
                        return;
                    case 2807729:
                        extractor.timecodeScale = value;
                        return;
                    default:
                        switch (id) {
                            case 21945:
                                intValue = (int) value;
                                extractor.assertInTrackEntry(id);
                                // Color range 1 is stored as 2 and 2 as 1; other values are
                                // ignored.
                                if (intValue == 1) {
                                    extractor.currentTrack.colorRange = 2;
                                    return;
                                } else if (intValue != 2) {
                                    return;
                                } else {
                                    extractor.currentTrack.colorRange = 1;
                                    return;
                                }
                            case 21946:
                                int transferValue = (int) value;
                                extractor.assertInTrackEntry(id);
                                // Transfer and color-space codes are converted through
                                // ColorInfoUtils, and a result of -1 leaves the track value
                                // unchanged; of the two, only the color-space element marks
                                // hasColorInfo.
                                int colorTransfer = ColorInfoUtils.toColorTransfer(transferValue);
                                if (colorTransfer != -1) {
                                    extractor.currentTrack.colorTransfer = colorTransfer;
                                    return;
                                }
                                return;
                            case 21947:
                                extractor.assertInTrackEntry(id);
                                extractor.currentTrack.hasColorInfo = true;
                                int colorSpace = ColorInfoUtils.toColorSpace((int) value);
                                if (colorSpace != -1) {
                                    extractor.currentTrack.colorSpace = colorSpace;
                                    return;
                                }
                                return;
                            case 21948:
                                extractor.assertInTrackEntry(id);
                                extractor.currentTrack.maxContentLuminance = (int) value;
                                return;
                            case 21949:
                                extractor.assertInTrackEntry(id);
                                extractor.currentTrack.maxFrameAverageLuminance = (int) value;
                                return;
                            default:
                                return;
                        }
                }
            } else if (value != 1) {
                throw ParserException.a(null, "ContentEncodingScope " + value + " not supported");
            }
        } else if (value != 0) {
            throw ParserException.a(null, "ContentEncodingOrder " + value + " not supported");
        }
    }

    /**
     * Takes a pooled buffer while holding the deque's lock, so callers on different threads share
     * the pool; an empty pool yields a new buffer instead.
     */
    public ReusableBuffer obtainBuffer() {
        ReusableBuffer poll;
        ArrayDeque arrayDeque = (ArrayDeque) this.delegate;
        synchronized (arrayDeque) {
            poll = (ReusableBuffer) ((ArrayDeque) this.delegate).poll();
        }
        return poll == null ? new ReusableBuffer() : poll;
    }

    public void recycleBuffer(ReusableBuffer buffer) {
        ArrayDeque arrayDeque = (ArrayDeque) this.delegate;
        synchronized (arrayDeque) {
            // The pool keeps at most 10 buffers; further returned buffers are not added.
            if (((ArrayDeque) this.delegate).size() < 10) {
                ((ArrayDeque) this.delegate).offer(buffer);
            }
        }
    }

    /**
     * Requires objectPool to be non-null, then looks it up in the CurrentMapHolder delegate and
     * passes the result to checkNotNullLog.
     */
    public final void enqueue(ObjectPool objectPool) {
        Objects.requireNonNull(objectPool);
        MiscUtils.checkNotNullLog(((CurrentMapHolder) this.delegate).lookup(objectPool));
    }

    /**
     * Uses obj directly as delegate, so the caller decides which methods are usable.
     */
    public MultiTypeDelegate(Object obj) {
        this.delegate = obj;
    }

    /**
     * Leaves delegate null; getCacheForType fills it on demand, while the other casting methods
     * see null.
     */
    public MultiTypeDelegate() {
    }
}
