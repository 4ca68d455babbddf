/*
 * Mirrors the phone's playback state onto a paired watch. Playback-state events and explicit push
 * requests go through sendNowPlayingToWatch, which reads episode metadata from the content
 * provider, adds a cached cover thumbnail and writes a data item under "/now_playing". While the
 * watch is marked foreground, progress events are also written as data items, at most once every
 * five seconds. In that same window, a content observer on episodes and selections collapses
 * bursts of changes into one "/lists_changed" message to every connected node. Timing and observer
 * state is only touched on the main looper, through handler posts and main-thread event callbacks,
 * and register must run first because the send paths need mContext.
 */
package fm.player.wear;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

import de.greenrobot.event.EventBus;

import fm.player.bitmaputils.ImageFetcher;
import fm.player.data.providers.ApiContract;
import fm.player.eventsbus.Events;
import fm.player.playback.EpisodeHelper;
import fm.player.playback.PlaybackService;
import fm.player.playback.PlaybackState;
import fm.player.utils.Alog;

import java.util.Objects;

import java.io.ByteArrayOutputStream;


/**
 * Pushes now-playing state and list-change notifications to a paired watch
 * over the Wear Data Layer.
 */
public class WearManager {

    public static final String TAG = "WearManager";
    /**
     * Set by register and cleared by unregister only while it still points at this object, so an
     * older manager that unregisters late cannot clear a newer one.
     */
    private static volatile WearManager sInstance;

    private Context mContext;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Together with mLastSentIsPlaying this lets the playback-state handler drop repeated events;
     * -1 and null mean nothing has been sent, so the first event always passes.
     */
    private long mLastSentEpisodeId = -1;
    private Boolean mLastSentIsPlaying;
    private ContentObserver mListObserver;
    // The watch counts as foreground until this elapsedRealtime value.
    private long mWatchForegroundUntil = 0;
    /**
     * elapsedRealtime of the last progress push, compared against PROGRESS_PUSH_INTERVAL_MS.
     */
    private long mLastProgressPushMs = 0;
    private static final long FOREGROUND_TIMEOUT_MS = 20 * 60 * 1000; // 20 min
    private static final long PROGRESS_PUSH_INTERVAL_MS = 5000; // throttle DataItem sync

    /**
     * Returns null before any register call and after the registered instance unregisters.
     */
    public static WearManager getInstance() {
        return sInstance;
    }

    private boolean isWatchForeground() {
        // elapsedRealtime is monotonic, so wall-clock changes cannot stretch or cut the window; a
        // stored 0 makes this false.
        return SystemClock.elapsedRealtime() < mWatchForegroundUntil;
    }

    public void register(Context context) {
        // Keeps only the application context, so the manager never holds on to an Activity passed
        // in here.
        mContext = context.getApplicationContext();
        sInstance = this;
        // Subscribing here is what delivers the onEventMainThread callbacks below.
        EventBus.getDefault().register(this);
        Alog.addLogMessage(TAG, "register");
        if (mContext != null) {
            Alog.logBattery(mContext, "WearManager - register");
        }
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
        // Also cancels any pending debounced list notification, not only the observer.
        unregisterListObserver();
        if (sInstance == this) sInstance = null;
        Alog.addLogMessage(TAG, "unregister");
        if (mContext != null) {
            Alog.logBattery(mContext, "WearManager - unregister");
        }
    }

    /**
     * Marks the watch app as foreground for 20 minutes and registers list observers,
     * or clears the foreground state and unregisters them.
     */
    public void setWatchForeground(final boolean active) {
        mHandler.post(() -> {
            // Example: set active at elapsedRealtime 1,000,000 ms, the watch stays foreground
            // until 2,200,000 ms unless set inactive earlier.
            mWatchForegroundUntil = active ? SystemClock.elapsedRealtime() + FOREGROUND_TIMEOUT_MS : 0;
            if (active) {
                registerListObserver();
            } else {
                unregisterListObserver();
            }
        });
    }


    /**
     * Unlike the playback-state handler, this skips the duplicate check and always resends, which
     * suits a watch asking for a full refresh.
     */
    public void pushCurrentStateToWatch() {
        mHandler.post(() -> {
            EpisodeHelper eh = PlaybackService.getEpisodeHelper(mContext);
            // Quietly does nothing when there is no helper or no running service.
            if (eh == null || !PlaybackService.hasInstance()) return;

            try {
                long episodeId = Long.parseLong(eh.getEpisodeId());
                String channelUri = eh.getChannelUri() != null ? eh.getChannelUri().toString() : null;
                boolean isPlaying = PlaybackService.isPlaying();
                sendNowPlayingToWatch(episodeId, channelUri, isPlaying);
            } catch (NumberFormatException ignored) {}
        });
    }

    public void onEventMainThread(Events.PlaybackStateEvent event) {
        if (event == null || event.playbackState == null
                || event.playbackState.episodeHelper == null) return;
        long episodeId;
        try {
            episodeId = Long.parseLong(event.playbackState.episodeHelper.getEpisodeId());
        } catch (NumberFormatException | NullPointerException e) {
            return;
        }
        // Only PLAYER_STATE_PLAYING counts as playing; every other value is sent as not playing.
        boolean isPlaying = event.playbackState.playerState == PlaybackState.PLAYER_STATE_PLAYING;
        // Example: after sending episode 42 as playing, another "42 playing" event is dropped,
        // while "42 paused" or "43 playing" is sent.
        if (episodeId == mLastSentEpisodeId
                && mLastSentIsPlaying != null && mLastSentIsPlaying == isPlaying) return;

        String channelUri = event.playbackState.episodeHelper.getChannelUri() != null
                ? event.playbackState.episodeHelper.getChannelUri().toString()
                : null;
        sendNowPlayingToWatch(episodeId, channelUri, isPlaying);
    }

    // ========== Internal helpers ==========

    private void sendNowPlayingToWatch(long episodeId, String channelUri, boolean isPlaying) {
        if (mContext == null) return;
        // The last-sent values are updated before the query, so even if the row is missing, the
        // same event will not be retried.
        mLastSentEpisodeId = episodeId;
        mLastSentIsPlaying = isPlaying;

        // Runs the provider query under this app's own identity, in case the call arrives on a
        // binder thread; the finally block restores it on every exit.
        long ident = Binder.clearCallingIdentity();
        try {
            Cursor cursor = mContext.getContentResolver().query(
                    ApiContract.Episodes.getEpisodeUri(String.valueOf(episodeId)),
                    new String[]{
                            "episode_series_id",
                            "episode_title",
                            "episode_id",
                            "episode_duration",
                            "episode_duration_real",
                            "series_title",
                            "series_image_url_base"
                    },
                    null, null, null
            );

            // With no row for the episode, nothing reaches the watch.
            if (cursor == null || !cursor.moveToFirst()) {
                if (cursor != null) cursor.close();
                return;
            }

            String title = cursor.getString(cursor.getColumnIndex("episode_title"));
            String seriesTitle = cursor.getString(cursor.getColumnIndex("series_title"));
            String seriesId = cursor.getString(cursor.getColumnIndex("episode_series_id"));
            String imageUrlBase = cursor.getString(cursor.getColumnIndex("series_image_url_base"));
            String durationStr = cursor.getString(cursor.getColumnIndex("episode_duration"));
            int durationReal = cursor.getInt(cursor.getColumnIndex("episode_duration_real"));
            cursor.close();

            // The measured duration, when positive, replaces the stored duration text.
            if (durationReal > 0) {
                durationStr = String.valueOf(durationReal);
            }
            EpisodeHelper eh = PlaybackService.getEpisodeHelper(mContext);
            int progress = 0;
            // Progress is filled in only if the player's current episode is this one; otherwise it
            // stays 0. Example: position 30000 and duration 120000 give 25.
            if (eh != null && String.valueOf(episodeId).equals(eh.getEpisodeId())) {
                int currentPosition = eh.currentPosition;
                int duration = eh.duration;
                if (duration > 0) {
                    progress = currentPosition * 100 / duration;
                }
            }

            byte[] imageData = null;
            // Tries the memory cache first and then the disk cache with the same key; it never
            // starts a network fetch, so a cover missing from both caches is simply left out.
            Bitmap bmp = ImageFetcher.getInstance(mContext).getBitmapFromMemCache(
                    ImageFetcher.createCacheKeyName(imageUrlBase, seriesId));
            if (bmp == null) {
                bmp = ImageFetcher.getInstance(mContext).getBitmapFromDiskCache(
                        ImageFetcher.createCacheKeyName(imageUrlBase, seriesId));
            }
            if (bmp != null) {
                // Scaling to a fixed 128x128 ignores aspect ratio, and JPEG quality 85 keeps the
                // payload small for the data layer.
                bmp = Bitmap.createScaledBitmap(bmp, 128, 128, true);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.JPEG, 85, bos);
                imageData = bos.toByteArray();
            }

            PutDataMapRequest dataMapRequest = PutDataMapRequest.create("/now_playing");
            DataMap dataMap = dataMapRequest.getDataMap();
            dataMap.putLong("episode_id", episodeId);
            dataMap.putString("episode_title", title);
            dataMap.putString("series_title", seriesTitle);
            dataMap.putString("episode_time", durationStr);
            dataMap.putInt("episode_progress", progress);
            dataMap.putBoolean("is_playing", isPlaying);
            dataMap.putInt("playback_state", isPlaying ? 2 : 3);
            dataMap.putString("channel_uri", channelUri != null ? channelUri : "");
            // A new timestamp makes each item differ from the last, so the data layer reports a
            // change even when every other field is the same.
            dataMap.putLong("transaction_id", System.currentTimeMillis());
            if (imageData != null) {
                dataMap.putByteArray("image", imageData);
            }
            // The summary is used only in the failure log.
            putDataItem(dataMapRequest.asPutDataRequest(), "now playing " + title);
        } finally {
            Binder.restoreCallingIdentity(ident);
        }
    }

    /**
     * Sends the item as urgent; failures are logged and success is ignored.
     */
    private void putDataItem(PutDataRequest dataRequest, String summary) {
        Wearable.getDataClient(mContext).putDataItem(dataRequest.setUrgent())
                .addOnSuccessListener(dataItem -> onPutDataItemSuccess(summary, dataItem))
                .addOnFailureListener(e -> logWatchSendFailure(summary, e));
    }

    private final Runnable mNotifyListsChanged = new Runnable() {
        @Override public void run() {
            // If the foreground window ran out, the first change afterwards removes the observer
            // instead of notifying, so the observer outlives the window by at most one change.
            if (!isWatchForeground()) { unregisterListObserver(); return; }
            WearManager.this.sendMessageToNodes("/lists_changed");
        }
    };

    private void registerListObserver() {
        // Guards against registering the same observer twice when setWatchForeground(true) is
        // repeated.
        if (mContext == null || mListObserver != null) return;
        mListObserver = new ContentObserver(mHandler) {
            @Override public void onChange(boolean selfChange) { onChange(selfChange, null); }
            @Override public void onChange(boolean selfChange, Uri uri) {
                Objects.toString(uri);
                // Each change resets a two-second timer. Example: changes at 0 s, 1.5 s and 3 s
                // produce one message at 5 s.
                mHandler.removeCallbacks(mNotifyListsChanged);
                mHandler.postDelayed(mNotifyListsChanged, 2000);
            }
        };
        // Passing false for notifyForDescendants limits callbacks to changes notified on exactly
        // these two URIs.
        mContext.getContentResolver().registerContentObserver(
                ApiContract.Episodes.getEpisodesUri(), false, mListObserver);
        mContext.getContentResolver().registerContentObserver(
                ApiContract.Selections.getSelectionsUri(), false, mListObserver);
    }

    private void unregisterListObserver() {
        // Pending callbacks are removed even when no observer exists, so a queued notification
        // cannot fire after deactivation.
        mHandler.removeCallbacks(mNotifyListsChanged);
        if (mContext != null && mListObserver != null) {
            mContext.getContentResolver().unregisterContentObserver(mListObserver);
            mListObserver = null;
        }
    }

    public void onEventMainThread(Events.ProgressUpdateEvent event) {
        if (event == null || event.secondaryProgress || event.episodeId == null) return;
        // Progress is pushed only while the watch is foreground.
        if (!isWatchForeground()) return;
        // Throttle: only push every 5 seconds
        long now = SystemClock.elapsedRealtime();
        if (now - mLastProgressPushMs < PROGRESS_PUSH_INTERVAL_MS) return;
        // The throttle slot is taken before the id is parsed, so a malformed id still blocks the
        // next five seconds.
        mLastProgressPushMs = now;
        long episodeId;
        try {
            episodeId = Long.parseLong(event.episodeId);
        } catch (NumberFormatException e) {
            return;
        }
        // Send as a DataItem
        PutDataMapRequest dataMapRequest = PutDataMapRequest.create("/now_playing_progress");
        DataMap dataMap = dataMapRequest.getDataMap();
        dataMap.putLong("episode_id", episodeId);
        dataMap.putInt("episode_progress", event.progress);
        dataMap.putInt("current_time_ms", event.currentTimeMilliSeconds);
        dataMap.putInt("total_time_ms", event.totalTimeInMilliSeconds);
        // The playing flag is read from the service at send time, not taken from the event.
        dataMap.putBoolean("is_playing", PlaybackService.isPlaying());
        dataMap.putLong("transaction_id", System.currentTimeMillis());
        PutDataRequest dataRequest = dataMapRequest.asPutDataRequest();
        putDataItem(dataRequest, "progress " + event.progress + "%");
    }

    /**
     * First asks for connected nodes, then sends an empty-payload message on the path to each one.
     * Only a failed node lookup is logged; individual send results are not observed.
     */
    private void sendMessageToNodes(final String path) {
        if (mContext == null) return;
        Wearable.getNodeClient(mContext).getConnectedNodes()
                .addOnSuccessListener(nodes -> {
                    for (Node node : nodes) {
                        // A separate message client is created for every node.
                        Wearable.getMessageClient(mContext).sendMessage(node.getId(), path, new byte[0]);
                    }
                    nodes.size();
                })
                .addOnFailureListener(e -> logSendMessageFailure(path, e));
    }

    private static void logSendMessageFailure(String path, Exception e) {
        Alog.e(TAG, "failed to send " + path, e);
    }

    private static void logWatchSendFailure(String summary, Exception e) {
        Alog.e(TAG, "failed to send to watch: " + summary, e);
    }

    private static void onPutDataItemSuccess(String summary, DataItem dataItem) {
        // Intentionally no log.
    }
}
