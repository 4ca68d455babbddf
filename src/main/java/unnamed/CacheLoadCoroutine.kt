/*
 * Groups suspend routines that run an image request and put its bitmap in the memory cache, run a
 * block one at a time with newer or higher-priority callers cancelling older ones, re-run a
 * producer whenever snapshot state it read is changed, stream media files with per-URL locking and
 * download bookkeeping, and emit the animator duration scale on each content-observer signal. Only
 * the first two methods use the constructor fields. The others work only on their parameters, so
 * there is no call order to keep.
 */
package unnamed

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.Settings
import coil.memory.MemoryCache
import com.moloco.sdk.internal.MolocoLogger
import java.io.File
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference

class CacheLoadCoroutine(
    private val fetcher: ImageFetcher2,
    private val request: EventHandler,
    private val data: Any?,
    private val options: ImageOptions,
    private val context: RequestContext2,
    private val key: MemoryCache.Key?,
    private val cacheControl: CacheControl?,
) {

    /**
     * Passes this instance's request, data and context to the fetcher, but uses the caller's
     * fetchOptions in place of the constructor's options.
     */
    suspend fun loadFromFetcher(fetchResult: SourceData, components: ComponentSet, fetchOptions: ImageOptions): Any? {
        return fetcher.decode(fetchResult, components, request, data, fetchOptions, context)
    }

    /**
     * Writes to the memory cache only when all of these hold: the request's write policy is on,
     * the lazy cache value is not null, a key was given, and the drawable is a BitmapDrawable with
     * a bitmap.
     */
    suspend fun loadAndCache(): Any {
        val result: ImageResult = fetcher.execute(request, data, options, context)
        // Set to 1 only after a cache write. The returned holder carries the key only in that
        // case.
        var wrote = 0
        if (request.memoryCachePolicy.writeEnabled) {
            val value = (fetcher.memoryCacheService.target as ImageLoaderState).memoryCacheLazy.value
            if (value != null && key != null) {
                val drawable: BitmapDrawable? = result.drawable as? BitmapDrawable
                val bitmap: Bitmap? = drawable?.bitmap
                if (bitmap != null) {
                    val map = LinkedHashMap<String, Any>()
                    map["coil#is_sampled"] = result.isSampled
                    // The disk cache key extra is added only when the result has one, so the map
                    // holds one or two entries.
                    result.diskCacheKey?.let { map["coil#disk_cache_key"] = it }
                    // The key is rebuilt from the same key string and extras, passing the extras
                    // through MapUtils.toImmutableMap.
                    val memoryKey = MemoryCache.Key(key.key, MapUtils.toImmutableMap(key.extras))
                    value.strongCache.set(memoryKey, bitmap, MapUtils.toImmutableMap(map))
                    wrote = 1
                }
            }
        }
        val drawable = result.drawable
        val dataSource = result.dataSource
        // For example, if a key was given but the drawable is not a BitmapDrawable, cacheKey is
        // null.
        val cacheKey = if (wrote != 0) key else null
        val diskKey = result.diskCacheKey
        val isSampled = result.isSampled
        // A null cacheControl counts as false.
        val isMemoryCacheOnly = cacheControl?.isMemoryCacheOnly == true

        return ImageResultHolder(drawable, request, dataSource, cacheKey, diskKey, isSampled, isMemoryCacheOnly)
    }

    suspend fun runExclusive(
        scope: CoroutineScope,
        runner: SuspendRunner,
        priority: MutationPriority,
        block: suspend () -> Any?
    ): Any? {
        // Throws a NullPointerException if the scope's context holds no job under
        // CoroutineJob.Key.
        val mutation = MutationRequest(priority, scope.coroutineContext.get(CoroutineJob.Key)!! as JobHandle)
        val atomic: AtomicReference<MutationRequest?> = runner.pending
        while (true) {
            val previous: MutationRequest? = atomic.get()
            // Only a strictly lower priority is rejected. With equal priorities, compareTo returns
            // 0, so the pending request is replaced and its job is cancelled.
            if (previous != null && mutation.priority.compareTo(previous.priority) < 0) {
                throw CancellationException("Current mutation had a higher priority")
            }
            // If another caller changed the pending request between get and compareAndSet, the
            // loop reads it again and re-checks priority.
            if (atomic.compareAndSet(previous, mutation)) {
                if (previous != null) {
                    previous.job.cancel(null)
                }
                break
            }
        }
        val job: CancellableJob = runner.scope
        // The lock is taken after registration. A newer caller can therefore cancel this caller's
        // job while it is still waiting for the lock.
        job.lock()
        try {
            try {
                return block()
            } finally {
                // Clear the current mutation unless another one has already replaced it
                while (!atomic.compareAndSet(mutation, null) && atomic.get() === mutation) {
                }
            }
        } finally {
            // The lock is released after the pending slot is cleared, even when block throws.
            job.unlock(null)
        }
    }

    suspend fun collectSnapshots(flow: FlowCollector, producer: () -> Any?) {
        val set = LinkedHashSet<Any?>()
        val readObserver = ReadSetRecorder(set, 19)
        // The channel is given a capacity of Int.MAX_VALUE, so change sets pile up here until the
        // loop below drains them.
        val channel = CoroutineFactories.channel(Int.MAX_VALUE, 6, null)
        val applyObserver = ChannelForwarder(channel, 7)
        SnapshotManager.advanceGlobal(ProducerScope.EMPTY)
        // The shared list of apply observers is changed only while holding SnapshotManager.lock.
        synchronized(SnapshotManager.lock) {
            SnapshotManager.applyObservers.add(applyObserver)
        }
        val handle = ObjectHandle(applyObserver, 12)
        try {
            // The producer runs in a nested snapshot that records every state it reads
            var snapshot = SnapshotManager.current().takeNested(readObserver)
            // The snapshot is disposed even if producer throws, and the earlier current snapshot
            // is restored before that.
            var lastValue = try {
                val previous = snapshot.makeCurrent()
                try {
                    producer()
                } finally {
                    NestedSnapshot.restoreCurrent(previous)
                }
            } finally {
                snapshot.dispose()
            }
            flow.emit(lastValue)
            while (true) {
                // Drain all pending change sets and check whether any of them touched a recorded read
                var changed: Set<Any?>? = channel.receive() as Set<Any?>
                var found = false
                do {
                    // After a match is found, later change sets are still taken from the channel
                    // but not checked. The next receive then waits for fresh changes.
                    if (!found) {
                        val current = changed!!
                        // The loop walks the smaller set and probes the larger one. With 3
                        // recorded reads and 50 changed objects, only the 3 reads are checked.
                        found = if (set.size < current.size) {
                            set.any { current.contains(it) }
                        } else {
                            current.any { set.contains(it) }
                        }
                    }
                    changed = ChannelResults.getOrNull(channel.tryReceive()) as Set<Any?>?
                } while (changed != null)
                if (!found) {
                    continue
                }
                // The read set is cleared before re-running, so only states read by the newest run
                // can cause another run.
                set.clear()
                snapshot = SnapshotManager.current().takeNested(readObserver)
                val newValue = try {
                    val previous = snapshot.makeCurrent()
                    try {
                        producer()
                    } finally {
                        NestedSnapshot.restoreCurrent(previous)
                    }
                } finally {
                    snapshot.dispose()
                }
                // Values are compared with equals. An equal result is not emitted again, but the
                // new read set is kept.
                if (newValue != lastValue) {
                    flow.emit(newValue)
                    lastValue = newValue
                }
            }
        } finally {
            handle.release()
        }
    }

    suspend fun streamMedia(
        urlKey: String,
        repository: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.j,
        scopeKey: String
    ): Any? {
        MolocoLogger.info("MediaCacheRepository", "Streaming media for: $urlKey")
        val mutex: CancellableJob
        // An empty urlKey returns at once, before any mutex is made or locked.
        if (urlKey.isEmpty()) {
            return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.e(
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.g.k
            )
        }

        val inFlight = repository.e
        val existing = inFlight[urlKey]
        if (existing == null) {
            val newMutex = CoroutineFactories.mutex()
            // If another caller stored a mutex between the get and this put, that mutex is used
            // and the new one is dropped, so all callers for one URL share a lock.
            val raced = inFlight.putIfAbsent(urlKey, newMutex)
            mutex = (if (raced != null) raced else newMutex) as CancellableJob
        } else {
            mutex = existing as CancellableJob
        }
        // The lock covers the check of the downloading set and the add to it, so two callers for
        // the same URL cannot both launch a download.
        mutex.lock()
        try {
            val state = repository.b()
            val downloading = repository.f
            val progress = repository.g
            // When repository.b() returns an m0, its a field is returned. Any type other than m0
            // or n0 throws.
            if (state is com.moloco.sdk.internal.m0) {
                return state.a
            }
            if (state !is com.moloco.sdk.internal.n0) {
                throw NoWhenBranchMatchedException()
            }
            val dir = state.a as File
            val fileName = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.n0.e(urlKey)
            val file = File(dir, fileName)
            MolocoLogger.info("MediaCacheRepository", "Going to download the media file to location: ${file.absolutePath}")

            val existingProgress =
                progress[urlKey] as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.c?
            if (downloading.contains(urlKey)) {
                MolocoLogger.info("MediaCacheRepository", "Media file is already being downloaded, so returning in progress status for url: $urlKey")
                return if (existingProgress != null) {
                    existingProgress.a
                } else {
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.f(
                        file,
                        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.i.a
                    )
                }
            }

            if (com.moloco.sdk.internal.publisher.nativead.o.n(file)) {
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.d(file)
            }
            MolocoLogger.info("MediaCacheRepository", "Media file needs to be downloaded: $urlKey")
            // This method adds the URL to the downloading set but never removes it.
            downloading.add(urlKey)
            val holder = (progress[urlKey] ?: run {
                val newHolder = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.c(
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.f(
                        file,
                        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.i.a
                    )
                )
                // putIfAbsent keeps any holder stored first by another writer, and the launched
                // download is given that holder.
                val raced = progress.putIfAbsent(urlKey, newHolder)
                if (raced != null) raced else newHolder
            }) as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.c
            // Launching does not wait. The method returns the holder's current a while the
            // download runs in repository.d.
            CoroutineBuilders.launch(
                repository.d,
                null,
                null,
                DownloadCoroutine(repository, urlKey, file, scopeKey, holder, null, 7),
                3
            )
            return holder.a
        } finally {
            // Runs on every early return and on exceptions. The mutex stays in the in-flight map
            // after it is unlocked.
            mutex.unlock(null)
        }
    }

    suspend fun observeAnimatorScale(
        flow: FlowCollector,
        resolver: ContentResolver,
        uri: Uri,
        observer: AnimatorCallback,
        channel: SignalChannel,
        context: Context
    ) {
        // The observer is registered on the resolver passed in, while the setting is read below
        // through context.contentResolver.
        resolver.registerContentObserver(uri, false, observer)
        try {
            // Emit the current scale every time the observer signals a change
            val iterator = SignalIterator(channel)
            // Loops until the signal channel has no more elements. The finally block also
            // unregisters the observer when the coroutine is cancelled.
            while (iterator.hasNext()) {
                iterator.next()
                // Settings.Global.getFloat returns 1.0f when the setting is missing or cannot be
                // read as a float.
                val scale = Settings.Global.getFloat(context.contentResolver, "animator_duration_scale", 1.0f)
                flow.emit(scale)
            }
        } finally {
            resolver.unregisterContentObserver(observer)
        }
    }
}
