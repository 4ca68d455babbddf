/*
 * One class reuses three untyped slots and a boolean flag for unrelated roles, fixed by the
 * constructor and recorded in kind. These roles include: an editor for three kinds of cache
 * entries, reference counters for observed tables, a work-request builder, a track-output wrapper
 * that routes type-3 tracks through wrappers, a handler-backed receiver, and a Retrofit callback
 * that saves fetched consent data. Each method casts the slots to the types its role's constructor
 * stored, so calling a method meant for another role throws ClassCastException. The flag's meaning
 * changes per role, for example editor closed, counts changed, backoff set or pending flush.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.Matrix;
import android.os.Build;
import android.os.Looper;
import android.util.SparseArray;

import com.lansano.otpublishers.headless.Internal.Log.OTLogger;
import com.lansano.otpublishers.headless.Public.OTCallback;
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK;
import com.lansano.otpublishers.headless.Public.Response.OTResponse;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class MultiPurposeHolder implements TrackSelection, Callback {
    /**
     * Set once by every constructor. Within this class only rollbackEdit reads it, to choose
     * between the DiskLruCache and StreamState rollback paths.
     */
    public final int kind;
    public Object primary;
    public Object secondary;
    public Object tertiary;
    public boolean closed;

    /**
     * The sparse array maps track ids to wrappers, so repeated track calls for one id return the
     * same wrapper.
     */
    public MultiPurposeHolder(TrackSelection trackSelection, SubtitleParserSource parserSource) {
        this.kind = 8;
        this.primary = trackSelection;
        this.secondary = parserSource;
        this.tertiary = new SparseArray();
    }

    /**
     * Dirty flags are allocated only for entries that are not yet readable. For readable entries
     * secondary stays null, and openSource then leaves it untouched.
     */
    public MultiPurposeHolder(StreamState streamState, StreamEntry streamEntry) {
        this.kind = 2;
        this.tertiary = streamState;
        this.primary = streamEntry;
        this.secondary = streamEntry.readable ? null : new boolean[2];
    }

    /**
     * Two dirty flags are always allocated, and getSourceFile indexes them directly by file index.
     */
    public MultiPurposeHolder(DiskCacheStore diskCacheStore, DiskEntry diskEntry) {
        this.kind = 3;
        this.tertiary = diskCacheStore;
        this.primary = diskEntry;
        this.secondary = new boolean[2];
    }

    /**
     * Starts a builder with a random id, a spec naming the worker class, and a tag set seeded with
     * that class name. The LinkedHashSet keeps tags in insertion order.
     */
    public MultiPurposeHolder(Class clazz) {
        this.kind = 7;
        UUID randomUUID = UUID.randomUUID();
        randomUUID.getClass();
        this.primary = randomUUID;
        this.secondary = new WorkSpec(Objects.requireNonNull(((UUID) this.primary).toString()), null, clazz.getName(), null, null, null, 0L, 0L, 0L,
                null, 0, null, 0L, 0L, 0L, 0L, false, null, 0, 0L, 0, 0, null, 16777210);
        String[] names = {clazz.getName()};
        LinkedHashSet set = new LinkedHashSet<>(CollectionSizing.mapCapacity(1));
        ArrayCollections.toCollection(names, set);
        this.tertiary = set;
    }

    /**
     * Here the flag carries whether a request was pending, and onResponse only logs it.
     */
    public MultiPurposeHolder(com.lansano.otpublishers.headless.cmp.api.l lVar, OTPublishersHeadlessSDK oTPublishersHeadlessSDK, boolean z, OTCallback oTCallback) {
        this.kind = 9;
        this.primary = lVar;
        this.secondary = oTPublishersHeadlessSDK;
        this.closed = z;
        this.tertiary = oTCallback;
    }

    /**
     * primary stores the application context. tertiary gets a handler on the first looper, which
     * flushPending posts to, while the receiver gets its own handler on the second looper.
     */
    public MultiPurposeHolder(Context context, Looper looper, Looper looper2, ListenerCallback listenerCallback, Clock2 clock2) {
        this.kind = 0;
        this.primary = context.getApplicationContext();
        this.tertiary = clock2.createHandler(looper, null);
        this.secondary = new HandlerReceiver(this, clock2.createHandler(looper2, null), listenerCallback);
    }

    /**
     * One dirty flag per cache value, allocated only for entries that are not yet readable.
     */
    public MultiPurposeHolder(DiskLruCache diskLruCache, DiskLruEntry diskLruEntry) {
        this.kind = 1;
        this.tertiary = diskLruCache;
        this.primary = diskLruEntry;
        this.secondary = diskLruEntry.readable ? null : new boolean[diskLruCache.valueCount];
    }

    /**
     * Per-table reference counts, last reported observed states and a reusable change array, all
     * of length i. acquire, release and getChangedStates share them.
     */
    public MultiPurposeHolder(int i) {
        this.kind = 5;
        this.primary = new long[i];
        this.secondary = new boolean[i];
        this.tertiary = new int[i];
    }

    /**
     * kind is whatever number the caller passes, and the byte only picks this overload. Number 6
     * gives a lock object, two lists and the flag set; any other number gives two 16-float
     * matrices and a NetworkResponse.
     */
    public MultiPurposeHolder(int i, byte b) {
        this.kind = i;
        switch (i) {
            case 6:
                this.primary = new Object();
                this.secondary = new ArrayList();
                this.tertiary = new ArrayList();
                this.closed = true;
                return;
            default:
                this.primary = new float[16];
                this.secondary = new float[16];
                this.tertiary = new NetworkResponse();
                return;
        }
    }

    /**
     * The edit is completed as successful only if this holder is still the entry's current editor.
     * Either way the holder is marked closed, so a second commit or rollback throws.
     */
    public final void commit() {
        StreamState streamState = (StreamState) this.tertiary;
        synchronized (streamState) {
            try {
                if (this.closed) {
                    throw new IllegalStateException("Check failed.");
                }
                if (StringUtils2.areEqual(((StreamEntry) this.primary).currentEditor, this)) {
                    streamState.completeEdit(this, true);
                }
                this.closed = true;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    /**
     * Increments each listed table's count under this object's lock. It returns true and sets the
     * changed flag when any count goes from 0 to 1. For example, counts [0,2] with acquire(0,1)
     * become [1,3] and return true, and a repeated index is counted twice.
     */
    public final boolean acquire(int... iArr) {
        boolean z = false;
        synchronized (this) {
            for (int i : iArr) {
                long[] jArr = (long[]) this.primary;
                long j = jArr[i];
                jArr[i] = 1 + j;
                if (j == 0) {
                    z = true;
                    this.closed = true;
                }
            }
        }
        return z;
    }

    /**
     * Rejects a job whose backoff was set while it requires device idle. Expedited jobs must have
     * no delay and no constraint other than network or storage. On success it returns the request
     * and restarts the builder with a fresh id and a copied spec, so the next build yields a
     * distinct request.
     */
    public final WorkRequest buildWorkSpec() {
        if (!this.closed || !((WorkSpec) this.secondary).constraints.requiresDeviceIdle) {
            UUID uuid = (UUID) this.primary;
            WorkSpec workSpec = (WorkSpec) this.secondary;
            Set set = (Set) this.tertiary;
            WorkRequest workRequest = new WorkRequest(uuid, workSpec, set);
            WorkConstraints workConstraints = workSpec.constraints;
            // Because && binds tighter than ||, content-URI triggers count only on API 24 and
            // above. Battery-not-low, charging and idle count on any version.
            boolean z = Build.VERSION.SDK_INT >= 24 && workConstraints.hasContentUriTriggers() || workConstraints.requiresBatteryNotLow || workConstraints.requiresCharging || workConstraints.requiresDeviceIdle;
            WorkSpec workSpec2 = (WorkSpec) this.secondary;
            if (workSpec2.expedited) {
                if (z) {
                    Preconditions.throwIllegalArgumentMessage("Expedited jobs only support network and storage constraints");
                    return null;
                } else if (workSpec2.initialDelay > 0) {
                    Preconditions.throwIllegalArgumentMessage("Expedited jobs cannot be delayed");
                    return null;
                }
            }
            // The default trace tag is the last dot-separated part of the worker class name, cut
            // to 127 characters. For example, "a.b.SyncWorker" gives "SyncWorker".
            if (workSpec2.traceTag == null) {
                List parts = StringOps.split(workSpec2.workerClassName, new String[]{"."}, 0, 6);
                String str = parts.size() == 1 ? (String) parts.get(0) : (String) ListUtils.last(parts);
                workSpec2.traceTag = str.length() > 127 ? StringOps.take(127, str) : str;
            }
            // The new id and spec replace the builder state only after the request was built. The
            // returned request keeps the earlier spec object, including the trace tag set just
            // above.
            UUID randomUUID = UUID.randomUUID();
            randomUUID.getClass();
            this.primary = randomUUID;
            String uuid2 = randomUUID.toString();
            uuid2.getClass();
            WorkSpec other = (WorkSpec) this.secondary;
            String str2 = other.workerClassName;
            WorkState state = other.state;
            String str3 = other.mergerClassName;
            // Input, output and constraints are copied, so setters called after this build do not
            // reach the issued request through shared objects.
            OutputData outputData = new OutputData(other.input);
            OutputData outputData2 = new OutputData(other.output);
            long j = other.initialDelay;
            long j2 = other.intervalDuration;
            long j3 = other.flexDuration;
            WorkConstraints constraintsCopy = new WorkConstraints(other.constraints);
            int i = other.runAttemptCount;
            BackoffMode backoffMode = other.backoffPolicy;
            long j4 = other.backoffDelayDuration;
            long j5 = other.lastEnqueueTime;
            long j6 = other.minimumRetentionDuration;
            long j7 = other.scheduleRequestedAt;
            boolean z2 = other.expedited;
            QuotaPolicy quotaPolicy = other.outOfQuotaPolicy;
            int i2 = other.periodCount;
            long j8 = other.nextScheduleTimeOverride;
            int i3 = other.nextScheduleTimeOverrideGeneration;
            int i4 = other.stopReason;
            String str4 = other.traceTag;
            this.secondary = new WorkSpec(uuid2, state, str2, str3, outputData, outputData2, j, j2, j3, constraintsCopy, i, backoffMode, j4, j5, j6, j7, z2, quotaPolicy, i2, j8, i3, i4, str4, 524288);
            return workRequest;
        }
        Preconditions.throwIllegalArgumentMessage("Cannot set backoff criteria on an idle mode job");
        return null;
    }

    /**
     * Same close rule as commit, but on a DiskCacheStore and with the caller choosing success or
     * failure.
     */
    public final void commitEdit(boolean z) {
        DiskCacheStore diskCacheStore = (DiskCacheStore) this.tertiary;
        synchronized (diskCacheStore) {
            try {
                if (this.closed) {
                    throw new IllegalStateException("editor is closed");
                }
                if (StringUtils2.areEqual(((DiskEntry) this.primary).currentEditor, this)) {
                    diskCacheStore.completeEdit(this, z);
                }
                this.closed = true;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    /**
     * Wrappers are marked ended only when the flag is set, which track does when a track of any
     * type other than 3 is requested.
     */
    @Override
    public final void endTracks() {
        SparseArray sparseArray = (SparseArray) this.tertiary;
        ((TrackSelection) this.primary).endTracks();
        if (this.closed) {
            for (int i = 0; i < sparseArray.size(); i++) {
                ((SubtitleTrackWrapper) sparseArray.valueAt(i)).tracksEnded = true;
            }
        }
    }

    /**
     * Posts at most one task per run of flag settings: the flag is cleared after posting, so
     * repeated calls do nothing until something sets it again.
     */
    public final void flushPending() {
        if (!this.closed) {
            return;
        }
        ((HandlerWrapper) this.tertiary).post(new TaskRunnable7(this, 14));
        this.closed = false;
    }

    /**
     * Only the entry's current editor may get the file; any other caller gets
     * IllegalStateException. New entries mark index 0 dirty, and the cache directory is created so
     * the caller can open the file.
     */
    public final File getWritableFile() {
        File file;
        DiskLruCache diskLruCache = (DiskLruCache) this.tertiary;
        synchronized (diskLruCache) {
            try {
                DiskLruEntry diskLruEntry = (DiskLruEntry) this.primary;
                if (diskLruEntry.currentEditor == this) {
                    if (!diskLruEntry.readable) {
                        ((boolean[]) this.secondary)[0] = true;
                    }
                    File file2 = diskLruEntry.files[0];
                    diskLruCache.directory.mkdirs();
                    file = file2;
                } else {
                    throw new IllegalStateException();
                }
            } catch (Throwable th) {
                throw th;
            }
        }
        return file;
    }

    @Override
    public final void seekMap(SeekMap seekMap) {
        ((TrackSelection) this.primary).seekMap(seekMap);
    }

    // Returns, per table, 0 for no change, 1 for newly observed, 2 for no longer observed; null when nothing changed.
    public final int[] getChangedStates() {
        synchronized (this) {
            if (!this.closed) {
                return null;
            }
            // Example: counts [1,0] with states [false,false] produce changes [1,0] and states
            // [true,false]. The clone keeps callers from altering the reused array, and clearing
            // the flag makes the next call return null until acquire or release flips a count.
            long[] counts = (long[]) this.primary;
            boolean[] states = (boolean[]) this.secondary;
            int[] changes = (int[]) this.tertiary;
            int i = 0;
            for (long count : counts) {
                boolean active = count > 0L;
                if (active != states[i]) {
                    changes[i] = active ? 1 : 2;
                } else {
                    changes[i] = 0;
                }
                states[i] = active;
                i++;
            }
            this.closed = false;
            return (int[]) changes.clone();
        }
    }

    /**
     * Locks on primary, which for number 6 is a plain Object used only as a monitor.
     */
    public final boolean isClosed() {
        boolean z;
        synchronized (this.primary) {
            z = this.closed;
        }
        return z;
    }

    /**
     * When the store is already closed, the edit is aborted at once. Otherwise the entry is only
     * marked zombie, and this applies only while this holder is still the current editor.
     */
    public final void markFinished() {
        StreamEntry streamEntry = (StreamEntry) this.primary;
        if (StringUtils2.areEqual(streamEntry.currentEditor, this)) {
            StreamState streamState = (StreamState) this.tertiary;
            if (streamState.closed) {
                streamState.completeEdit(this, false);
                return;
            }
            streamEntry.zombie = true;
        }
    }

    /**
     * Marks file i dirty and creates it empty by opening and closing a sink when it is missing, so
     * the returned path always names an existing file. A closed editor throws.
     */
    public final FilePath getSourceFile(int i) {
        DiskCacheStore diskCacheStore = (DiskCacheStore) this.tertiary;
        synchronized (diskCacheStore) {
            try {
                if (this.closed) {
                    throw new IllegalStateException("editor is closed");
                }
                ((boolean[]) this.secondary)[i] = true;
                Object obj = ((DiskEntry) this.primary).dirtyFiles.get(i);
                CacheFileSystem cacheFileSystem = diskCacheStore.fileSystem;
                FilePath filePath = (FilePath) obj;
                if (!cacheFileSystem.exists(filePath)) {
                    StreamUtils.closeQuietly(cacheFileSystem.sink(filePath));
                }
                return (FilePath) obj;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    /**
     * Writes are silently dropped through a discarding sink when this holder is no longer the
     * current editor or the file cannot be opened. Otherwise write errors are reported through the
     * wrapping sink's dispatcher.
     */
    public final DataSink openSource(int i) {
        StreamState streamState = (StreamState) this.tertiary;
        DiscardingSink discardingSink;
        synchronized (streamState) {
            if (this.closed) {
                throw new IllegalStateException("Check failed.");
            }
            if (StringUtils2.areEqual(((StreamEntry) this.primary).currentEditor, this)) {
                if (!((StreamEntry) this.primary).readable) {
                    boolean[] zArr = (boolean[]) this.secondary;
                    zArr.getClass();
                    zArr[i] = true;
                }
                FilePath filePath = (FilePath) ((StreamEntry) this.primary).dirtyFiles.get(i);
                DataSink sink;
                try {
                    sink = streamState.fileSystem.sink(filePath);
                } catch (FileNotFoundException unused) {
                    return new DiscardingSink();
                }
                return new ErrorTrackingSink(sink, new CallbackDispatcher(5, streamState, this));
            }
            discardingSink = new DiscardingSink();
        }
        return discardingSink;
    }

    public final void rollbackEdit() {
        switch (this.kind) {
            // The DiskLruCache path aborts at once, without the closed check or the editor check
            // used by the other path.
            case 1:
                ((DiskLruCache) this.tertiary).completeEdit(this, false);
                return;
            default:
                StreamState streamState = (StreamState) this.tertiary;
                synchronized (streamState) {
                    try {
                        if (this.closed) {
                            throw new IllegalStateException("Check failed.");
                        }
                        if (StringUtils2.areEqual(((StreamEntry) this.primary).currentEditor, this)) {
                            streamState.completeEdit(this, false);
                        }
                        this.closed = true;
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                return;
        }
    }

    /**
     * Setting the flag is what buildWorkSpec checks against an idle constraint. The delay is
     * always 10000 ms, since clamping 10000 to the range 10000 to 18000000 ms leaves it unchanged.
     */
    public final void setBackoffCriteria(BackoffMode backoffMode) {
        backoffMode.getClass();
        TimeUnit.MILLISECONDS.getClass();
        this.closed = true;
        WorkSpec workSpec = (WorkSpec) this.secondary;
        workSpec.backoffPolicy = backoffMode;
        int i = WorkSpec.DEFAULT_FLAGS;
        workSpec.backoffDelayDuration = Checks.coerceIn(10000L, 10000L, 18000000L);
    }

    /**
     * The data object is stored as given and copied only at the next build.
     */
    public final void setInputData(OutputData outputData) {
        outputData.getClass();
        ((WorkSpec) this.secondary).input = outputData;
    }

    /**
     * Tracks of any type other than 3 pass straight through and set the flag. Type-3 tracks are
     * wrapped once per id, using the stored parser source.
     */
    @Override
    public final TrackOutputTarget track(int i, int i2) {
        SparseArray sparseArray = (SparseArray) this.tertiary;
        TrackSelection trackSelection = (TrackSelection) this.primary;
        if (i2 != 3) {
            this.closed = true;
            return trackSelection.track(i, i2);
        }
        SubtitleTrackWrapper trackWrapper = (SubtitleTrackWrapper) sparseArray.get(i);
        if (trackWrapper == null) {
            trackWrapper = new SubtitleTrackWrapper(trackSelection.track(i, i2), (SubtitleParserSource) this.secondary);
            sparseArray.put(i, trackWrapper);
        }
        return trackWrapper;
    }

    /**
     * Mirror of acquire: it decrements each listed count and returns true, setting the flag, when
     * any count goes from 1 to 0. For example, [1,2] with release(0) become [0,2].
     */
    public final boolean release(int... iArr) {
        boolean z = false;
        synchronized (this) {
            for (int i : iArr) {
                long[] jArr = (long[]) this.primary;
                long j = jArr[i];
                jArr[i] = j - 1;
                if (j == 1) {
                    z = true;
                    this.closed = true;
                }
            }
        }
        return z;
    }

    /**
     * Builds a rotation about the Y axis from elements 8 and 10 of the source matrix, normalised
     * by their length. For source values 3 and 4, the length is 5, so entries 0 and 10 become 0.8,
     * entry 2 becomes 0.6 and entry 8 becomes -0.6. If both values are zero, the divisions give
     * NaN.
     */
    public static void fillRotationMatrix(float[] fArr, float[] fArr2) {
        Matrix.setIdentityM(fArr, 0);
        float sqrt = (float) Math.sqrt((fArr2[8] * fArr2[8]) + (fArr2[10] * fArr2[10]));
        fArr[0] = fArr2[10] / sqrt;
        fArr[2] = fArr2[8] / sqrt;
        fArr[8] = (-fArr2[8]) / sqrt;
        fArr[10] = fArr2[10] / sqrt;
    }

    @Override
    public void onFailure(Call call, Throwable th) {
        call.getClass();
        th.getClass();
        OTLogger.g("NetworkRequestHandler", "UCP API Failed :  " + th.getMessage());
        ((OTCallback) this.tertiary).onFailure(new OTResponse("OTError", 18, "failed to fetch OT UCP data", ""));
    }

    @Override
    public void onResponse(Call call, Response response) {
        com.lansano.otpublishers.headless.cmp.api.l lVar = (com.lansano.otpublishers.headless.cmp.api.l) this.primary;
        OTCallback oTCallback = (OTCallback) this.tertiary;
        call.getClass();
        response.getClass();
        try {
            // The success response is built before saving, so the callback receives the raw body
            // even if the preferences are missing. Each null check in the save chain only skips
            // saving, and the notification steps still run.
            if (com.lansano.otpublishers.headless.cmp.api.l.h(response)) {
                OTResponse oTResponse = new OTResponse("OTSuccess", 1, "UCP Data fetch successful", (String) response.body());
                com.lansano.otpublishers.headless.cmp.b cmpPreferences = new com.lansano.otpublishers.headless.cmp.b(lVar.a_4);
                String str = (String) response.body();
                OTPublishersHeadlessSDK oTPublishersHeadlessSDK = (OTPublishersHeadlessSDK) this.secondary;
                boolean z = this.closed;
                SharedPreferences preferences = cmpPreferences.b_3;
                if (preferences != null) {
                    SharedPreferences.Editor editor = preferences.edit();
                    if (editor != null) {
                        SharedPreferences.Editor editor1 = editor.putString("OT_CMP_UCP_DATA", str);
                        if (editor1 != null) {
                            editor1.apply();
                        }
                    }
                }
                OTLogger.c("OTCMP", 3, "UCP data saved successfully, hadPendingRequest: " + z);
                cmpPreferences.h(str, false, false);
                oTPublishersHeadlessSDK.reInitiateLocalVariable();
                oTCallback.onSuccess(oTResponse);
                return;
            }
            // Falls back to "Unknown error" when the error body is absent. Any exception thrown in
            // this method is reported as the generic code-18 failure instead.
            ErrorBody errorBody = response.errorBody();
            String string = errorBody != null ? errorBody.string() : null;
            if (string == null) {
                string = "Unknown error";
            }
            OTLogger.g("OTCMP", "UCP Data fetch failed:  ".concat(string));
            oTCallback.onFailure(new OTResponse("OTError", 18, string, ""));
        } catch (Exception e) {
            OTLogger.g("OTCMP", "Error while fetching UCP data:  " + e.getMessage());
            oTCallback.onFailure(new OTResponse("OTError", 18, "failed to fetch OT UCP data", ""));
        }
    }
}
