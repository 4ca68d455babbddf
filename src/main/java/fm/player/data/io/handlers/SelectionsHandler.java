/*
 * Turns one downloaded Channel's selection list into a batch of content-provider operations that
 * bring local selections, episodes, minimal series rows and play records in line with the server,
 * without applying any of them. parse reads the local state once through QueryHelper and then
 * walks each selection a single time. Archived selections become deletes. Live ones become an
 * episode insert or update, plus a selection insert or update for playlist or discovery channels,
 * plus a play-record write for the plays channel. For the plays channel, isServerCopyCurrent
 * decides per episode whether server data may overwrite local data. Call setIncrementalSync before
 * parse if the played-elsewhere list is wanted; that list only grows across parse calls on this
 * instance.
 */
package fm.player.data.io.handlers;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.text.TextUtils;

import fm.player.data.common.ChannelUtils;
import fm.player.data.common.EpisodesHelper;
import fm.player.data.common.QueryHelper;
import fm.player.data.common.SeriesHelper;
import fm.player.data.io.models.Channel;
import fm.player.data.io.models.PlayRecord;
import fm.player.data.io.models.Selection;
import fm.player.data.io.models.Series;
import fm.player.data.providers.ApiContract;
import fm.player.utils.Alog;
import fm.player.utils.ReportExceptionHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;
import java.util.UUID;

public class SelectionsHandler {

    private static final String TAG = "SelectionsHandler";

    /**
     * Stored as the application context, so the handler does not keep whatever context was passed
     * in.
     */
    private Context mContext;
    /**
     * parse records played-elsewhere episode IDs only when this is true; it stays false until
     * setIncrementalSync is called.
     */
    private boolean mIncrementalSync;
    /**
     * Only appended to, never cleared here, so it accumulates over every parse call and can hold
     * the same ID twice.
     */
    private final ArrayList<String> mBecamePlayedElsewhereEpisodeIds = new ArrayList<>();

    public SelectionsHandler(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Returns true if server copy is at least as current as local copy.
     * Episodes with changes not uploaded yet constitute exception.
     */
    public static boolean isServerCopyCurrent(Integer remoteEditedAt,
                                              QueryHelper.SelectionSyncState localState) {
        // No local sync row exists for the episode, so there is nothing local to protect and the
        // server wins.
        if (localState == null) return true;
        // The server sent no edit time, so it is trusted only when the local edits were already
        // uploaded; pending local changes win.
        if (remoteEditedAt == null) return localState.uploaded;
        // Pending local changes win. Otherwise ties go to the server: remote 100 against local 100
        // returns true, while remote 99 against local 100 returns false.
        return localState.uploaded && remoteEditedAt >= localState.editedAt;
    }

    /**
     * Returns episode IDs that became played elsewhere on server
     * while locally unplayed or missing. Valid only after parse().
     */
    public ArrayList<String> getBecamePlayedElsewhereEpisodeIds() {
        // Returns the live field, not a copy, so callers see later additions and can change the
        // list.
        return mBecamePlayedElsewhereEpisodeIds;
    }

    /**
     * Returns an empty list when channel.selections is null. It also mutates the Selection objects
     * it reads (series swap, duration fill-in) and appends to the played-elsewhere list.
     */
    public ArrayList<ContentProviderOperation> parse(Channel channel) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        long nowMs = System.currentTimeMillis();
        String tmpChannelTitle = channel.title;

        if (channel.selections != null) {

            // Local snapshots are taken once before the loop, so operations built earlier in this
            // batch are not reflected in them.
            ArrayList<String> episodeIdsFromChannel = QueryHelper.getAllEpisodesFromChannel(mContext, channel.id);
            ArrayList<String> episodeIds = QueryHelper.getAllEpisodes(mContext);
            Set<String> seriesIdsDb = QueryHelper.getAllSeriesIds(mContext);
            // Episode IDs that already have a selection row in this channel; this decides between
            // update and insert further down.
            ArrayList<String> selectionsEpisodeIds = QueryHelper.getEpisodeIdsFromSelectionsForChannel(mContext, channel.id);

            boolean playLaterChannel = ChannelUtils.isPlayLaterChannel(channel, mContext);
            boolean playsChannel = ChannelUtils.isPlaysChannel(channel, mContext);

            HashMap<String, QueryHelper.SelectionSyncState> selectionsSyncState = null;
            HashMap<String, PlayRecord> playRecords;
            // Play records and sync state are loaded only for the plays channel. For other
            // channels they stay null, and every later access to them sits behind playsChannel.
            if (playsChannel) {
                playRecords = QueryHelper.getAllPlayRecords(mContext, channel.getEpisodeIdsFromSelectionsArray());
                selectionsSyncState = QueryHelper.getSelectionsSyncStateForChannel(mContext, channel.id);
            } else {
                playRecords = null;
            }

            // Full series objects sent with the channel, keyed by id, so each selection's embedded
            // series can be swapped for the fuller copy; for a duplicate id the last one wins.
            HashMap<String, Series> seriesMap = new HashMap<String, Series>();
            if (channel.series != null) {
                for (Series s : channel.series) {
                    seriesMap.put(s.id, s);
                }
            }

            for (Selection selection : channel.selections) {

                String pTitle = selection.episode != null ? selection.episode.title : "(no episode)";
                String pId = selection.episode != null ? selection.episode.id : null;
                if (playsChannel) {
                    Alog.addLogMessage(TAG, "parse: selection: " + pTitle + ", episodeId: " + pId + ", playedAt: " + selection.playedAt + ", play position: " + selection.finish + ", rank: " + selection.rank + " (plays)");

                } else {
                    Alog.addLogMessage(TAG, "parse: selection: " + pTitle + ", episodeId: " + pId + ", rank: " + selection.rank);
                }

                // Any non-null archived value takes the archive path; the value itself is not
                // inspected.
                if (selection.archived != null) {

                    if (selection.episode == null) {
                        Alog.addLogMessage(TAG, "Selection with null episode, rank: " + selection.rank);
                    } else {

                        if (selection.episode.warnings != null) {
                            Alog.addLogMessage(TAG, "Selection with episode warning, rank: " + selection.rank + " episode id: " + selection.episode.id + " warnings: " + Arrays.toString(selection.episode.warnings));
                        }
                    }

                    // This selection/episode has been archived
                    if (selection.episode != null) {
                        // Lets delete the selection.
                        operations.add(ContentProviderOperation.newDelete(ApiContract.Selections.getSelectionsUri())
                                .withSelection("selections_episode_id=? AND selections_channel_id =? ", new String[]{selection.episode.id, channel.id})
                                .build());

                        // Update "play later" field in episode
                        if (playLaterChannel) {
                            // Only the play-later channel clears the episode's play-later flag;
                            // the episode row itself is kept.
                            operations.add(ContentProviderOperation.newUpdate(ApiContract.Episodes.getEpisodeUri(selection.episode.id))
                                    .withValue("episode_play_later", 0)
                                    .build());
                        }
                    }

                } else {

                    // Selection has not been archived yet.

                    if (selection.episode == null) {
                        Alog.addLogMessage(TAG, "Selection with null episode, rank: " + selection.rank);
                        // An unarchived selection without an episode produces no operations at
                        // all.
                        continue;
                    }

                    boolean useServer = true; // server copy is used unless the plays check below says otherwise
                    if (playsChannel) {
                        // Anti-destructive overwrite check:
                        // use server data by default, keep local data only if the server copy is older
                        // or the local changes have not been uploaded yet.
                        QueryHelper.SelectionSyncState localSyncState = selectionsSyncState.get(selection.episode.id);
                        // For example, server editedAt 200 against local 250 that was not uploaded
                        // gives false. The existing selection row and the existing play record are
                        // then left untouched, while the episode row below is still updated.
                        useServer = isServerCopyCurrent(selection.editedAt, localSyncState);
                        if (!useServer) {
                            Alog.addLogMessage(TAG, "plays: keeping local selection, server copy is older."
                                    + " local editedAt: " + (localSyncState != null ? localSyncState.editedAt : 0)
                                    + ", uploaded: " + (localSyncState != null && localSyncState.uploaded)
                                    + ", selection editedAt: " + selection.editedAt
                                    + ", for episode id: " + selection.episode.id);
                        }
                    }

                    if (selection.episode.series != null) {
                        // The channel's full series object is preferred. Otherwise a minimal
                        // series row is inserted only when the database lacks that series, so an
                        // existing row is left as it is.
                        if (seriesMap.get(selection.episode.series.id) != null) {
                            selection.episode.series = seriesMap.get(selection.episode.series.id);
                        } else {
                            if (!seriesIdsDb.contains(selection.episode.series.id)) {
                                operations.add(SeriesHelper.getInsertSeriesMinimalOperation(selection.episode.series));
                            }
                        }
                    }

                    // A failure while building the episode operation is reported and swallowed, so
                    // the selection and play operations below are still added and the loop goes
                    // on.
                    try {
                        // Add episodes
                        if (selection.duration != null && TextUtils.isEmpty(selection.episode.duration)) {
                            // The selection's duration is copied only when the episode has none;
                            // for example, a duration of 3600 becomes the string "3600".
                            selection.episode.duration = selection.duration + "";
                        }


                        // An episode found anywhere in the database is updated, otherwise
                        // inserted. The play-later argument is true only for the play-later
                        // channel and null otherwise.
                        if (episodeIdsFromChannel.contains(selection.episode.id) ||
                                episodeIds.contains(selection.episode.id)) {
                            // Update existing episode
                            operations.add(EpisodesHelper.getUpdateEpisodeOperation(selection.episode, playLaterChannel ? true : null));
                            episodeIdsFromChannel.remove(selection.episode.id);
                        } else {
                            // Insert new episode
                            operations.add(EpisodesHelper.getInsertEpisodeOperation(selection.episode, playLaterChannel ? true : null));

                        }
                    } catch (Exception e) {
                        ReportExceptionHandler.reportHandledException("insert/update episode: " + selection.episode.id + " exception channel: " + channel.getLatestLookup(), e);
                    }
                    // Add selections for channel
                    if (channel.isPlayList() || channel.isDiscovery()) {
                        // Only playlist and discovery channels get selection rows.
                        if (selectionsEpisodeIds.contains(selection.episode.id)) {
                            // When local data wins, the existing row is not touched, but the ID is
                            // still consumed below.
                            if (useServer) {
                                // Update existing selection
                                ContentProviderOperation.Builder builder =
                                        ContentProviderOperation.newUpdate(ApiContract.Selections.getSelectionsUri());
                                builder.withValue("selections_episode_id", selection.episode.id);
                                builder.withValue("selections_channel_id", channel.id);
                                builder.withValue("selections_rank", selection.rank);
                                builder.withValue("selections_segments_json", selection.getSegmentsToJson());
                                builder.withValue("selections_plays_synced", true);
                                // A null playedAt leaves the stored played time as it is instead
                                // of clearing it.
                                if (selection.playedAt != null) {
                                    builder.withValue("selections_played_at", selection.playedAt);
                                }
                                builder.withSelection("selections_episode_id=? AND selections_channel_id =? ",
                                        new String[]{selection.episode.id, channel.id});
                                operations.add(builder.build());
                            }
                            // The ID is consumed, so a later selection for the same episode in
                            // this batch takes the insert path.
                            selectionsEpisodeIds.remove(selection.episode.id);
                        } else {
                            // Insert new selection
                            ContentProviderOperation.Builder builder =
                                    ContentProviderOperation.newInsert(ApiContract.Selections.getSelectionsUri());
                            builder.withValue("selections_episode_id", selection.episode.id);
                            builder.withValue("selections_channel_id", channel.id);
                            builder.withValue("selections_rank", selection.rank);
                            builder.withValue("selections_segments_json", selection.getSegmentsToJson());
                            builder.withValue("selections_plays_synced", true);
                            if (selection.playedAt != null) {
                                builder.withValue("selections_played_at", selection.playedAt);
                            }
                            // Only new rows get a freshly generated random UUID; the update path
                            // never writes one.
                            builder.withValue("selections_uuid", UUID.randomUUID().toString());

                            operations.add(builder.build());
                        }
                    }

                    // Update plays/play history items
                    if (playsChannel) {
                        // Read from the snapshot taken before any of these operations, so the
                        // played-elsewhere check below compares against the pre-sync local state.
                        PlayRecord localPlayRecord = playRecords.get(selection.episode.id);
                        if (playRecords.containsKey(selection.episode.id)) {
                            if (useServer) {
                                // A playedAt of zero or less means unplayed on the server.
                                // Overwriting a locally played record is only logged, not blocked.
                                if (selection.playedAt != null
                                        && selection.playedAt <= 0 && localPlayRecord != null && localPlayRecord.isPlayed) {
                                    // This is just a warning, the server copy is still applied.
                                    QueryHelper.SelectionSyncState localState = selectionsSyncState.get(selection.episode.id);
                                    Alog.addLogMessage(TAG, "plays: server copy replaces local played with unplayed."
                                            + " episode id: " + selection.episode.id
                                            + ", local editedAt: " + (localState != null ? localState.editedAt : -1)
                                            + ", local uploaded: " + (localState != null && localState.uploaded)
                                            + ", server editedAt: " + selection.editedAt
                                            + ", server playedAt: " + selection.playedAt);
                                }
                                ContentProviderOperation.Builder builderUpdate =
                                        ContentProviderOperation.newUpdate(ApiContract.Plays.getPlaysUri());
                                // The play position comes from selection.finish and the latest
                                // time from selection.rank.
                                builderUpdate.withValue("play_latest_position", selection.finish);
                                builderUpdate.withValue("play_latest_time", selection.rank);
                                if (selection.playedAt != null) {
                                    // The played flag is true only for playedAt above zero, so 0
                                    // or -1 write false; a null playedAt leaves the column
                                    // unchanged.
                                    builderUpdate.withValue("play_played", selection.playedAt > 0);
                                }
                                builderUpdate.withSelection("play_episode_id=?", new String[]{selection.episode.id});
                                operations.add(builderUpdate.build());
                            }
                        } else {
                            // With no local record, the server data is always inserted, whatever
                            // useServer says.
                            ContentProviderOperation.Builder builderInsert =
                                    ContentProviderOperation.newInsert(ApiContract.Plays.getPlaysUri());
                            builderInsert.withValue("play_latest_position", selection.finish);
                            builderInsert.withValue("play_latest_time", selection.rank);
                            if (selection.playedAt != null) {
                                builderInsert.withValue("play_played", selection.playedAt > 0);
                            }
                            builderInsert.withValue("play_episode_id", selection.episode.id);
                            operations.add(builderInsert.build());
                        }

                        // Track episodes that became played on server but not locally
                        if (mIncrementalSync && useServer
                                && selection.playedAt != null && selection.playedAt > 0
                                && (localPlayRecord == null || !localPlayRecord.isPlayed)) {
                            // The episode counts only when incremental sync is on, server data was
                            // applied, the server says played and the local record is missing or
                            // unplayed; for example, a local unplayed record and server playedAt 1
                            // add the ID.
                            Alog.addLogMessage(TAG, "plays: episode became played elsewhere, episode id: " + selection.episode.id);
                            mBecamePlayedElsewhereEpisodeIds.add(selection.episode.id);
                        }
                    }
                }
            }
        }

        // Nothing has been written yet; the list holds the operations in the order they were
        // built.
        return operations;
    }

    /**
     * Takes effect only for parse calls made after it and stays set for all of them.
     */
    public void setIncrementalSync(boolean incrementalSync) {
        mIncrementalSync = incrementalSync;
    }
}
