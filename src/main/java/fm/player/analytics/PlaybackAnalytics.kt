/*
 * Reports playback actions (played time, skip back, skip forward, scrub) to the activity API and
 * keeps offline or failed reports in local storage for later. The public entry points launch
 * uploadAnalytics in applicationScope, which exists only after setup has run. uploadAnalytics
 * checks performance consent, resolves the series feed URL, and then either uploads the event or
 * hands it to cacheAnalyticsEvent. When the default network becomes available,
 * retryCachedAnalyticsEvents reads the cache, re-uploads each event with caching turned off, and
 * writes back only the events that did not succeed. All work runs on one single-threaded
 * dispatcher, and every cache read and write takes the mutex.
 */
package fm.player.analytics

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import android.os.Bundle
import com.torverel.ivorysdk.core.Ivory_Java
import fm.player.analytics.models.Activity
import fm.player.analytics.models.CachedPlaybackEvent
import fm.player.analytics.models.Parameters
import fm.player.analytics.utils.CachedEventsStorage
import fm.player.data.api.PlayerFmApiImpl
import fm.player.data.io.models.Series
import fm.player.data.settings.Settings
import fm.player.utils.Alog
import fm.player.utils.DeviceAndNetworkUtils
import java.util.Objects
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import unnamed.MiscUtils

object PlaybackAnalytics {

    /**
     * Upper bound on cached events; when the cache is full, the oldest events are dropped so the
     * stored list never grows past this size.
     */
    private const val MAX_EVENTS = 10000
    /**
     * Minimum gap between two retry runs, measured from lastRetryTimestamp.
     */
    private const val RETRY_COOLDOWN_MS: Int = 60_000 // 1 min
    /**
     * One thread backs every coroutine here, so uploads, caching and retries never run in parallel
     * with each other.
     */
    private val ioDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    internal val mutex = Mutex()
    /**
     * Stays null until setup runs; the entry points use ?.launch, so any event reported before
     * setup is dropped without being uploaded or cached.
     */
    private var applicationScope: CoroutineScope? = null
    /**
     * Prevents retry runs from overlapping; the finally block in retryCachedAnalyticsEvents resets
     * it.
     */
    private var isRetrying = false
    /**
     * Null means no retry has run yet and is read as 0, so the first retry always passes the
     * cooldown check.
     */
    private var lastRetryTimestamp: Long? = null

    /**
     * Called from the network callback; launching in applicationScope moves the retry work off the
     * callback's thread.
     */
    private fun onNetworkStatusUpdated(context: Context) {
        applicationScope?.launch {
            retryCachedAnalyticsEvents(context)
        }
    }

    /**
     * This method, skipBack, skipForward and scrub only launch uploadAnalytics with a fixed value
     * name and return at once, so the caller never sees a result.
     */
    @JvmStatic
    fun reportPlayedTime(context: Context, seriesId: String, enclosureUrl: String, value: Int, isDownloaded: Boolean) {
        applicationScope?.launch {
            uploadAnalytics(context, seriesId, enclosureUrl, "played_time_in_seconds", value, isDownloaded)
        }
    }

    /**
     * Appends one event to the persisted cache unless an event with the same series, enclosure,
     * value name and value was stored less than one second earlier; isDownloaded is not compared.
     * Example: two played_time_in_seconds reports of 30 sent 400 ms apart leave only one stored
     * event.
     */
    private suspend fun cacheAnalyticsEvent(
        context: Context,
        seriesId: String,
        enclosureUrl: String,
        valueName: String,
        value: Int,
        isDownloaded: Boolean,
    ) {
        withContext(ioDispatcher) {
            var storedEvents: MutableList<CachedPlaybackEvent> = mutableListOf()
            mutex.withLock {
                storedEvents = CachedEventsStorage.retrieve(context).toMutableList()
            }
            val newEvent = CachedPlaybackEvent(
                id = MiscUtils.randomUuidString(),
                seriesId = seriesId,
                enclosureUrl = enclosureUrl,
                valueName = valueName,
                value = value,
                timestamp = System.currentTimeMillis(),
                isDownloaded = isDownloaded,
            )
            val lastEvent = storedEvents.find {
                // Same event as this one stored, initiated in the last second, skip
                it.seriesId == newEvent.seriesId &&
                    it.enclosureUrl == newEvent.enclosureUrl &&
                    it.valueName == newEvent.valueName &&
                    it.value == newEvent.value &&
                    (newEvent.timestamp - it.timestamp) < 1000
            }
            if (lastEvent != null) {
                log("Skipping duplicate event $newEvent")
                return@withContext
            }
            // With MAX_EVENTS already stored, only the newest MAX_EVENTS - 1 are kept, so the add
            // below brings the count back to exactly MAX_EVENTS. Example: 10000 stored gives
            // subList(1, 10000), which holds 9999 events, and the add makes 10000.
            if (storedEvents.size >= MAX_EVENTS) {
                storedEvents = storedEvents.subList(storedEvents.size - (MAX_EVENTS - 1), storedEvents.size)
                log("Removed oldest events, keeping $MAX_EVENTS")
            }
            // New events go at the end, which keeps the list oldest-first; the trim above depends
            // on that order.
            storedEvents.add(newEvent)
            mutex.withLock {
                CachedEventsStorage.store(context, storedEvents)
            }
        }
    }

    /**
     * Re-sends every cached event, then rewrites the cache so it holds only the events that were
     * not uploaded successfully.
     */
    private suspend fun retryCachedAnalyticsEvents(context: Context) {
        if (isRetrying) {
            log("Retry already in progress, skipping")
            return
        }
        isRetrying = true
        try {
            val now: Long = System.currentTimeMillis()
            // Example: if the last retry ran at 1,000,000 ms and now is 1,030,000 ms, the gap of
            // 30,000 is under 60,000, so this run is skipped. The timestamp is set before any
            // upload, so a failed run still starts the cooldown.
            if (now - (lastRetryTimestamp ?: 0) < RETRY_COOLDOWN_MS) {
                log("Retry on cooldown, skipping")
                return
            }
            lastRetryTimestamp = now
            withContext(ioDispatcher) {
                var storedEvents = mutableListOf<CachedPlaybackEvent>()
                mutex.withLock {
                    storedEvents = CachedEventsStorage.retrieve(context).toMutableList()
                }
                if (storedEvents.isEmpty()) {
                    log("No cached events to retry")
                    return@withContext
                }
                log("Retrying ${storedEvents.size} events")
                val successfulEventIds = mutableListOf<String>()
                storedEvents.forEach { event ->
                    uploadAnalytics(context, event.seriesId, event.enclosureUrl, event.valueName, event.value, event.isDownloaded, true) {
                        if (it) {
                            successfulEventIds.add(event.id)
                        }
                    }
                }
                log("Successfully uploaded ${successfulEventIds.size} events")
                // Events are matched by id, so only uploaded events and those dropped for missing
                // consent leave the cache; offline and failed events stay in it.
                storedEvents.removeAll { successfulEventIds.contains(it.id) }
                mutex.withLock {
                    CachedEventsStorage.store(context, storedEvents)
                }
            }
        } finally {
            // Runs on every exit path, including the cooldown skip, so the flag cannot stay set.
            isRetrying = false
        }
    }

    @JvmStatic
    fun skipBack(context: Context, seriesId: String, enclosureUrl: String, value: Int, isDownloaded: Boolean) {
        applicationScope?.launch {
            uploadAnalytics(context, seriesId, enclosureUrl, "skip_back", value, isDownloaded)
        }
    }

    @JvmStatic
    fun skipForward(context: Context, seriesId: String, enclosureUrl: String, value: Int, isDownloaded: Boolean) {
        applicationScope?.launch {
            uploadAnalytics(context, seriesId, enclosureUrl, "skip_forward", value, isDownloaded)
        }
    }

    @JvmStatic
    fun scrub(context: Context, seriesId: String, enclosureUrl: String, value: Int, isDownloaded: Boolean) {
        applicationScope?.launch {
            uploadAnalytics(context, seriesId, enclosureUrl, "scrub", value, isDownloaded)
        }
    }

    /**
     * Uploads one event and reports through onCompletion: true when the upload succeeds or consent
     * is missing, and false when the series is unknown, the device is offline or the API call
     * fails. First attempts cache themselves when offline or when the API call fails; retries
     * never do.
     */
    private suspend fun uploadAnalytics(
        context: Context,
        seriesId: String,
        enclosureUrl: String,
        valueName: String,
        value: Int,
        isDownloaded: Boolean,
        isRetry: Boolean = false,
        onCompletion: (Boolean) -> Unit = {},
    ) {
        withContext(ioDispatcher) {
            log("uploadAnalytics: seriesId=$seriesId, enclosureUrl=$enclosureUrl, valueName=$valueName, value=$value, isDownloaded=$isDownloaded, isRetry=$isRetry")

            // Without performance consent nothing is sent or cached, and completion reports true
            // so that a retry removes the cached event.
            if (Ivory_Java.Instance.Consents.GetUserConsentStatus(Ivory_Java.ConsentCategory.Performance) != Ivory_Java.ConsentStatus.ConsentGiven) {
                log("No analytics consent, return")
                onCompletion(true)
                return@withContext
            }

            val api = PlayerFmApiImpl(context)

            // A thrown error and a null result both end with false, which keeps a retried event
            // cached; a first attempt is not cached in this case.
            val series: Series? = try {
                api.getSeries(seriesId, true)
            } catch (t: Throwable) {
                log("Unknown series for id $seriesId, skipping", t)
                onCompletion(false)
                return@withContext
            }
            if (series == null) {
                log("Unknown series for id $seriesId, skipping")
                onCompletion(false)
                return@withContext
            }
            val feedUrl = series.url() ?: ""
            if (!isRetry) {
                // Only first attempts reach FA, so a retried event is not sent there a second
                // time; because this runs before the online check, offline events are sent here as
                // well.
                FA.logEvent("pa_$valueName", Bundle().apply {
                    putString("value", value.toString())
                    putString("enclosure_url", enclosureUrl)
                    putString("downloaded", isDownloaded.toString())
                })
            }
            val isOnline = DeviceAndNetworkUtils.isOnline(context)
            if (!isOnline) {
                log("Offline, caching event")
                if (!isRetry) {
                    cacheAnalyticsEvent(context, seriesId, enclosureUrl, valueName, value, isDownloaded)
                }
                onCompletion(false)
                return@withContext
            }

            val userId = Settings.getInstance(context).userId
            val countryCode = Ivory_Java.Instance.UserProfile.GetCountryCode()
            val regionCode = Ivory_Java.Instance.UserProfile.GetRegionCode()
            val downloaded = if (isDownloaded) "yes" else "no"
            val parameters = Parameters(
                feedUrl,
                enclosureUrl,
                "Player FM Android",
                countryCode,
                regionCode,
                downloaded,
            )
            val activity = Activity(
                name = valueName,
                value = value.toString(),
                user_id = Objects.requireNonNull(userId),
                parameters = parameters,
            )
            log("Performing API call with data $activity")
            val success = api.uploadActivity(activity)
            if (success) {
                log("API call successful")
            } else {
                log("API call failed")
                if (!isRetry) {
                    cacheAnalyticsEvent(context, seriesId, enclosureUrl, valueName, value, isDownloaded)
                }
            }
            onCompletion(success)
        }
    }

    /**
     * Must run before any report is made. It creates applicationScope once and, on API 24 and
     * above, registers a default-network callback whose onAvailable starts a retry. SupervisorJob
     * keeps one failed coroutine from cancelling the others.
     */
    @JvmStatic
    fun setup(context: Context) {
        val connectivityManager: ConnectivityManager = context.getSystemService(ConnectivityManager::class.java)!!
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(
                object : ConnectivityManager.NetworkCallback() {
                    override fun onAvailable(network: Network) {
                        onNetworkStatusUpdated(context)
                    }
                },
            )
        }
        if (applicationScope == null) {
            applicationScope = CoroutineScope(SupervisorJob() + ioDispatcher)
        }
    }

    /**
     * Writes to Alog only when a throwable is passed; calls that give just a message produce no
     * output.
     */
    private fun log(message: String, throwable: Throwable? = null) {
        if (throwable != null) {
            Alog.e("PlaybackAnalytics", message, throwable)
        }
    }
}
