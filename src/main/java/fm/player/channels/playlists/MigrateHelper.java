/*
 * Runs one-time migrations of playlist data into the selections table and records each one with a
 * PrefUtils flag. migrateEpisodesToSelectionsTable and migrateDownloadsToPlaylist follow the same
 * steps: query episodes, skip ids already in the target playlist, build insert operations through
 * SelectionsHelper, and apply them as one batch on the fm.player authority.
 * uploadPlayLaterEpisodes moves selections still stored under the temporary Play Later channel id
 * to the real id from Settings, and sends them to the API when the user has opted in.
 * migrateInitialBackupStatsSync runs on its own and resets channel timestamps.
 */
package fm.player.channels.playlists;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import de.greenrobot.event.EventBus;

import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.common.ChannelUtils;
import fm.player.data.common.QueryHelper;
import fm.player.data.common.SelectionsHelper;
import fm.player.data.io.models.Channel;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;
import fm.player.utils.Alog;
import fm.player.utils.PrefUtils;

import java.util.ArrayList;


class MigrateHelper {

    private static final String TAG = "MigrateHelper";

    public MigrateHelper() {}

    public static void migrateEpisodesToSelectionsTable(Context context) {
        Alog.addLogMessage(TAG, "Migrate episodes to SelectionsTable");

        // Get Play Later channel id from settings
        String playLaterChannelId = Settings.getInstance(context).getUserPlayLaterChannelId();
        Alog.addLogMessage(TAG, "Play Later channel id: " + playLaterChannelId);

        // Load all Play later episodes from DB
        Cursor cursor = context.getContentResolver().query(
                ApiContract.Episodes.getEpisodesNoJoinUri(),
                new String[] { "episode_id", "episode_play_later_order_position", "episode_title" },
                "episode_play_later=?",
                new String[] { "1" },
                null);

        // Episodes already in Play Later are collected first so that a rerun adds no duplicates.
        // For example, if the query returns A, B and C and B is already listed, only A and C
        // become insert operations.
        ArrayList<String> addedEpisodeIds = QueryHelper.getPlayLaterEpisodeIds(context);
        String episodeId;
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        if(cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                episodeId = cursor.getString(0);
                if(!addedEpisodeIds.contains(episodeId)) {
                    // The stored play-later order position becomes the selection rank, so the
                    // queue keeps its previous order.
                    final ContentProviderOperation cpo = SelectionsHelper.createAddBatchSelection(episodeId, playLaterChannelId, cursor.getLong(1));
                    ops.add(cpo);
                    Alog.addLogMessage(TAG, "migrate episode: " + cursor.getString(2));
                } else {
                    Alog.addLogMessage(TAG, "episode: "+ cursor.getString(2)+ " already migrated");
                }
                cursor.moveToNext();
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        // All inserts go through a single applyBatch call, even when the ops list is empty. Any
        // exception is logged and ends the method.
        try {
            context.getContentResolver().applyBatch("fm.player", ops);
            Alog.addLogMessage(TAG, "Migrated " + ops.size() + " episode(s) to SelectionsTable ");
        } catch (Exception e) {
            Alog.addLogMessage(TAG, "Migrate episodes to SelectionsTable Error: " + e.getMessage());
            Alog.saveLogs(context);
            return;
        }

        // The local-migration flag and the log save come after the try block, so they run only
        // when the batch succeeded.
        PrefUtils.setPlayLaterMigratedLocalData(context);
        Alog.saveLogs(context);
    }

    public static void uploadPlayLaterEpisodes(Context context) {
        Alog.addLogMessage(TAG, "Upload Play Later episodes");
        // Get Play Later channel id from settings
        String playLaterChannelId = Settings.getInstance(context).getUserPlayLaterChannelId();
        // While the settings value still equals the temporary id, there is no real channel to move
        // rows to. The method returns before changing anything, so a later call can do the
        // migration.
        if (PlaylistsHelper.getPlayLaterTempChannelId().equals(playLaterChannelId)) {
            // We don't have play later channel id
            Alog.addLogMessage(TAG, "We  don't have play later channel id from api");
            return;
        }

        ContentValues values = new ContentValues();
        values.put("selections_channel_id", playLaterChannelId);

        // One update reassigns every selection row that has the temporary channel id to the real
        // id. Rows under any other channel id are left alone.
        try {
            context.getContentResolver()
                .update(ApiContract.Selections.getSelectionsUri(),
                    values,
                    "selections_channel_id=?",
                    new String[]{PlaylistsHelper.getPlayLaterTempChannelId()});
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from the provider ends the method before the migration
            // event is posted and before any upload.
            Alog.e(TAG, "uploadPlayLaterEpisodes: IllegalArgumentException: " + e.getMessage());
            return;
        }

        Alog.addLogMessage(TAG, "Migrated fake id to real id: " + playLaterChannelId);

        //Inform that play later was migrated
        EventBus.getDefault().post(new Events.PlayLaterMigrated());

        // The API upload runs only when Play Later opt-in is enabled. Otherwise the local id
        // rewrite is the whole migration and the API flag stays unset.
        if (PrefUtils.isPlayLaterOptInEnabled(context)) {
            // Upload Play Later episodes with their selections rank to Player API
            Cursor cursor = context.getContentResolver().query(
                ApiContract.Selections.getSelectionsUri(),
                new String[]{"selections_episode_id", "selections_rank"},
                "selections_channel_id=?",
                new String[]{ playLaterChannelId },
                null);

            String episodeId;
            // The rows are read after the rewrite, so each add operation carries the real channel
            // id along with the selection's current rank.
            ArrayList<PlaylistReorderOperation> operations = new ArrayList<>();
            if(cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    episodeId = cursor.getString(0);
                    operations.add(new PlaylistReorderOperation(playLaterChannelId, episodeId, cursor.getLong(1), true));
                    Alog.addLogMessage(TAG, "upload episode id: " + cursor.getString(0));
                    cursor.moveToNext();
                }
            }
            if (cursor != null) {
                cursor.close();
            }

            // The whole list is sent in one batch call, even when it is empty. The API-migrated
            // flag is set once that call returns.
            new PlayerFmApiImpl(context).updatePlaylistBatch(operations, false);
            PrefUtils.setPlayLaterMigratedDataToAPi(context);
        }
    }

    /**
     * Resets the updated-at timestamps of playlist channels (except plays and downloads)
     * so their stats get synced again.
     */
    public static void migrateInitialBackupStatsSync(Context context) {

        final ArrayList<Channel> channels = QueryHelper.getPlaylistChannels(context);
        // Each qualifying channel gets both updated-at columns written as 0.
        Integer timestamp = 0;

        for (Channel channel : channels) {

            // Plays and downloads playlist channels keep their current timestamps.
            if(ChannelUtils.isPlaysChannel(channel.id, context) || ChannelUtils.isDownloadsPlaylistChannel(channel.id)) {
                continue;
            }

            ContentValues values = new ContentValues();
            values.put("channel_updated_at", timestamp);
            values.put("channel_updated_at_previous", timestamp);

            context.getContentResolver()
                    .update(ApiContract.Channels.getChannelsUri(), values, "channel_id = ?", new String[] { channel.id});

        }

        // The flag is set only after the loop, so an exception from any update leaves it unset.
        PrefUtils.setInitialBackupStatsSynced(context, true);
    }

    public static void migrateDownloadsToPlaylist(Context context) {
        Alog.addLogMessage(TAG, "Migrate downloads to SelectionsTable");
        // Downloads use this fixed channel id, not a value from settings.
        final String downloadsChannelId = "-9";
        Alog.addLogMessage(TAG, "Downloads channel id: " + downloadsChannelId);

        // Load all downloaded episodes from DB
        Cursor cursor = context.getContentResolver().query(
                ApiContract.Episodes.getEpisodesNoJoinUri(),
                new String[]{"episode_id", "episode_downloaded_at", "episode_title"},
                "episode_state_id=? OR episode_state_id=? ",
                new String[]{String.valueOf(3), String.valueOf(4)},
                null);

        // The query above selects episodes whose state id is 3 or 4. Ids already in the downloads
        // playlist are skipped so that a rerun inserts nothing twice.
        ArrayList<String> addedEpisodeIds = QueryHelper.getDownloadsPlaylistEpisodesIds(context);
        String episodeId;
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                episodeId = cursor.getString(0);
                if (!addedEpisodeIds.contains(episodeId)) {
                    // The download timestamp serves as the rank. For example, episodes downloaded
                    // at 1000 and 2000 get ranks 1000 and 2000, so the later download sorts
                    // higher.
                    long rank = cursor.getLong(1);
                    final ContentProviderOperation cpo = SelectionsHelper.createAddBatchSelection(episodeId, downloadsChannelId, rank);
                    ops.add(cpo);
                    Alog.addLogMessage(TAG, "migrate downloaded episode: " + cursor.getString(2) + ", rank: " + rank);
                } else {
                    Alog.addLogMessage(TAG, "downloaded episode: " + cursor.getString(2) + " already migrated");
                }
                cursor.moveToNext();
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        try {
            context.getContentResolver().applyBatch("fm.player", ops);
            Alog.addLogMessage(TAG, "Downloads migrated " + ops.size() + " episode(s) to SelectionsTable ");
        } catch (Exception e) {
            Alog.addLogMessage(TAG, "Downloads migrate episodes to SelectionsTable Error: " + e.getMessage());
            Alog.saveLogs(context);
            // A failed batch returns here before the flag is set, so the downloads migration stays
            // pending and can run again.
            return;
        }

        PrefUtils.setDownloadsMigratedToPlaylist(context);
        Alog.saveLogs(context);
    }
}
