/*
 * Packs many unrelated helpers into one class whose three untyped slots, source, target and extra,
 * change meaning with the constructor used: image request configuration and connectivity tracking,
 * timed subtitle cues, view model lookup, a guid cache in shared preferences, window layout
 * dispatch, markdown parsing, a media route bundle and a transport stream sample track. Each
 * constructor sets type and fills the slots its role needs, and each method casts those slots to
 * its role's types, so a method called on an instance built for another role fails with a
 * ClassCastException or NullPointerException. Apart from the int constructor, only toString
 * branches on type.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipDescription;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextPaint;
import android.view.View;

import androidx.lifecycle.LifecycleService;

import coil.request.NullRequestDataException;

import com.clevertap.android.sdk.CleverTapInstanceConfig;

import j$.util.DesugarCollections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MultiRoleHolder implements ContentInfoSource, SectionPayloadConsumer, ConnectivityObserver, TimedSubtitle {
    public static MultiRoleHolder instance;
    public Object extra;
    public int type;
    public Object source;
    public Object target;

    /**
     * Builds the failure result with a null first argument for any throwable; both branches
     * dereference the request and its options, so a null request or null options throws
     * NullPointerException before the result is made.
     */
    public static ErrorResult createErrorResult(ImageRequest imageRequest, Throwable throwable) {
        if (throwable instanceof NullRequestDataException) {
            imageRequest.getClass();
            RequestDefaults options = imageRequest.options;
            options.getClass();
            RequestDefaults defaults = Defaults.DEFAULT_OPTIONS;
            options.getClass();
        } else {
            imageRequest.options.getClass();
            RequestDefaults defaults2 = Defaults.DEFAULT_OPTIONS;
        }
        return new ErrorResult(null, imageRequest, throwable);
    }

    /**
     * Configs that are not hardware always pass; a hardware config passes only when the request
     * allows hardware and its target is not a ViewTarget, or is one whose view is detached or
     * hardware accelerated.
     */
    public static boolean isConfigAllowed(ImageRequest imageRequest, Bitmap.Config config) {
        if (Checks.isHardwareConfig(config)) {
            if (imageRequest.allowHardware) {
                Target target = imageRequest.target;
                if (!(target instanceof ViewTarget)) {
                    return true;
                }
                View view = ((ViewTarget) target).view;
                // hardware bitmaps are only refused for attached views without hardware acceleration
                if (!view.isAttachedToWindow() || view.isHardwareAccelerated()) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Role 16: timed cues. target holds each entry's start and end at 2i and 2i+1 in input order,
     * and extra a sorted copy of all those times; entries [0,5] and [2,3] give target {0,5,2,3}
     * and extra {0,2,3,5}.
     */
    public MultiRoleHolder(ArrayList arrayList) {
        this.type = 16;
        this.source = DesugarCollections.unmodifiableList(new ArrayList<>(arrayList));
        this.target = new long[arrayList.size() * 2];
        for (int i = 0; i < arrayList.size(); i++) {
            TimedEntry timedEntry = (TimedEntry) arrayList.get(i);
            int index = i * 2;
            long[] times = (long[]) this.target;
            times[index] = timedEntry.startUs;
            times[index + 1] = timedEntry.endUs;
        }
        long[] times = (long[]) this.target;
        // Sorting a copy keeps target in entry order for getCues while extra serves the
        // time-ordered event lookups.
        long[] sortedTimes = Arrays.copyOf(times, times.length);
        this.extra = sortedTimes;
        Arrays.sort(sortedTimes);
    }

    /**
     * Role 11: posts service lifecycle events through a Handler; the no-argument Handler binds to
     * the constructing thread's Looper, so this must run on a thread that has one.
     */
    public MultiRoleHolder(LifecycleService lifecycleService) {
        this.type = 11;
        this.source = new ServiceLifecycle(lifecycleService);
        this.target = new Handler();
    }

    /**
     * Role 2: guid cache. target is the Context for shared preferences, source the SDK instance
     * config used for storage keys and logging, and extra the device info whose error flag blocks
     * cache writes.
     */
    public MultiRoleHolder(Context context, CleverTapInstanceConfig cleverTapInstanceConfig, DeviceInfoSource deviceInfo) {
        this.type = 2;
        this.target = context;
        this.source = cleverTapInstanceConfig;
        this.extra = deviceInfo;
    }

    /**
     * Role 5: markdown parser setup. The builder's factories come first, then one core factory per
     * enabled block type in the set's insertion order; extra holds post-processors and target
     * delimiter processors, all read by parseSubtitleLines.
     */
    public MultiRoleHolder(ParserBuilder builder) {
        this.type = 5;
        ArrayList factories = (ArrayList) builder.blockParserFactories;
        Set enabledTypes = (LinkedHashSet) builder.enabledBlockTypes;
        LinkedHashSet coreTypes = DocumentParser.CORE_BLOCK_TYPES;
        ArrayList allFactories = new ArrayList<>();
        allFactories.addAll(factories);
        for (Class cls : (Set<Class>) enabledTypes) {
            allFactories.add(DocumentParser.FACTORIES_BY_TYPE.get(cls));
        }
        this.source = allFactories;
        this.extra = (ArrayList) builder.postProcessors;
        this.target = (ArrayList) builder.delimiterProcessors;
    }

    /**
     * Role 1: three lazily computed values over the same text and paint, the last of which
     * receives this holder; getClass rejects a null text or paint here rather than on first use.
     */
    public MultiRoleHolder(CharSequence charSequence, TextPaint textPaint, int i) {
        this.type = 1;
        charSequence.getClass();
        textPaint.getClass();
        LazyMode mode = LazyMode.NONE;
        this.source = Preconditions.lazy(mode, new MetricsInitializer(charSequence, textPaint, i));
        this.target = Preconditions.lazy(mode, new TextPaintInitializer(4, charSequence, textPaint));
        this.extra = Preconditions.lazy(mode, new LayoutInitializer(this, charSequence, textPaint, 2));
    }

    /**
     * Roles without a dedicated constructor: the caller sets type and all three slots. The methods
     * fix what each slot must hold, for example type 7 needs a JSONArray source, a String target
     * and a DbTable extra for toString and isCacheEmpty, and unregisterListener needs a
     * ListenerRegistry, a String key and a Function0.
     */
    public MultiRoleHolder(Object obj, Object obj2, Object obj3, int i) {
        this.type = i;
        this.source = obj;
        this.target = obj2;
        this.extra = obj3;
    }

    /**
     * Role 9: image request configuration. extra gets the hardware bitmap policy:
     * FixedHardwarePolicy(true) on API 28 and above without the blocklist flag,
     * LimitedHardwarePolicy on API 26 and 27 without it, and FixedHardwarePolicy(false) below API
     * 26 or with the flag set.
     */
    public MultiRoleHolder(ImageLoaderImpl imageLoader, ConnectivityCallbacks callbacks) {
        this.type = 9;
        this.source = imageLoader;
        this.target = callbacks;
        int sdk = Build.VERSION.SDK_INT;
        HardwareBitmapPolicy policy;
        if (sdk >= 26) {
            if (!HardwareBlocklist.blocked) {
                policy = sdk != 26 && sdk != 27 ? new FixedHardwarePolicy(true) : new LimitedHardwarePolicy();
                this.extra = policy;
                return;
            }
        } else {
            boolean blocked = HardwareBlocklist.blocked;
        }
        policy = new FixedHardwarePolicy(false);
        this.extra = policy;
    }

    /**
     * Role 0: content info with the content uri in source, its ClipDescription in extra and the
     * uri returned by getOriginalUri in target.
     */
    public MultiRoleHolder(Uri uri, ClipDescription clipDescription, Uri uri2) {
        this.type = 0;
        this.source = uri;
        this.extra = clipDescription;
        this.target = uri2;
    }

    /**
     * Role 14: keeps the Context and LocationManager with a fresh TwilightState in extra.
     */
    public MultiRoleHolder(Context context, LocationManager locationManager) {
        this.type = 14;
        this.extra = new TwilightState();
        this.source = context;
        this.target = locationManager;
    }

    /**
     * Role 8: network monitoring. The callback is registered here for requests with capability 12
     * and kept in extra; it stays registered until shutdown is called, since nothing else in this
     * class unregisters it.
     */
    public MultiRoleHolder(ConnectivityManager connectivityManager, ConnectivityCallbacks callbacks) {
        this.type = 8;
        this.source = connectivityManager;
        this.target = callbacks;
        NetworkCallbackAdapter networkCallback = new NetworkCallbackAdapter(this, 2);
        this.extra = networkCallback;
        connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().addCapability(12).build(), networkCallback);
    }

    /**
     * Role 15 from an owner: the owner's store, the owner's own factory or the shared one, and the
     * owner's creation extras when it offers them, else empty extras.
     */
    public MultiRoleHolder(ModelStoreOwner owner) {
        this(owner.getViewModelStore(), defaultFactory(owner),
                owner instanceof DefaultFactoryOwner ? ((DefaultFactoryOwner) owner).getDefaultViewModelCreationExtras() : EmptyExtras.INSTANCE);
    }

    // Owner's own factory if it has one, else the shared reflective factory, created on first use
    private static ModelFactory defaultFactory(ModelStoreOwner owner) {
        if (owner instanceof DefaultFactoryOwner) {
            return ((DefaultFactoryOwner) owner).getDefaultViewModelProviderFactory();
        }
        ModelFactory factory = ReflectiveModelFactory.instance;
        if (factory == null) {
            ReflectiveModelFactory created = new ReflectiveModelFactory(3);
            factory = created;
            ReflectiveModelFactory.instance = created;
        }
        return factory;
    }

    /**
     * Only type 17 fills slots, with the shared empty list as both source and target; any other
     * type leaves all three slots null.
     */
    public MultiRoleHolder(int i) {
        this.type = i;
        switch (i) {
            case 17:
                Object obj = Collections.EMPTY_LIST;
                this.source = obj;
                this.target = obj;
                return;
            default:
                return;
        }
    }

    /**
     * Role 13: window layout dispatch. The lock guards the WeakHashMap in extra, which remembers
     * the last layout per activity without keeping activities reachable.
     */
    public MultiRoleHolder(ViewWrapper viewWrapper) {
        this.type = 13;
        this.source = viewWrapper;
        this.target = new ReentrantLock();
        this.extra = new WeakHashMap();
    }

    /**
     * Role 4: route descriptor builder. The bundle starts with id and name; addControlFilters and
     * buildBundle add the rest.
     */
    public MultiRoleHolder(String id, String name) {
        this.type = 4;
        BaseBundle bundle = new Bundle();
        this.source = bundle;
        bundle.putString("id", id);
        bundle.putString("name", name);
    }

    public MultiRoleHolder(ModelStore store, ModelFactory factory) {
        this(store, factory, EmptyExtras.INSTANCE);
    }

    /**
     * Role 15: view model provider over a store, a factory and default extras; null arguments are
     * rejected here so createViewModel can cast without checks.
     */
    public MultiRoleHolder(ModelStore store, ModelFactory factory, ModelExtras extras) {
        this.type = 15;
        store.getClass();
        factory.getClass();
        extras.getClass();
        this.source = store;
        this.target = factory;
        this.extra = extras;
    }

    /**
     * Role 6: sample output for a video/mp2t container with the given sample mime type;
     * initTrackOutput must run before writeSample, and writeSample replaces the format in source
     * when it sees a new offset.
     */
    public MultiRoleHolder(String mimeType) {
        this.type = 6;
        FormatBuilder builder = new FormatBuilder();
        builder.containerMimeType = MimeTypeUtils.normalize("video/mp2t");
        builder.sampleMimeType = MimeTypeUtils.normalize(mimeType);
        this.source = new androidx.media3.common.Format(builder);
    }

    /**
     * Removes the key's list, drops the callback in extra from it and puts the list back only when
     * something remains, so a key whose last listener leaves is gone from the map; an absent key
     * changes nothing.
     */
    public void unregisterListener() {
        Map map = ((ListenerRegistry) this.source).listeners;
        String key = (String) this.target;
        List list = (List) map.remove(key);
        if (list != null) {
            list.remove((Function0) this.extra);
        }
        if (list != null && !list.isEmpty()) {
            map.put(key, list);
        }
    }

    /**
     * Must run before writeSample: stores the clock that writeSample reads, creates a type 5 track
     * under a freshly generated id and sends the current format.
     */
    @Override
    public void initTrackOutput(ClockSource clockSource, ExtractorOutput extractorOutput, TrackIdentifier trackIdentifier) {
        this.target = clockSource;
        trackIdentifier.generateNewId();
        trackIdentifier.ensureInitialized();
        SampleOutput track = extractorOutput.track(trackIdentifier.trackId, 5);
        this.extra = track;
        track.setFormat((androidx.media3.common.Format) this.source);
    }

    /**
     * Sample time is the clock's last unadjusted timestamp plus its offset, or the first sample
     * timestamp while none was seen, read under the clock's lock. -9223372036854775807 is the
     * unset marker; if either time is unset the buffer is left unread and nothing is written.
     */
    @Override
    public void writeSample(SampleBuffer sampleBuffer) {
        Preconditions.checkNotNull((ClockSource) this.target);
        String tag = TimeUtils.TAG;
        ClockSource clockSource = (ClockSource) this.target;
        long sampleTimeUs;
        synchronized (clockSource) {
            long lastTimestampUs = clockSource.lastUnadjustedTimestampUs;
            sampleTimeUs = lastTimestampUs != -9223372036854775807L
                    ? lastTimestampUs + clockSource.timestampOffsetUs
                    : clockSource.getFirstSampleTimestampUs();
        }
        long offsetUs = ((ClockSource) this.target).getTimestampOffsetUs();
        if (sampleTimeUs != -9223372036854775807L && offsetUs != -9223372036854775807L) {
            androidx.media3.common.Format format = (androidx.media3.common.Format) this.source;
            // The format is rebuilt and resent only when the offset changed, so a steady offset
            // sends it once.
            if (offsetUs != format.subsampleOffsetUs) {
                FormatBuilder builder = format.buildUpon();
                builder.subsampleOffsetUs = offsetUs;
                androidx.media3.common.Format updated = new androidx.media3.common.Format(builder);
                this.source = updated;
                ((SampleOutput) this.extra).setFormat(updated);
            }
            // All remaining bytes are written as one sample stamped with the computed time.
            int size = sampleBuffer.bytesLeft();
            ((SampleOutput) this.extra).writeData(size, sampleBuffer);
            ((SampleOutput) this.extra).writeMetadata(sampleTimeUs, 1, size, 0, null);
        }
    }

    /**
     * Online means any network has capability 12, but the changed network is judged by isOnline
     * instead of a fresh query. Example: networks A and B, with A reported offline and B having
     * the capability, give online; if B lacks it too, offline. When the loader behind the
     * callbacks is gone, monitoring is shut down instead of updating the flag.
     */
    public void onNetworkChanged(Network network, boolean isOnline) {
        Network[] allNetworks = ((ConnectivityManager) this.source).getAllNetworks();
        boolean anyOnline = false;
        for (Network candidate : allNetworks) {
            boolean online;
            if (ObjectUtils.areEqual(candidate, network)) {
                online = isOnline;
            } else {
                NetworkCapabilities networkCapabilities = ((ConnectivityManager) this.source).getNetworkCapabilities(candidate);
                online = networkCapabilities != null && networkCapabilities.hasCapability(12);
            }
            if (online) {
                anyOnline = true;
                break;
            }
        }
        ConnectivityCallbacks callbacks = (ConnectivityCallbacks) this.target;
        Unit result;
        if ((ImageLoaderImpl) callbacks.loaderRef.get() != null) {
            callbacks.online = anyOnline;
            result = Unit.INSTANCE;
        } else {
            result = null;
        }
        if (result == null) {
            callbacks.shutdown();
        }
    }

    /**
     * Unregisters the callback registered by the type 8 constructor; on other roles the casts
     * fail.
     */
    @Override
    public void shutdown() {
        ((ConnectivityManager) this.source).unregisterNetworkCallback((NetworkCallbackAdapter) this.extra);
    }

    /**
     * A layout equal to the last one stored for the activity is dropped, so listeners see each
     * change once. The map is read and written under the lock, but listeners run after it is
     * released; the copy-on-write list is iterated over a snapshot, so listeners added meanwhile
     * miss this call.
     */
    public void onWindowLayoutChanged(Activity activity, LayoutInfo info) {
        WeakHashMap lastInfos = (WeakHashMap) this.extra;
        activity.getClass();
        ReentrantLock lock = (ReentrantLock) this.target;
        lock.lock();
        try {
            if (info.equals((LayoutInfo) lastInfos.get(activity))) {
                return;
            }
            lastInfos.put(activity, info);
        } finally {
            lock.unlock();
        }
        for (LayoutListenerEntry entry : (CopyOnWriteArrayList<LayoutListenerEntry>) ((LayoutBackend) ((ViewWrapper) this.source).backend).listeners) {
            if (!entry.activity.equals(activity)) {
                continue;
            }
            // Only entries for the same activity are touched, and lastInfo is set before the
            // callback runs.
            entry.lastInfo = info;
            entry.callback.accept(info);
        }
    }

    /**
     * The store key is the fixed prefix followed by the canonical name, so class a.b.Foo maps to
     * that prefix plus a.b.Foo; local and anonymous classes have no canonical name and are
     * rejected.
     */
    public StoredViewModel getViewModel(Class cls) {
        String canonicalName = cls.getCanonicalName();
        if (canonicalName != null) {
            return createViewModel(cls, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName));
        }
        ArgumentErrors.throwIllegalArgument("Local and anonymous classes can not be ViewModels");
        return null;
    }

    /**
     * A model stored under key that is an instance of cls is returned as is, after reattaching its
     * saved-state handle when the factory is a SavedStateModelFactory with a lifecycle. Otherwise
     * a new model is created from the default extras plus the key and stored under key, and any
     * model it replaces, such as one of another class, is cleared.
     */
    public StoredViewModel createViewModel(Class cls, String key) {
        ModelFactory factory = (ModelFactory) this.target;
        ModelStore store = (ModelStore) this.source;
        store.getClass();
        LinkedHashMap models = store.models;
        StoredViewModel existing = (StoredViewModel) models.get(key);
        if (cls.isInstance(existing)) {
            SavedStateModelFactory savedStateFactory;
            if (factory instanceof SavedStateModelFactory) {
                savedStateFactory = (SavedStateModelFactory) factory;
            } else {
                savedStateFactory = null;
            }
            if (savedStateFactory != null) {
                existing.getClass();
                LifecycleHolder lifecycle = savedStateFactory.lifecycle;
                if (lifecycle != null) {
                    SavedStateStore registry = savedStateFactory.savedStateRegistry;
                    registry.getClass();
                    SizeDimension.attachHandle(existing, registry, lifecycle);
                }
            }
            existing.getClass();
            return existing;
        }
        MutableExtras extras = new MutableExtras((ModelExtras) this.extra);
        ExtrasKey keyEntry = ExtrasKey.VIEW_MODEL_KEY;
        extras.map.put(keyEntry, key);
        StoredViewModel created;
        try {
            created = factory.create(cls, extras);
        } catch (AbstractMethodError e) {
            created = factory.create(cls);
        }
        created.getClass();
        StoredViewModel previous = (StoredViewModel) models.put(key, created);
        if (previous != null) {
            previous.clear();
        }
        return created;
    }

    /**
     * The request's bitmap config is kept only if it passes isConfigAllowed and the hardware
     * policy in extra accepts the size, else ARGB_8888 is used. Network fetching is disabled while
     * the callbacks report offline, RGB565 is refused for ALPHA_8, and the request's scale applies
     * only when both dimensions are defined, else FIT.
     */
    public DecodeOptions buildRequestConfig(ImageRequest imageRequest, PixelSize size) {
        imageRequest.getClass();
        Bitmap.Config config = isConfigAllowed(imageRequest, imageRequest.bitmapConfig) && ((HardwareBitmapPolicy) this.extra).allowsHardware(size)
                ? imageRequest.bitmapConfig
                : Bitmap.Config.ARGB_8888;
        FetchPolicy networkPolicy = ((ConnectivityCallbacks) this.target).online ? imageRequest.networkCachePolicy : FetchPolicy.DISABLED;
        boolean allowRgb565 = imageRequest.allowRgb565 && config != Bitmap.Config.ALPHA_8;
        SizeDimension width = size.width;
        Dimensions undefined = Dimensions.UNDEFINED;
        ScaleMode scale = !width.equals(undefined) && !size.height.equals(undefined) ? imageRequest.scale : ScaleMode.FIT;
        return new DecodeOptions(imageRequest.context, config, size, scale, Defaults.allowInexactSize(imageRequest), allowRgb565,
                imageRequest.premultipliedAlpha, imageRequest.diskCacheKey, imageRequest.headers, imageRequest.memoryCachePolicy,
                imageRequest.diskCachePolicy, networkPolicy);
    }

    @Override
    public String toString() {
        // Only type 7 has its own form: table name and item count 0 when isCacheEmpty, else also
        // the last id and every item; other types use Object.toString.
        switch (this.type) {
            case 7:
                if (isCacheEmpty().booleanValue()) {
                    return "tableName: " + ((DbTable) this.extra) + " | numItems: 0";
                }
                return "tableName: " + ((DbTable) this.extra) + " | lastId: " + ((String) this.target) + " | numItems: " + ((JSONArray) this.source).length() + " | items: " + ((JSONArray) this.source).toString();
            default:
                return super.toString();
        }
    }

    /**
     * A runnable still pending from the previous call is run at once before being replaced, so the
     * earlier event is dispatched before the new one; the new runnable goes to the front of the
     * handler queue.
     */
    public void postFrameCallback(LifecycleEvent event) {
        DispatchRunnable pending = (DispatchRunnable) this.extra;
        if (pending != null) {
            pending.run();
        }
        DispatchRunnable runnable = new DispatchRunnable((ServiceLifecycle) this.source, event);
        this.extra = runnable;
        ((Handler) this.target).postAtFrontOfQueue(runnable);
    }

    /**
     * An entry is active when start <= timeUs < end, so a cue ending exactly at timeUs is left
     * out. Cues with a line keep their input order and come first; the rest follow in the
     * comparator's order.
     */
    @Override
    public List getCues(long timeUs) {
        List entries = (List) this.source;
        ArrayList cues = new ArrayList();
        ArrayList unpositioned = new ArrayList();
        int i = 0;
        for (int entryIndex = 0; entryIndex < entries.size(); entryIndex++) {
            long[] times = (long[]) this.target;
            int index = entryIndex * 2;
            if (times[index] <= timeUs && timeUs < times[index + 1]) {
                TimedEntry timedEntry = (TimedEntry) entries.get(entryIndex);
                Cue cue = timedEntry.cue;
                // This sentinel line value marks a cue with no line of its own.
                if (cue.line == -3.4028235E38f) {
                    unpositioned.add(timedEntry);
                } else {
                    cues.add(cue);
                }
            }
        }
        Collections.sort(unpositioned, new SwitchComparator(5));
        // stack cues without a line from the bottom up
        for (; i < unpositioned.size(); i++) {
            CueBuilder builder = ((TimedEntry) unpositioned.get(i)).cue.buildUpon();
            // The i-th sorted cue gets line -1 - i with line type 1, so two such cues get -1 and
            // -2.
            builder.line = -1 - i;
            builder.lineType = 1;
            cues.add(builder.build());
        }
        return cues;
    }

    /**
     * Removes every cached entry whose key contains key, ignoring case, and whose value equals
     * guid; key "identity" matches the entry "Identity_42". After each removal the remaining
     * object is saved, or the whole preference is removed once it is empty. Nothing happens for an
     * error device id or a null argument, and failures are only logged.
     */
    public void removeCachedKey(String guid, String key) {
        CleverTapInstanceConfig cleverTapInstanceConfig = (CleverTapInstanceConfig) this.source;
        if (!isErrorDeviceId() && guid != null && key != null) {
            JSONObject cachedGuids = getCachedGuids();
            try {
                Iterator<String> keys = cachedGuids.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    if (next.toLowerCase().contains(key.toLowerCase()) && cachedGuids.getString(next).equals(guid)) {
                        keys.remove();
                        if (cachedGuids.length() == 0) {
                            removeCachedGuids();
                            continue;
                        }
                        saveCachedGuids(cachedGuids);
                    }
                }
            } catch (Throwable throwable) {
                SdkLogger logger = cleverTapInstanceConfig.getLogger();
                String accountId = cleverTapInstanceConfig.accountId;
                String message = "Error removing cached key: " + throwable.toString();
                logger.getClass();
                SdkLogger.log(accountId, message);
            }
        }
    }

    /**
     * Stores the whole object as one JSON string under the instance's cachedGUIDsKey entry,
     * replacing what was there; failures are logged, not thrown.
     */
    public void saveCachedGuids(JSONObject jSONObject) {
        CleverTapInstanceConfig cleverTapInstanceConfig = (CleverTapInstanceConfig) this.source;
        try {
            String json = jSONObject.toString();
            PrefsStore.putString((Context) this.target, PrefsStore.storageKey(cleverTapInstanceConfig, "cachedGUIDsKey"), json);
            cleverTapInstanceConfig.log("ON_USER_LOGIN", "setCachedGUIDs:[" + json + "]");
        } catch (Throwable throwable) {
            SdkLogger logger = cleverTapInstanceConfig.getLogger();
            String accountId = cleverTapInstanceConfig.accountId;
            String message = "Error persisting guid cache: " + throwable.toString();
            logger.getClass();
            SdkLogger.log(accountId, message);
        }
    }

    @Override
    public Object getTrackData() {
        return null;
    }

    @Override
    public Uri getUri() {
        return (Uri) this.source;
    }

    @Override
    public Uri getOriginalUri() {
        return (Uri) this.target;
    }

    /**
     * The cache key is key, "_" and identifier, so key Identity and identifier 42 give
     * Identity_42; an existing value under that key is overwritten and the whole cache is written
     * back. Skipped for an error device id or any null argument.
     */
    public void cacheGuid(String guid, String key, String identifier) {
        CleverTapInstanceConfig cleverTapInstanceConfig = (CleverTapInstanceConfig) this.source;
        if (!isErrorDeviceId() && guid != null && key != null && identifier != null) {
            String cacheKey = StringFormatter.join(key, "_", identifier);
            JSONObject cachedGuids = getCachedGuids();
            try {
                cachedGuids.put(cacheKey, guid);
                saveCachedGuids(cachedGuids);
            } catch (Throwable throwable) {
                SdkLogger logger = cleverTapInstanceConfig.getLogger();
                String accountId = cleverTapInstanceConfig.accountId;
                String message = "Error caching guid: " + throwable.toString();
                logger.getClass();
                SdkLogger.log(accountId, message);
            }
        }
    }

    /**
     * JSONObject.getString throws for an absent key, so a miss is logged as an error and returns
     * null, the same as a read failure. Unlike cacheGuid, no device id check is made.
     */
    public String getGuidForIdentifier(String key, String identifier) {
        CleverTapInstanceConfig cleverTapInstanceConfig = (CleverTapInstanceConfig) this.source;
        if (key != null) {
            String cacheKey = StringFormatter.join(key, "_", identifier);
            JSONObject cachedGuids = getCachedGuids();
            try {
                String string = cachedGuids.getString(cacheKey);
                cleverTapInstanceConfig.log("ON_USER_LOGIN", "getGUIDForIdentifier:[Key:" + key + ", value:" + string + "]");
                return string;
            } catch (Throwable throwable) {
                SdkLogger logger = cleverTapInstanceConfig.getLogger();
                String accountId = cleverTapInstanceConfig.accountId;
                String message = "Error reading guid cache: " + throwable.toString();
                logger.getClass();
                SdkLogger.log(accountId, message);
                return null;
            }
        }
        return null;
    }

    /**
     * Deletes the stored cache entry; getCachedGuids then returns an empty object.
     */
    public void removeCachedGuids() {
        CleverTapInstanceConfig cleverTapInstanceConfig = (CleverTapInstanceConfig) this.source;
        try {
            Context context = (Context) this.target;
            String storageKey = PrefsStore.storageKey(cleverTapInstanceConfig, "cachedGUIDsKey");
            PrefsStore.persist(PrefsStore.getPreferences(context).edit().remove(storageKey));
            cleverTapInstanceConfig.log("ON_USER_LOGIN", "removeCachedGUIDs:[]");
        } catch (Throwable throwable) {
            SdkLogger logger = cleverTapInstanceConfig.getLogger();
            String accountId = cleverTapInstanceConfig.accountId;
            String message = "Error removing guid cache: " + throwable.toString();
            logger.getClass();
            SdkLogger.log(accountId, message);
        }
    }

    /**
     * Never returns null: a missing entry or JSON that fails to parse yields a new empty object,
     * so callers can put into it and save.
     */
    public JSONObject getCachedGuids() {
        Context context = (Context) this.target;
        CleverTapInstanceConfig cleverTapInstanceConfig = (CleverTapInstanceConfig) this.source;
        JSONObject cached = null;
        String json = PrefsStore.getString(context, cleverTapInstanceConfig, "cachedGUIDsKey", null);
        cleverTapInstanceConfig.log("ON_USER_LOGIN", "getCachedGUIDs:[" + json + "]");
        SdkLogger logger = cleverTapInstanceConfig.getLogger();
        String accountId = cleverTapInstanceConfig.accountId;
        if (json != null) {
            try {
                cached = new JSONObject(json);
            } catch (Throwable throwable) {
                String message = "Error reading guid cache: " + throwable.toString();
                logger.getClass();
                SdkLogger.log(accountId, message);
            }
        }
        return cached == null ? new JSONObject() : cached;
    }

    /**
     * True when the last id in target is null or the array in source is null or empty; both must
     * be present for toString's full form.
     */
    public Boolean isCacheEmpty() {
        JSONArray jSONArray;
        if (((String) this.target) == null || (jSONArray = (JSONArray) this.source) == null || jSONArray.length() <= 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * Each call logs the device info's answer; cacheGuid and removeCachedKey do nothing when it is
     * true.
     */
    public boolean isErrorDeviceId() {
        boolean errorDeviceId = ((DeviceInfoSource) this.extra).isErrorDeviceId();
        ((CleverTapInstanceConfig) this.source).log("ON_USER_LOGIN", "isErrorDeviceId:[" + errorDeviceId + "]");
        return errorDeviceId;
    }

    @Override
    public ClipDescription getDescription() {
        return (ClipDescription) this.extra;
    }

    @Override
    public void onReset() {
    }

    /**
     * Counts both start and end times, so n entries give 2n event times, duplicates included.
     */
    @Override
    public int getEventTimeCount() {
        return ((long[]) this.extra).length;
    }

    /**
     * Indexes the sorted copy made by the list constructor; an out-of-range i fails the argument
     * check.
     */
    @Override
    public long getEventTime(int i) {
        long[] times = (long[]) this.extra;
        Preconditions.checkArgument(i >= 0);
        Preconditions.checkArgument(i < times.length);
        return times[i];
    }

    /**
     * Runs the helper's ceiling search over the sorted times with its inclusive flag false, and
     * maps a result past the last time to -1, meaning no further events.
     */
    @Override
    public int getNextEventTimeIndex(long timeUs) {
        long[] times = (long[]) this.extra;
        int index = TimeUtils.binarySearchCeil(times, timeUs, false);
        if (index < times.length) {
            return index;
        }
        return -1;
    }

    /**
     * True as soon as one network reports capability 12; networks whose capabilities are null are
     * skipped.
     */
    @Override
    public boolean hasInternetCapability() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.source;
        Network[] allNetworks = connectivityManager.getAllNetworks();
        for (Network network : allNetworks) {
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
            if (networkCapabilities != null && networkCapabilities.hasCapability(12)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null list and a null element both raise the illegal-argument error, and elements before a
     * null one are already added. The list in extra is created on first use and an empty list
     * leaves it null; a filter equal to one already present is skipped, so adding it twice keeps
     * one copy.
     */
    public void addControlFilters(List list) {
        if (list != null) {
            if (!list.isEmpty()) {
                for (IntentFilter intentFilter : (List<IntentFilter>) list) {
                    if (intentFilter != null) {
                        ArrayList filters = (ArrayList) this.extra;
                        if (filters == null) {
                            filters = new ArrayList();
                            this.extra = filters;
                        }
                        if (!filters.contains(intentFilter)) {
                            ((ArrayList) this.extra).add(intentFilter);
                        }
                    } else {
                        ArgumentErrors.throwIllegalArgument("filter must not be null");
                        return;
                    }
                }
            }
            return;
        }
        ArgumentErrors.throwIllegalArgument("filters must not be null");
    }

    /**
     * Puts the filters and member ids into the bundle only when set, so absent lists leave no key;
     * the bundle is the one made in the constructor, so repeated calls share it.
     */
    public ReceiverMenuHolder buildBundle() {
        Bundle bundle = (Bundle) this.source;
        ArrayList filters = (ArrayList) this.extra;
        if (filters != null) {
            bundle.putParcelableArrayList("controlFilters", filters);
        }
        ArrayList memberIds = (ArrayList) this.target;
        if (memberIds != null) {
            bundle.putStringArrayList("groupMemberIds", memberIds);
        }
        return new ReceiverMenuHolder(bundle);
    }

    /**
     * Splits str into lines ended by \n, \r or \r\n, feeds each line without its terminator to the
     * parser, then closes all open blocks and parses the inline content of every block. Example:
     * "a\r\nb" gives lines "a" and "b"; "a\n" gives only "a", since no empty line follows the
     * final terminator; an empty string parses no lines.
     */
    public MarkdownDocument parseSubtitleLines(String str) {
        InlineParserContext context = new InlineParserContext((ArrayList) this.target);
        DocumentParser parser = new DocumentParser((ArrayList) this.source, context);
        int lineStart = 0;
        while (true) {
            int lineEnd = lineStart;
            while (true) {
                if (lineEnd >= str.length()) {
                    lineEnd = -1;
                    break;
                }
                char charAt = str.charAt(lineEnd);
                if (charAt == '\n' || charAt == '\r') {
                    break;
                }
                lineEnd++;
            }
            if (lineEnd == -1) {
                // last line without a terminator, then finish all blocks and their inline content
                if (str.length() > 0 && (lineStart == 0 || lineStart < str.length())) {
                    int length = str.length();
                    parser.parseLine(new SourceLine(str, lineStart, length));
                }
                parser.closeBlocks(parser.openBlocks);
                for (BlockParserBase blockParser : (HashSet<BlockParserBase>) parser.allBlockParsers) {
                    blockParser.parseInlines(parser.inlineParser);
                }
                MarkdownDocument document = parser.rootParser.document;
                Iterator iterator = ((ArrayList) this.extra).iterator();
                // With no post-processors the parsed root document is returned.
                if (!iterator.hasNext()) {
                    return document;
                }
                iterator.next().getClass();
                Unreachable.fail();
                return null;
            }
            parser.parseLine(new SourceLine(str, lineStart, lineEnd));
            lineStart = lineEnd + 1;
            // A \r followed by \n counts as one terminator: for "a\r\nb", lineEnd 1 moves
            // lineStart from 2 on to 3.
            if (lineStart < str.length() && str.charAt(lineEnd) == '\r' && str.charAt(lineStart) == '\n') {
                lineEnd += 2;
                lineStart = lineEnd;
            }
        }
    }
}
