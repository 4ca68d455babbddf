package fm.player.channels.playlists;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import fm.player.data.io.models.Segment;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.receivers.NotificationsReceiver;
import fm.player.utils.AppExecutors;
import fm.player.data.common.DataUtils;
import fm.player.utils.NumberUtils;

import java.util.ArrayList;

import unnamed.Lazies;

/**
 * Entry to the playlist work of PlaylistsIntentService: builds its intents (add, remove, move,
 * batch edits, bookmarks, migrations) and queues them; also the id that stands for the Play Later
 * channel until the server has given the user's own, and the playlist length.
 */
public class PlaylistsHelper {

    /**
     * Local channel ids are negative (see Channel.generateFileSystemPlaylistId), so no server id
     * equals this one.
     */
    private static final String PLAY_LATER_TEMP_CHANNEL_ID = "-1";

    public interface OnDurationLoadedListener {
        void onDurationLoaded(int duration);
    }

    public static String getPlayLaterTempChannelId() {
        return PLAY_LATER_TEMP_CHANNEL_ID;
    }

    public static void enqueuePlaylistsIntentServiceWork(Context context, Intent intent) {
        PlaylistsIntentService.enqueueWork(context, intent);
    }

    public static Intent getAddToPlaylistIntent(Context context, String episodeId, String view, String seriesId, String channelId,
                                                boolean skipExisting) {
        return PlaylistsIntentService.addIntent(context, episodeId, view, seriesId, channelId, skipExisting);
    }

    public static Intent getAddToPlaylistIntent(Context context, String episodeId, String view, String seriesId, String channelId,
                                                boolean skipExisting, boolean rewardUser) {
        return PlaylistsIntentService.addIntent(context, episodeId, view, seriesId, channelId, skipExisting, rewardUser);
    }

    public static Intent getRemoveFromPlaylistIntent(Context context, String episodeId, String view, String seriesId, String channelId) {
        return getRemoveFromPlaylistIntent(context, episodeId, view, seriesId, channelId, false);
    }

    public static Intent getRemoveFromPlaylistIntent(Context context, String episodeId, String view, String seriesId, String channelId,
                                                     boolean skipExisting) {
        return PlaylistsIntentService.removeIntent(context, episodeId, view, seriesId, channelId, skipExisting);
    }

    public static Intent getMoveToTopBottomIntent(Context context, String episodeId, String view, String seriesId, String channelId,
                                                  boolean moveToTop) {
        return PlaylistsIntentService.moveToTopBottomIntent(context, episodeId, view, seriesId, channelId, false, moveToTop);
    }

    /**
     * Stores the episode's bookmarks in the bookmarks channel, updating the entry it may have.
     */
    public static Intent getCreateBookmarkIntent(Context context, String episodeId, String view, String seriesId, String channelId,
                                                 ArrayList<Segment> bookmarks) {
        return PlaylistsIntentService.addIntent(context, episodeId, view, seriesId, channelId, false, bookmarks);
    }

    public static Intent getPlayLaterAddRemoveBatchIntent(Context context, ArrayList<PlaylistReorderOperation> operations, String view) {
        return PlaylistsIntentService.addRemovetBatch(context, operations, view);
    }

    public static Intent getPlaylistUpdateBatchIntent(Context context, ArrayList<PlaylistReorderOperation> operations) {
        return PlaylistsIntentService.updatePlaylistBatch(context, operations);
    }

    /**
     * Add to Play Later from a new-episode notification; the service counts it as such.
     */
    public static PendingIntent getPlayLaterNewEpisodeNotificationPendingIntent(Context context, String episodeId, String view,
                                                                                           String source, String seriesId) {
        Intent intent = getAddToPlaylistIntent(context, episodeId, view, seriesId,
                Settings.getInstance(context).getUserPlayLaterChannelId(), true);
        intent.putExtra("EXTRAS_STARTED_FROM_NEW_EPISODE_NOTIFICATION", true);
        intent.putExtra("EXTRAS_INTENT_SOURCE", source);
        // sent as a broadcast to NotificationsReceiver, which hands it on to the service
        intent.setClass(context, NotificationsReceiver.class);
        return PendingIntent.getBroadcast(context.getApplicationContext(), NumberUtils.intValueOf(episodeId), intent,
                Lazies.pendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, false));
    }

    public static void migratePlayLaterLocalData(Context context) {
        enqueuePlaylistsIntentServiceWork(context, PlaylistsIntentService.migratePlayLaterEpisodes(context));
    }

    public static void migrateDownloadsToPlaylist(Context context) {
        enqueuePlaylistsIntentServiceWork(context, PlaylistsIntentService.migrateDownloadsToPlaylist(context));
    }

    public static void migrateInitialBackupStatsSync(Context context) {
        enqueuePlaylistsIntentServiceWork(context, PlaylistsIntentService.migrateInitialBackupStatsSync(context));
    }

    /**
     * Moves the Play Later episodes kept under the temporary id to the user's own channel, once the
     * server has given it.
     */
    public static void migratePlayLaterToApi(Context context) {
        MigrateHelper.uploadPlayLaterEpisodes(context);
    }

    /**
     * Adds up, off the main thread, the length in seconds of the episodes not yet played in the
     * playlist, and tells the listener on the main thread.
     */
    public static void loadPlaylistDuration(Context context, String channelId, OnDurationLoadedListener listener) {
        final Context appContext = context.getApplicationContext();
        AppExecutors.getINSTANCE().getDiskIO().execute(() -> {
            int duration = queryPlaylistDuration(appContext, channelId);
            new Handler(Looper.getMainLooper()).post(() -> deliverDuration(listener, duration));
        });
    }

    public static void deliverDuration(OnDurationLoadedListener listener, int duration) {
        if (listener != null) {
            listener.onDurationLoaded(duration);
        }
    }

    private static int queryPlaylistDuration(Context context, String channelId) {
        Uri channelUri = ApiContract.Channels.getChannelUri(channelId);
        Uri uri;
        String where = " ( play_played IS NULL OR play_played IS 0 ) ";
        String[] selectionArgs = null;
        if (DataUtils.isPlayLaterChannel(channelUri, context)) {
            uri = ApiContract.Episodes.getPlayLaterEpisodesUri();
        } else {
            uri = ApiContract.Selections.getSelectionsEpisodesSeriesUri();
            where += " AND selections.selections_channel_id=?";
            selectionArgs = new String[]{channelId};
        }
        int duration = 0;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"episode_duration"}, where, selectionArgs, null)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    duration += cursor.getInt(0);
                }
            }
        }
        return duration;
    }
}
