/*
 * Applies playlist membership changes for episodes as queued background work: the static factory
 * methods build intents, enqueueWork queues them, and onHandleWork dispatches on the action.
 * Single add, remove and move requests go through addRemoveToFromPlaylist, which writes the local
 * selection row, notifies content observers and then uploads the change on the network executor.
 * Reorders and bulk add/remove go through batchEdit, which applies one ContentProviderOperation
 * batch and then makes one server call. Local audio files become episodes and series with negative
 * ids in parseEpisodeFromMetadata, and that sign is how the other methods recognise filesystem
 * episodes; removals from filesystem playlists then prune orphaned local episodes and recompute
 * series artwork.
 */
package fm.player.channels.playlists;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import fm.player.analytics.AnalyticsUtils;
import fm.player.analytics.FA;
import fm.player.channels.likes.LikesHelper;
import fm.player.data.api.PlayerFmApi;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.common.ChannelUtils;
import fm.player.data.common.CurrencyTransactionsHelper;
import fm.player.data.common.EpisodesHelper;
import fm.player.data.common.QueryHelper;
import fm.player.data.common.SelectionsHelper;
import fm.player.data.common.SeriesHelper;
import fm.player.data.io.models.Channel;
import fm.player.data.io.models.CurrencyTransaction;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.Image;
import fm.player.data.io.models.Segment;
import fm.player.data.io.models.Series;
import fm.player.data.providers.ApiContract;
import fm.player.data.providers.MemCache;
import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;
import fm.player.services.QueueJobIntentService;
import fm.player.subscriptionsengine.SubscriptionsEngineHelper;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.ImageUtils;
import fm.player.utils.Alog;
import fm.player.utils.AlogTimingLogger;
import fm.player.utils.AppExecutors;
import fm.player.utils.ChapterUtils;
import fm.player.utils.NotificationsUtils;
import fm.player.utils.NumberUtils;
import fm.player.utils.ServiceHelper;
import fm.player.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;


/**
 * enqueueWork hands this class to JobIntentService.enqueueWork, so it is a JobIntentService
 * subclass whose queued intents run one at a time on a worker thread; isContinue and the base
 * onHandleWork come from QueueJobIntentService.
 */
public class PlaylistsIntentService extends QueueJobIntentService {

    /**
     * Holds the ArrayList of PlaylistReorderOperation parcelables; both batch actions read their
     * operations from this one key.
     */
    public static final String EXTRAS_BATCH = "EXTRAS_BATCH";

    /**
     * The only public action constant; every other action can be produced only through the factory
     * methods below.
     */
    public static final String ACTION_ADD_TO_PLAYLIST = "ACTION_ADD_TO_PLAYLIST";
    private static final String ACTION_REMOVE_FROM_PLAYLIST = "ACTION_REMOVE_FROM_PLAYLIST";
    private static final String ACTION_BATCH_UPDATE_PLAYLIST = "ACTION_BATCH_UPDATE_PLAYLIST";
    private static final String ACTION_BATCH_ADD_REMOVE_PLAYLIST = "ACTION_BATCH_ADD_REMOVE_PLAYLIST";
    private static final String ACTION_MIGRATE_PLAY_LATER_EPISODES = "ACTION_MIGRATE_PLAY_LATER_EPISODES";
    private static final String ACTION_MIGRATE_DOWNLOADS_TO_PLAYLIST = "ACTION_MIGRATE_DOWNLOADS_TO_PLAYLIST";
    private static final String ACTION_MIGRATE_INITIAL_BACKUP_STATS_SYNC = "ACTION_MIGRATE_INITIAL_BACKUP_STATS_SYNC";
    private static final String ACTION_MOVE_TO_TOP = "ACTION_MOVE_TO_TOP";

    private static final String ACTION_ADD_FILES_TO_FILE_SYSTEM_PLAYLIST = "ACTION_ADD_FILES_TO_FILE_SYSTEM_PLAYLIST";

    /**
     * When these extras are absent, onHandleWork reads false for ARG_SKIP_EXISTING and
     * ARG_REWARD_USER and null for ARG_BOOKMARKS, so the simpler factory overloads fall back to
     * those defaults.
     */
    private static final String ARG_EPISODE_ID = "ARG_EPISODE_ID";
    private static final String ARG_SERIES_ID = "ARG_SERIES_ID";
    private static final String ARG_CHANNEL_ID = "ARG_CHANNEL_ID";
    private static final String ARG_SKIP_EXISTING = "ARG_SKIP_EXISTING";
    private static final String ARG_BOOKMARKS = "ARG_BOOKMARKS";
    private static final String ARG_REWARD_USER = "ARG_REWARD_USER";

    /**
     * onHandleWork defaults this to true, so a move intent that lacks the extra moves the episode
     * to the top.
     */
    private static final String ARG_MOVE_TO_TOP = "ARG_MOVE_TO_TOP";

    private static final String ARG_FILES_URIS = "ARG_FILES_URIS";

    private static final String TAG = "PlaylistsIntentService";

    // Job-ID must be unique across your whole app.
    public static final int JOB_ID = 100;

    /**
     * The tag passed here is the name the parent service is constructed with.
     */
    public PlaylistsIntentService() {
        super(TAG);
    }

    /**
     * Each URI may name a single file or a directory; onHandleWork expands directories and makes
     * every parsed file a selection in channelId.
     */
    public static Intent addFilesIntent(Context context, ArrayList<Uri> filesUris, String channelId) {
        Intent intent = new Intent(context, PlaylistsIntentService.class);
        intent.setAction(ACTION_ADD_FILES_TO_FILE_SYSTEM_PLAYLIST);
        intent.putExtra(ARG_FILES_URIS, filesUris);
        intent.putExtra(ARG_CHANNEL_ID, channelId);
        return intent;
    }

    /**
     * Basic add request; no reward or bookmarks extras are set, so onHandleWork handles it with
     * rewardUser false and bookmarks null.
     */
    public static Intent addIntent(Context context, String episodeId, String view, String seriesId, String channelId, boolean skipExisting) {
        Intent intent = new Intent(context, PlaylistsIntentService.class);
        intent.setAction(ACTION_ADD_TO_PLAYLIST);
        intent.putExtra(ARG_EPISODE_ID, episodeId);
        intent.putExtra(ARG_SERIES_ID, seriesId);
        intent.putExtra(ARG_CHANNEL_ID, channelId);
        intent.putExtra("EXTRAS_VIEW", view);
        intent.putExtra(ARG_SKIP_EXISTING, skipExisting);
        return intent;
    }

    /**
     * Adds the reward flag; the currency transaction is only created if addRemoveToFromPlaylist
     * gets past its early returns and the target is not the downloads playlist.
     */
    public static Intent addIntent(Context context, String episodeId, String view, String seriesId, String channelId, boolean skipExisting, boolean rewardUser) {
        Intent intent = new Intent(context, PlaylistsIntentService.class);
        intent.setAction(ACTION_ADD_TO_PLAYLIST);
        intent.putExtra(ARG_EPISODE_ID, episodeId);
        intent.putExtra(ARG_SERIES_ID, seriesId);
        intent.putExtra(ARG_CHANNEL_ID, channelId);
        intent.putExtra("EXTRAS_VIEW", view);
        intent.putExtra(ARG_SKIP_EXISTING, skipExisting);
        intent.putExtra(ARG_REWARD_USER, rewardUser);
        return intent;
    }

    /**
     * For the bookmarks channel, a non-empty list creates the selection and a null or empty list
     * deletes it, whatever the action says.
     */
    public static Intent addIntent(Context context, String episodeId, String view, String seriesId, String channelId, boolean skipExisting, ArrayList<Segment> bookmarks) {
        Intent intent = new Intent(context, PlaylistsIntentService.class);
        intent.setAction(ACTION_ADD_TO_PLAYLIST);
        intent.putExtra(ARG_EPISODE_ID, episodeId);
        intent.putExtra(ARG_SERIES_ID, seriesId);
        intent.putExtra(ARG_CHANNEL_ID, channelId);
        intent.putExtra("EXTRAS_VIEW", view);
        intent.putExtra(ARG_SKIP_EXISTING, skipExisting);
        intent.putExtra(ARG_BOOKMARKS, bookmarks);
        return intent;
    }

    /**
     * Handled as an add whose rank is the current time or its negative, depending on moveToTop;
     * ARG_BOOKMARKS is never set here, so bookmarks arrive as null.
     */
    public static Intent moveToTopBottomIntent(Context context, String episodeId, String view, String seriesId, String channelId, boolean skipExisting, boolean moveToTop) {
        Intent intent = new Intent(context, PlaylistsIntentService.class);
        intent.setAction(ACTION_MOVE_TO_TOP);
        intent.putExtra(ARG_EPISODE_ID, episodeId);
        intent.putExtra(ARG_SERIES_ID, seriesId);
        intent.putExtra(ARG_CHANNEL_ID, channelId);
        intent.putExtra("EXTRAS_VIEW", view);
        intent.putExtra(ARG_SKIP_EXISTING, skipExisting);
        intent.putExtra(ARG_MOVE_TO_TOP, moveToTop);
        return intent;
    }

    /**
     * skipExisting is carried along but has no effect on removal, because only the add branch of
     * addRemoveToFromPlaylist reads it.
     */
    public static Intent removeIntent(Context context, String episodeId, String view, String seriesId, String channelId, boolean skipExisting) {
        Intent intent = new Intent(context, PlaylistsIntentService.class);
        intent.setAction(ACTION_REMOVE_FROM_PLAYLIST);
        intent.putExtra(ARG_EPISODE_ID, episodeId);
        intent.putExtra(ARG_SERIES_ID, seriesId);
        intent.putExtra(ARG_CHANNEL_ID, channelId);
        intent.putExtra("EXTRAS_VIEW", view);
        intent.putExtra(ARG_SKIP_EXISTING, skipExisting);
        return intent;
    }

    /**
     * onHandleWork runs batchEdit with add=true for this action, so every operation becomes a rank
     * update and the per-operation add flag is ignored.
     */
    public static Intent updatePlaylistBatch(Context context, ArrayList<PlaylistReorderOperation> batchOperations) {
        Intent intent = new Intent(context, PlaylistsIntentService.class);
        intent.setAction(ACTION_BATCH_UPDATE_PLAYLIST);
        intent.putParcelableArrayListExtra(EXTRAS_BATCH, batchOperations);
        return intent;
    }

    /**
     * For this action batchEdit runs with add=false, so each operation's own add flag chooses
     * between inserting and deleting the selection.
     */
    public static Intent addRemovetBatch(Context context, ArrayList<PlaylistReorderOperation> batchOperations, String view) {
        Intent intent = new Intent(context, PlaylistsIntentService.class);
        intent.setAction(ACTION_BATCH_ADD_REMOVE_PLAYLIST);
        intent.putParcelableArrayListExtra(EXTRAS_BATCH, batchOperations);
        intent.putExtra("EXTRAS_VIEW", view);
        return intent;
    }

    /**
     * These migration intents carry no extras; onHandleWork passes them straight to the matching
     * MigrateHelper method.
     */
    public static Intent migratePlayLaterEpisodes(Context context) {
        Intent intent = new Intent(context, PlaylistsIntentService.class);
        intent.setAction(ACTION_MIGRATE_PLAY_LATER_EPISODES);
        return intent;
    }

    public static Intent migrateDownloadsToPlaylist(Context context) {
        Intent intent = new Intent(context, PlaylistsIntentService.class);
        intent.setAction(ACTION_MIGRATE_DOWNLOADS_TO_PLAYLIST);
        return intent;
    }

    public static Intent migrateInitialBackupStatsSync(Context context) {
        Intent intent = new Intent(context, PlaylistsIntentService.class);
        intent.setAction(ACTION_MIGRATE_INITIAL_BACKUP_STATS_SYNC);
        return intent;
    }

    /**
     * Overload used by removals: no currency reward.
     */
    private void addRemoveToFromPlaylist(String episodeId, boolean isAdded, String view, String channelId, boolean skipExisting, ArrayList<Segment> bookmarks, AlogTimingLogger timings) {
        addRemoveToFromPlaylist(episodeId, isAdded, view, channelId, skipExisting, bookmarks, timings, false);
    }

    /**
     * The rank defaults to the current time in milliseconds, so each later addition gets a larger
     * rank than earlier ones.
     */
    private void addRemoveToFromPlaylist(String episodeId, boolean isAdded, String view, String channelId, boolean skipExisting, ArrayList<Segment> bookmarks, AlogTimingLogger timings, boolean rewardUser) {
        addRemoveToFromPlaylist(episodeId, isAdded, view, channelId, skipExisting, bookmarks, System.currentTimeMillis(), timings, rewardUser);
    }

    /**
     * Order of work: resolve the channel (creating the likes channel if needed), write or delete
     * the local selection, notify observers, then, unless this is the downloads playlist, trigger
     * downloads, update the play-later column, start the upload and grant any reward. Each early
     * return skips every later step, including notifications.
     */
    private void addRemoveToFromPlaylist(String episodeId, boolean isAdded, String view, String channelId, boolean skipExisting, ArrayList<Segment> bookmarks, long rank, AlogTimingLogger timings, boolean rewardUser) {

        // A null or empty id returns before anything is written or notified.
        if (TextUtils.isEmpty(episodeId)) {
            Alog.addLogMessage(TAG, "return - episodeID is null");
            return;
        }

        // The likes channel is created on the server on demand; the id it returns replaces
        // channelId, so the selection and upload use the real channel id. If creation returns
        // null, the request is dropped.
        boolean likesChannelRequested = ChannelUtils.isLikesChannel(channelId, getApplicationContext());
        if (likesChannelRequested && !LikesHelper.isLikesChannelCreated(getApplicationContext())) {
            PlayerFmApiImpl api = new PlayerFmApiImpl(getApplicationContext());
            Channel likesChannel = api.createLikesChannel();
            if (likesChannel == null) {
                Alog.addLogMessage(TAG, "return - likes playlist doesn't exist yet");
                return;
            }
            Alog.addLogMessage(TAG, "likes playlist created: ID: " + likesChannel.id);
            channelId = likesChannel.id;
        }

        if (channelId == null) {
            Alog.addLogMessage(TAG, "return - channelID is null");
            return;
        }

        // Computed after the possible likes-channel replacement so it compares the id that will
        // actually be written.
        boolean isPlayLaterRequested = channelId.equals(Settings.getInstance(this).getUserPlayLaterChannelId());

        timings.addSplit("addRemoveToFromPlaylist - init");

        // In the bookmarks channel isAdded is ignored: the presence of bookmarks alone decides
        // between create and delete.
        if (ChannelUtils.isBookmarksChannel(channelId, getApplicationContext())) {
            if (bookmarks != null && !bookmarks.isEmpty()) {
                Alog.addLogMessage(TAG, "bookmarks - add episode with id: " + episodeId + " channelId: " + channelId);
                SelectionsHelper.createSelection(this, episodeId, channelId, rank, bookmarks);
                timings.addSplit("addRemoveToFromPlaylist: bookmarks - create selection");
            } else {
                Alog.addLogMessage(TAG, "bookmarks - remove episode with id: " + episodeId + " channelId: " + channelId);
                SelectionsHelper.deleteSelection(this, episodeId, channelId);
                timings.addSplit("addRemoveToFromPlaylist: bookmarks - delete selection");
            }
        } else if (isAdded) {
            // skipExisting is only checked on add; an existing selection returns here, so there
            // are no notifications, no upload and no reward.
            if (skipExisting && QueryHelper.existsSelection(this, episodeId, channelId)) {
                Alog.addLogMessage(TAG, "playlist - add episode with id: " + episodeId + " channel id: " + channelId + " already exists, return.");
                return;
            }
            timings.addSplit("addRemoveToFromPlaylist: add: selection existence check");
            Alog.addLogMessage(TAG, "playlist - add episode with id: " + episodeId + " channelId: " + channelId);
            SelectionsHelper.createSelection(this, episodeId, channelId, rank, bookmarks);
            timings.addSplit("addRemoveToFromPlaylist: add: create selection");
            // At most one follow-up event is created: the likes check comes first, so the likes
            // channel never also produces a play-later event.
            if (likesChannelRequested) {
                EventBus.getDefault().post(new Events.EpisodeLike(episodeId, true));
            } else if (isPlayLaterRequested) {
                EventBus.getDefault().post(new Events.EpisodePlayLater(episodeId, true));
            }
        } else {
            Alog.addLogMessage(TAG, "playlist - remove episode with id: " + episodeId + " channelId: " + channelId);
            SelectionsHelper.deleteSelection(this, episodeId, channelId);
            timings.addSplit("addRemoveToFromPlaylist: add: delete selection");
            if (likesChannelRequested) {
                EventBus.getDefault().post(new Events.EpisodeLike(episodeId, false));
            } else if (isPlayLaterRequested) {
                EventBus.getDefault().post(new Events.EpisodePlayLater(episodeId, false));
            }
        }

        timings.addSplit("addRemoveToFromPlaylist: notifychange - begin");
        Alog.addLogMessage(TAG, "addRemoveToFromPlaylist: NOTIFY");
        // Episodes and selections observers are notified on every path that reaches this point,
        // bookmarks included; plays observers only for the plays channel.
        getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);
        getContentResolver().notifyChange(ApiContract.Selections.getSelectionsUri(), null);

        if (ChannelUtils.isPlaysChannel(channelId, this)) {
            getContentResolver().notifyChange(ApiContract.Plays.getPlaysUri(), null);
        }

        timings.addSplit("addRemoveToFromPlaylist: notifychange - end");

        EventBus.getDefault().post(new Events.ReloadEpisodes());

        // For the downloads playlist everything below is skipped: no download trigger, no
        // play-later column update, no upload and no reward.
        boolean playlistIsDownloadsChannel = ChannelUtils.isDownloadsPlaylistChannel(channelId);
        if (!playlistIsDownloadsChannel) {
            // Downloads are only triggered when the parent's isContinue returns true for this
            // service.
            if (isContinue(this, PlaylistsIntentService.class)) {
                ServiceHelper.getInstance(this).downloadEpisodes("Play later intent service. Episode added or removed from playlist id: " + channelId);
                timings.addSplit("addRemoveToFromPlaylist: downloadEpisodes");
            }

            // The view slot holds the series id here, because onHandleWork passes seriesId as the
            // third argument of this method.
            if (isAdded && isPlayLaterRequested && QueryHelper.isPlayed(this, episodeId) && view != null) {
                EventBus.getDefault().post(new Events.PlayLaterIsPlayedEvent(episodeId, view));
            }
            timings.addSplit("addRemoveToFromPlaylist: isPlayed check");

            // Negative ids are produced only by parseEpisodeFromMetadata, so for example "-12345"
            // is treated as a local file and "987" as a server episode.
            boolean isFileSystemEpisode = NumberUtils.parseInt(episodeId) < 0;
            if (!isFileSystemEpisode) {
                ArrayList<String> playlistIdsList = QueryHelper.getPlaylistsIds(this);
                timings.addSplit("addRemoveToFromPlaylist: QueryHelper.getPlaylistsIds");

                // The episode_play_later column is changed only when the channel is in the
                // playlist id list and is the play-later channel; observers are notified again so
                // the column change is seen.
                if (playlistIdsList.contains(channelId) && isPlayLaterRequested) {
                    ContentValues cvs = new ContentValues();
                    cvs.put("episode_play_later", isAdded ? 1 : 0);
                    getContentResolver().update(ApiContract.Episodes.getEpisodeUri(episodeId), cvs, null, null);
                    timings.addSplit("addRemoveToFromPlaylist: set episode play later");

                    getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);
                    getContentResolver().notifyChange(ApiContract.Selections.getSelectionsUri(), null);
                }

                // The upload runs on the network executor, so this method returns before the
                // server call finishes and nothing from that call comes back here.
                PlayerFmApiImpl api = new PlayerFmApiImpl(getBaseContext());
                // channelId is reassigned above, so the lambda needs this effectively final copy.
                final String targetChannelId = channelId;
                AppExecutors.getINSTANCE().getNetworkIO().execute(() -> performPlaylistChange(isAdded, api, targetChannelId, rank, episodeId, bookmarks));
                timings.addSplit("addRemoveToFromPlaylist: upload");

                if (likesChannelRequested) {
                    if (isAdded) {
                        FA.likeAdd(this, episodeId, view);
                    } else {
                        FA.likeRemove(this, episodeId, view);
                    }
                }
            }

            // Removing a filesystem episode prunes local episodes no filesystem playlist still
            // holds and recomputes the artwork of the one series passed in the view slot.
            if (isFileSystemEpisode && !isAdded) {
                deleteFilesystemEpisodesWhichAreNotInPlaylist(this);

                ArrayList<String> seriesIdsList = new ArrayList<>();
                seriesIdsList.add(view);
                updateFilesystemPlaylistsImages(this, seriesIdsList);
            }

            // The reward is only reached on add, after the skip checks and outside the downloads
            // playlist.
            if (isAdded && rewardUser) {
                CurrencyTransaction currencyTransaction = new CurrencyTransaction(5, "Episode added to playlist");
                CurrencyTransactionsHelper.insertCurrencyTransactionWithContentValuesAsync(getApplicationContext(), currencyTransaction);
                timings.addSplit("addRemoveToFromPlaylist: currency reward");
            }
        }
    }

    /**
     * Removals send rank 0 because the rank only matters when a selection is added.
     */
    private static void performPlaylistChange(boolean isAdded, PlayerFmApi api, String channelId, long rank, String episodeId, ArrayList<Segment> bookmaks) {
        if (isAdded) {
            api.addToRemoveFromPlaylist(episodeId, isAdded, rank, channelId, bookmaks);
        } else {
            api.addToRemoveFromPlaylist(episodeId, false, 0, channelId, bookmaks);
        }
    }

    /**
     * Passing a null api makes the full overload create a PlayerFmApiImpl when it uploads.
     */
    private static void batchEdit(Context context, ArrayList<PlaylistReorderOperation> batchOperations, boolean add, String view) {
        batchEdit(context, batchOperations, add, view, null);
    }

    public static void batchEdit(Context context, ArrayList<PlaylistReorderOperation> batchOperations, boolean add, String view, PlayerFmApi api) {
        batchEdit(context, batchOperations, add, view, api, true);
    }

    /**
     * With add=true every operation becomes a rank update (reorder); with add=false each operation
     * inserts or deletes its selection by its own add flag, and play-later items also get an
     * update of the episode_play_later column. All local writes go into one batch, followed by
     * notifications, filesystem cleanup and one server call carrying the same operation list.
     */
    public static void batchEdit(Context context, ArrayList<PlaylistReorderOperation> batchOperations, boolean add, String view, PlayerFmApi api, boolean upload) {

        ArrayList<ContentProviderOperation> ops = new ArrayList<>(batchOperations.size());
        ArrayList<String> filesystemPlaylistIds = QueryHelper.getFileSystemPlaylistsIds(context);

        // Latches on the first operation whose channel is a filesystem playlist: for channels X,
        // F, G where only F and G are filesystem playlists, the result is isFileSystemEpisode true
        // and channelId F. If none match, channelId ends as the last operation's channel but is
        // not used.
        boolean isFileSystemEpisode = false;
        String channelId = null;

        for (PlaylistReorderOperation playlistReorderOperation : batchOperations) {

            if (!isFileSystemEpisode) {
                isFileSystemEpisode = filesystemPlaylistIds.contains(playlistReorderOperation.channelId);
                channelId = playlistReorderOperation.channelId;
            }

            if (add) {
                ops.add(SelectionsHelper.createUpdateBatchSelection(playlistReorderOperation.episodeId, playlistReorderOperation.channelId, playlistReorderOperation.rank));
            } else {
                // The null check keeps an operation without a channel from being matched against
                // the play-later id.
                boolean isPlayLaterChannel = playlistReorderOperation.channelId != null && playlistReorderOperation.channelId.equals(Settings.getInstance(context).getUserPlayLaterChannelId());
                if (playlistReorderOperation.add) {
                    ops.add(SelectionsHelper.createAddBatchSelection(playlistReorderOperation.episodeId, playlistReorderOperation.channelId, playlistReorderOperation.rank));
                    if (isPlayLaterChannel) {
                        FA.playLaterBatchAdd(context, playlistReorderOperation.episodeId, view);
                    }
                } else {
                    ops.add(SelectionsHelper.createDeleteBatchSelection(playlistReorderOperation.episodeId, playlistReorderOperation.channelId));
                    if (isPlayLaterChannel) {
                        FA.playLaterBatchRemove(context, playlistReorderOperation.episodeId, view);
                    }
                }
                // This extra update follows the insert or delete, so a play-later item contributes
                // two operations to the batch.
                if (isPlayLaterChannel) {
                    ops.add(ContentProviderOperation.newUpdate(ApiContract.Episodes.getEpisodeUri(playlistReorderOperation.episodeId))
                            .withValue("episode_play_later", playlistReorderOperation.add ? 1 : 0)
                            .build());
                }
            }
        }

        // The whole list goes to the provider in one applyBatch call; an exception is only logged,
        // and notifications, cleanup and upload still run afterwards.
        try {
            context.getContentResolver().applyBatch("fm.player", ops);
        } catch (Exception e) {
            Alog.addLogMessage(TAG, "playlist batch Error: " + e.getMessage());
        }

        // Callers outside this service always notify; inside it, notifications and the download
        // trigger depend on isContinue.
        if (!(context instanceof PlaylistsIntentService) || (((PlaylistsIntentService) context).isContinue(context, PlaylistsIntentService.class))) {
            context.getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);
            context.getContentResolver().notifyChange(ApiContract.Selections.getSelectionsUri(), null);
            context.getContentResolver().notifyChange(ApiContract.Plays.getPlaysUri(), null);
            EventBus.getDefault().post(new Events.PlaylistOrderChangedEvent(false));

            ServiceHelper.getInstance(context).downloadEpisodes("Episodes adapter - episodes reordered");
        }

        if (isFileSystemEpisode) {
            deleteFilesystemEpisodesWhichAreNotInPlaylist(context);

            // Artwork is recomputed for every series in the first filesystem playlist found by the
            // loop above.
            ArrayList<String> seriesIdsList = QueryHelper.getAllSeriesInPlaylist(context, channelId);
            updateFilesystemPlaylistsImages(context, seriesIdsList);
        }

        // Nothing is uploaded for filesystem playlists, or while the user's play-later channel id
        // equals the temporary id from PlaylistsHelper.
        if (!isFileSystemEpisode && !Settings.getInstance(context).getUserPlayLaterChannelId().equals(PlaylistsHelper.getPlayLaterTempChannelId())) {
            if (upload) {
                PlayerFmApi finalApi = api != null ? api : new PlayerFmApiImpl(context);
                finalApi.updatePlaylistBatch(batchOperations, add);
            }
        }
    }

    /**
     * Deletes local-file episodes that no filesystem playlist references, plus their plays rows.
     * Example: local episodes -1, -2 and -3 with only -2 in a playlist leaves -1 and -3 to be
     * deleted.
     */
    private static void deleteFilesystemEpisodesWhichAreNotInPlaylist(Context context) {

        ArrayList<String> playlistEpisodesList = QueryHelper.getEpisodesFromFilesystemPlaylists(context);
        ArrayList<String> filesystemEpisodesList = QueryHelper.getAllLocalFilesystemEpisodes(context);

        if (!filesystemEpisodesList.isEmpty()) {
            filesystemEpisodesList.removeAll(playlistEpisodesList);
        }

        // The ids are inlined as a comma-separated list, while the local_file type is bound
        // through selectionArgs so only local-file rows can be deleted.
        String episodesToDeleteQuery = "episode_type = ? AND episode_id"
                + " IN (" + StringUtils.arrayToCommaSeparetedString(filesystemEpisodesList) + ")  ";
        String[] selectionArgs = new String[]{"local_file"};
        filesystemEpisodesList.toString();
        context.getContentResolver().delete(ApiContract.Episodes.getEpisodesUri(), episodesToDeleteQuery, selectionArgs);

        // Plays rows are matched on the same id list without a type filter.
        String selectionClause = "play_episode_id IN (" + StringUtils.arrayToCommaSeparetedString(filesystemEpisodesList) + ")  ";
        context.getContentResolver().delete(ApiContract.Plays.getPlaysUri(), selectionClause, null);
    }

    /**
     * Convenience method for enqueuing work into this service.
     */
    public static void enqueueWork(Context context, Intent work) {
        // Every intent built above must be queued with JOB_ID through this call to reach
        // onHandleWork.
        JobIntentService.enqueueWork(context, PlaylistsIntentService.class, JOB_ID, work);
    }

    @Override
    public void onHandleWork(Intent intent) {
        if (intent == null) {
            return;
        }
        // The parent's onHandleWork runs before dispatching, on every non-null intent.
        super.onHandleWork(intent);

        // Each branch records timing splits on this logger, and all of them are written out
        // together at the end of the method.
        AlogTimingLogger alogTimingLogger = new AlogTimingLogger(TAG, "onHandleIntent: action: "
                + intent.getAction() + ", channelId: " + intent.getStringExtra("ARG_CHANNEL_ID"));

        intent.getAction();

        if (ACTION_ADD_TO_PLAYLIST.equals(intent.getAction())) {

            String episodeId = intent.getStringExtra(ARG_EPISODE_ID);
            String seriesId = intent.getStringExtra(ARG_SERIES_ID);
            String channelId = intent.getStringExtra(ARG_CHANNEL_ID);
            boolean rewardUser = intent.getBooleanExtra(ARG_REWARD_USER, false);

            if (intent.getBooleanExtra("EXTRAS_STARTED_FROM_NEW_EPISODE_NOTIFICATION", false)) {
                NotificationsUtils.removeNewEpisodeNotification(this, episodeId);
            }

            boolean skipExisting = intent.getBooleanExtra(ARG_SKIP_EXISTING, false);

            // Only for the play-later channel, the selection in channel "-5" is deleted before the
            // add runs.
            boolean isPlayLaterRequested = channelId != null && channelId.equals(Settings.getInstance(PlaylistsIntentService.this).getUserPlayLaterChannelId());
            if (isPlayLaterRequested) {
                SelectionsHelper.deleteSelection(this, episodeId, "-5");
                alogTimingLogger.addSplit("SelectionsHelper.deleteSelection");
            }
            // seriesId goes into the view parameter, which is why later code in
            // addRemoveToFromPlaylist treats view as a series id.
            addRemoveToFromPlaylist(episodeId, true, seriesId, channelId, skipExisting,
                    intent.getParcelableArrayListExtra(ARG_BOOKMARKS), alogTimingLogger, rewardUser);
            alogTimingLogger.addSplit("addRemoveToFromPlaylist");

            // send analytics event
            if (intent.getStringExtra("EXTRAS_INTENT_SOURCE") != null && "VALUE_INTENT_SOURCE_NEW_EPISODES_NOTIFICATION".equals(intent.getStringExtra("EXTRAS_INTENT_SOURCE"))) {
                FA.newEpisodesNotificationAction(this, "Play Later");
            }
            if (isPlayLaterRequested) {
                AnalyticsUtils.playLaterAdd(this, episodeId, intent.getStringExtra("EXTRAS_VIEW"), seriesId);
            }
            // send engine event
            SubscriptionsEngineHelper.actionAddToPlaylist();

        } else if (ACTION_REMOVE_FROM_PLAYLIST.equals(intent.getAction())) {
            String episodeId = intent.getStringExtra(ARG_EPISODE_ID);
            String seriesId = intent.getStringExtra(ARG_SERIES_ID);
            String channelId = intent.getStringExtra(ARG_CHANNEL_ID);
            boolean skipExisting = intent.getBooleanExtra(ARG_SKIP_EXISTING, false);
            addRemoveToFromPlaylist(episodeId, false, seriesId, channelId, skipExisting, null, alogTimingLogger);
            alogTimingLogger.addSplit("addRemoveToFromPlaylist");
            if (channelId != null && channelId.equals(Settings.getInstance(PlaylistsIntentService.this).getUserPlayLaterChannelId())) {
                FA.playLaterRemove(this, episodeId, intent.getStringExtra("EXTRAS_VIEW"), seriesId);
            }
        } else if (ACTION_BATCH_UPDATE_PLAYLIST.equals(intent.getAction()) || ACTION_BATCH_ADD_REMOVE_PLAYLIST.equals(intent.getAction())) {
            Alog.addLogMessage(TAG, "batch playlist update");
            // Both batch actions share this branch; the add argument is true only for
            // ACTION_BATCH_UPDATE_PLAYLIST.
            batchEdit(this, intent.getParcelableArrayListExtra(EXTRAS_BATCH), (ACTION_BATCH_UPDATE_PLAYLIST.equals(intent.getAction())), intent.getStringExtra("EXTRAS_VIEW"));
            alogTimingLogger.addSplit("batch playlist update");
        } else if (ACTION_MIGRATE_PLAY_LATER_EPISODES.equals(intent.getAction())) {
            MigrateHelper.migrateEpisodesToSelectionsTable(this);
        } else if (ACTION_MIGRATE_DOWNLOADS_TO_PLAYLIST.equals(intent.getAction())) {
            MigrateHelper.migrateDownloadsToPlaylist(this);
        } else if (ACTION_MIGRATE_INITIAL_BACKUP_STATS_SYNC.equals(intent.getAction())) {
            MigrateHelper.migrateInitialBackupStatsSync(this);
        } else if (ACTION_ADD_FILES_TO_FILE_SYSTEM_PLAYLIST.equals(intent.getAction())) {

            ArrayList<Uri> filesUris = intent.getParcelableArrayListExtra(ARG_FILES_URIS);
            if (filesUris != null) {
                Alog.addLogMessage(TAG, "onHandleIntent: filesUris: size: " + filesUris.size());
            }
            String channelId = intent.getStringExtra(ARG_CHANNEL_ID);

            ArrayList<Episode> episodes = new ArrayList<>();

            if (filesUris != null && !filesUris.isEmpty()) {
                int count = filesUris.size();
                // Directory entries are appended to filesUris and count is refreshed, so the same
                // loop also visits them, including any nested directories.
                for (int i = 0; i < count; i++) {
                    Uri fileUri = filesUris.get(i);
                    Alog.addLogMessage(TAG, "onHandleIntent: fileUri: " + fileUri);
                    if (fileUri != null) {

                        // The directory check uses the URI path as a local file path; anything
                        // that is not a directory is parsed as media.
                        File file = new File(fileUri.getPath());
                        if (file.isDirectory()) {
                            Alog.addLogMessage(TAG, "onHandleIntent: adding directory: " + fileUri + ", insert all files");
                            File[] files = file.listFiles();
                            if (files != null) {
                                for (File fileInDirectory : files) {
                                    filesUris.add(Uri.fromFile(fileInDirectory));
                                }
                            }
                            count = filesUris.size();
                        } else {
                            String uri = fileUri.toString();
                            Episode episode = parseEpisodeFromMetadata(fileUri);
                            if (episode != null) {
                                episodes.add(episode);
                            }
                        }
                    }
                }
            }

            Alog.addLogMessage(TAG, "onHandleIntent: sort ");
            // Sorts by file name in descending, case-insensitive order with null names last:
            // "b.mp3", "A.mp3" and null end up in that order.
            Collections.sort(episodes, new Comparator<Episode>() {
                @Override
                public int compare(Episode o1, Episode o2) {
                    if (o1.fileName == null && o2.fileName == null) {
                        return 0;
                    } else if (o1.fileName == null) {
                        return 1;
                    } else if (o2.fileName == null) {
                        return -1;
                    }
                    return o2.fileName.compareToIgnoreCase(o1.fileName);
                }
            });

            Alog.addLogMessage(TAG, "onHandleIntent: episodes count: " + episodes.size());
            ArrayList<ContentProviderOperation> operations = new ArrayList<>();
            // Added to the clock for each episode, so ranks strictly increase in sorted order even
            // when the clock does not advance between iterations.
            int offset = 0;

            for (Episode episode : episodes) {

                if (episode.series == null) {
                    continue;
                }

                if (episode.series.id == null) {
                    continue;
                }

                // Existence is checked against the database before the batch is applied, so insert
                // or update is decided from the stored state.
                if (!QueryHelper.existsSeries(this, episode.series.id)) {
                    Alog.addLogMessage(TAG, "onHandleIntent: insert series: " + Series.toJson(episode.series));
                    ContentProviderOperation operation = SeriesHelper.getInsertSeriesOperation(episode.series, false, new Gson(), false);
                    operations.add(operation);
                } else {
                    Alog.addLogMessage(TAG, "onHandleIntent: update series: " + Series.toJson(episode.series));
                    ContentProviderOperation operation = SeriesHelper.getUpdateSeriesOperation(episode.series, false, new Gson(), false);
                    operations.add(operation);
                }
                if (!QueryHelper.existsEpisode(this, episode.id)) {
                    Alog.addLogMessage(TAG, "onHandleIntent: insert episode " + episode.toJsonString());
                    ContentProviderOperation.Builder builder = EpisodesHelper.getEpisodeContentProviderOperationValues(ContentProviderOperation.newInsert(ApiContract.Episodes.getEpisodesUri()), episode, 6);
                    builder.withValue("episode_type", "local_file").withValue("episode_image_url", episode.imageUrl()).withValue("episode_file_name", episode.fileName);
                    operations.add(builder.build());
                } else {
                    Alog.addLogMessage(TAG, "onHandleIntent: update episode " + episode.toJsonString());
                    ContentProviderOperation.Builder builder = EpisodesHelper.getEpisodeContentProviderOperationValues(ContentProviderOperation.newUpdate(ApiContract.Episodes.getEpisodeUri(episode.id)), episode, 6);
                    builder.withValue("episode_type", "local_file").withValue("episode_image_url", episode.imageUrl()).withValue("episode_file_name", episode.fileName);
                    operations.add(builder.build());
                }

                // offset time just a bit so we maintain order, can be in a millisecond actually...
                long nowOffset = System.currentTimeMillis() + offset;
                // With a clock of 1000 that does not advance, three episodes get ranks 1000, 1001
                // and 1002.
                Alog.addLogMessage(TAG, "onHandleIntent: create selection for episode: " + episode.id + " channel: " + channelId);
                operations.add(SelectionsHelper.createSelectionOperation(this, episode.id, channelId, nowOffset, null));
                offset++;
            }

            // All series, episode and selection writes go in one batch; a failure is only logged,
            // and observers are notified anyway.
            try {
                getContentResolver().applyBatch("fm.player", operations);
            } catch (Exception e) {
                Alog.addLogMessage(TAG, "filesystem playlist batch Error: " + e.getMessage());
            }
            getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);
            getContentResolver().notifyChange(ApiContract.Selections.getSelectionsUri(), null);
            Alog.saveLogs(this);
        } else if (ACTION_MOVE_TO_TOP.equals(intent.getAction())) {

            String episodeId = intent.getStringExtra(ARG_EPISODE_ID);
            String seriesId = intent.getStringExtra(ARG_SERIES_ID);
            String channelId = intent.getStringExtra(ARG_CHANNEL_ID);
            boolean moveToTop = intent.getBooleanExtra(ARG_MOVE_TO_TOP, true);
            // With a clock of 1000 the rank is 1000 when moving to the top and -1000 otherwise.
            addRemoveToFromPlaylist(episodeId, true, seriesId, channelId, intent.getBooleanExtra(ARG_SKIP_EXISTING, false), intent.getParcelableArrayListExtra(ARG_BOOKMARKS), moveToTop ? System.currentTimeMillis() : -System.currentTimeMillis(), alogTimingLogger, false);

            // send analytics event
            if (intent.getStringExtra("EXTRAS_INTENT_SOURCE") != null && "VALUE_INTENT_SOURCE_NEW_EPISODES_NOTIFICATION".equals(intent.getStringExtra("EXTRAS_INTENT_SOURCE"))) {
                FA.newEpisodesNotificationAction(this, "Play Later");
            }
        }

        // The playlists cache is refreshed after every action, but only when isContinue returns
        // true.
        if (isContinue(this, PlaylistsIntentService.class)) {
            MemCache.updatePlaylists(this);
            alogTimingLogger.addSplit("MemCache.updatePlaylists");
        }

        alogTimingLogger.dumpToLog();

    }

    /**
     * Delegates unchanged to the parent.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Builds an Episode for a local file URI: name and size come from the provider query,
     * duration, title, mime type, artist, album and art come from MediaMetadataRetriever. Returns
     * null only when the provider query throws; if metadata extraction fails, the episode is still
     * returned with whatever fields were set before the failure.
     */
    private Episode parseEpisodeFromMetadata(Uri fileUri) {

        Alog.addLogMessage(TAG, "parseEpisodeFromMetadata: uri: " + fileUri);

        Cursor cursor = null;
        // A SecurityException or UnsupportedOperationException from the query means no episode for
        // this URI.
        try {
            cursor = getContentResolver().query(fileUri, null, null, null, null);
        } catch (SecurityException e) {
            Alog.e(TAG, "parseEpisodeFromMetadata: uri: " + fileUri + ", SecurityException: " + e.getMessage());
            return null;
        } catch (UnsupportedOperationException e) {
            Alog.e(TAG, "parseEpisodeFromMetadata: uri: " + fileUri + ", UnsupportedOperationException: " + e.getMessage());
            return null;
        }

        long fileSize = 0;
        String displayName = null;
        // Name and size come from the first row; with a null or empty cursor the name is the URI's
        // last path segment and the size stays 0.
        if (cursor != null && cursor.moveToFirst()) {
            // read display name and size from the first row
            cursor.moveToFirst();
            int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            displayName = cursor.getString(nameIndex);
            int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
            fileSize = cursor.getLong(sizeIndex);
        } else {
            // If the Cursor is empty, the provider found no matches
            displayName = fileUri.getLastPathSegment();
        }
        if (cursor != null) {
            cursor.close();
        }
        Alog.addLogMessage(TAG, "parseEpisodeFromMetadata: display name: " + displayName);

        Episode episode = new Episode();
        // The id is the URI hash forced negative: a hash of 12345 gives "-12345", and -7 stays
        // "-7".
        int uriHash = fileUri.hashCode();
        episode.id = String.valueOf(uriHash >= 0 ? 0 - uriHash : uriHash);

        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {

            mediaMetadataRetriever.setDataSource(this, fileUri);
            String timeString = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Milliseconds are divided as integers, so "125999" becomes a duration of "125"
            // seconds; a missing duration gives "0".
            int millSeconds = timeString == null ? 0 : Integer.parseInt(timeString);
            episode.duration = String.valueOf(millSeconds / 1000);
            String title = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);

            // Without a title tag, the display name minus its last extension is used: "talk.mp3"
            // becomes "talk", and "README" stays as is.
            if (TextUtils.isEmpty(title)) {
                title = displayName;
                int lastDotIndex = title.lastIndexOf('.');
                if (lastDotIndex != -1) {
                    title = title.substring(0, lastDotIndex);
                }
            }
            episode.fileName = displayName;
            episode.description = displayName;
            episode.title = title;
            // The URI string serves as both the streaming and the local URL.
            episode.url = episode.localUrl = fileUri.toString();

            // chapters
            List chaptersList = ChapterUtils.loadChaptersFromContentUri(getApplicationContext(), fileUri);
            if (chaptersList != null && !chaptersList.isEmpty()) {
                episode.numberOfChapters = chaptersList.size();
                episode.chapters = new ArrayList<>(chaptersList);
            }

            // file size
            if (fileSize > 0) {
                episode.downloadedFileSize = fileSize;
            }

            // media type
            episode.mediaType = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);

            // cover art
            episode.image = new Image();
            episode.image.url = fileUri.toString();

            Series series = new Series();
            series.author = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
            if (TextUtils.isEmpty(series.author)) {
                series.author = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_AUTHOR);
            }
            series.title = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
            // Album names shorter than three characters are replaced by the artist or author.
            if (TextUtils.isEmpty(series.title) || series.title.length() < 3) {
                series.title = series.author;
            }
            // The series id depends on author and album title, so files with the same tags map to
            // the same series row.
            series.id = generateSeriesId(series.title, series.author, episode.title);

            Image seriesArt = new Image();

            // With embedded art, the palette comes from the bitmap and the URI becomes the series
            // image; without it, the series gets a one-colour palette derived from its title and
            // no image URL.
            Bitmap bitmap = ImageUtils.extractArt(this, fileUri.toString(), false, mediaMetadataRetriever);
            if (bitmap != null) {
                String[] pallete = ColorUtils.bitmapToPallete(bitmap, Color.parseColor(ColorUtils.getColorBasedOnStringKey(series.title)));
                episode.image.palette = pallete;
                seriesArt.palette = pallete;
                seriesArt.url = fileUri.toString();
            } else {
                seriesArt.palette = new String[]{ColorUtils.getColorBasedOnStringKey(series.title)};
            }
            series.image = seriesArt;

            episode.series = series;

            Alog.addLogMessage(TAG, "parseMetadata: "
                    + "\nuri: " + fileUri
                    + "\nduration: " + mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    + "\nMETADATA_KEY_ALBUM: " + mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM)
                    + "\nMETADATA_KEY_ALBUMARTIST: " + mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST)
                    + "\nMETADATA_KEY_ARTIST: " + mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST)
                    + "\nMETADATA_KEY_AUTHOR: " + mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_AUTHOR)
                    + "\nMETADATA_KEY_MIMETYPE: " + mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE)
                    + "\nMETADATA_KEY_TITLE: " + mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE)
                    + "\nMETADATA_KEY_DATE: " + mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DATE)
                    + "\nMETADATA_KEY_GENRE: " + mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_GENRE));
        } catch (Exception e) {
            // Any failure after this point leaves the episode partly filled, but it is still
            // returned below.
            Alog.e(TAG, "parseMetadata failed, path: " + fileUri, e);
        } finally {
            try {
                // The retriever is released in finally, on both success and failure.
                mediaMetadataRetriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Alog.addLogMessage(TAG, "parseEpisodeFromMetadata: episode: " + episode.toJsonString());
        return episode;
    }

    /**
     * Builds a negative series id from a hash of author plus title, or title alone, falling back
     * to the episode title and finally a random UUID. Example: author "A" and title "B" give the
     * key "AB", hash 2081, id "-2081".
     */
    private static String generateSeriesId(String seriesTitle, String seriesAuthor, String episodeTitle) {
        String seriesKey = seriesTitle;
        if (seriesAuthor != null) {
            seriesKey = seriesAuthor + seriesTitle;
        }
        String seriesId = episodeTitle;
        if (seriesKey != null) {
            seriesId = seriesKey;
        }
        if (seriesId == null) {
            seriesId = UUID.randomUUID().toString();
        }

        // Only a random UUID makes the id differ between runs; the other keys give the same id for
        // the same tags.
        int id = seriesId.hashCode();

        // series ids of local files are kept negative
        id = id >= 0 ? 0 - id : id;
        return String.valueOf(id);
    }

    /**
     * For each series id, scans its episodes' image URLs and takes art from the first file that
     * yields a bitmap; the series row's image and colour columns are updated only when art is
     * found.
     */
    private static void updateFilesystemPlaylistsImages(Context context, ArrayList<String> seriesIds) {

        String seriesIdsCsv = StringUtils.arrayToCommaSeparetedString(seriesIds);
        for (String seriesId : seriesIds) {
            ArrayList<String> filesUrisList = QueryHelper.getAllEpisodesImageUrlsFromSeries(context, seriesId);
            Image seriesArt = null;
            // The break below stops the scan at the first file with art; null URLs and files that
            // throw are skipped.
            for (String fileAddress : filesUrisList) {

                if (fileAddress != null) {
                    Uri fileUri = Uri.parse(fileAddress);
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    try {
                        mediaMetadataRetriever.setDataSource(context, fileUri);
                        Bitmap bitmap = ImageUtils.extractArt(context, fileUri.toString(), false, mediaMetadataRetriever);
                        if (bitmap != null) {
                            // The fallback colour here is keyed by series id, whereas
                            // parseEpisodeFromMetadata keys it by series title.
                            int fallbackColor = Color.parseColor(ColorUtils.getColorBasedOnStringKey(seriesId));
                            seriesArt = new Image();
                            seriesArt.palette = ColorUtils.bitmapToPallete(bitmap, fallbackColor);
                            seriesArt.url = fileUri.toString();
                        }
                    } catch (Exception e) {
                        Alog.e(TAG, "failed to update filesystem image");
                    }
                    try {
                        mediaMetadataRetriever.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (seriesArt != null) {
                        break;
                    }
                }
            }

            // When no file yields art, the series row is left unchanged.
            if (seriesArt != null) {
                ContentValues cv = new ContentValues();
                cv.put("series_image_url", seriesArt.url);
                cv.put("series_image_url_base", seriesArt.urlBase);
                cv.put("series_image_sufix", seriesArt.suffix);
                cv.put("series_color", seriesArt.color1());
                cv.put("series_color_2", seriesArt.color2());
                context.getContentResolver().update(ApiContract.Series.getSeriesUri(seriesId), cv, null, null);
            }
        }
    }
}
