/*
 * Serves the app's podcast library to Android Auto, its media simulator and this app's own package
 * through the MediaBrowserServiceCompat browse protocol. onGetRoot admits only those clients and
 * returns the root. onLoadChildren sends each parent media id to a loader that detaches the
 * Result, queries the content provider on the disk-IO executor, turns the rows into browsable or
 * playable MediaItems and posts sendResult back to the main thread. On creation the service reuses
 * the media session token held by MediaSessionHelper and builds a RemoteControl for the last
 * played episode, whose artwork arrives later through an image-loading listener. The static row
 * limits it appends to queries can be lowered in onGetRoot for older Android Auto versions.
 */
package fm.player.auto;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.media.MediaBrowserServiceCompat;

import fm.player.R;
import fm.player.bitmaputils.ImageFetcher;
import fm.player.data.SeriesSortOrderPreferences;
import fm.player.data.common.ColumnIndexCache;
import fm.player.data.common.DataUtils;
import fm.player.data.providers.ApiContract.Channels;
import fm.player.data.providers.ApiContract.Episodes;
import fm.player.data.providers.ApiContract.Selections;
import fm.player.data.providers.ApiContract.Series;
import fm.player.data.providers.EpisodesSeriesQuery;
import fm.player.data.providers.SeriesQuery;
import fm.player.data.settings.Settings;
import fm.player.playback.EpisodeHelper;
import fm.player.playback.MediaSessionHelper;
import fm.player.playback.PlaybackService;
import fm.player.playback.RemoteControl;
import fm.player.ui.utils.ImageUtils;
import fm.player.utils.Alog;
import fm.player.utils.AppExecutors;
import fm.player.utils.DateTimeUtils;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.PrefUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;


public class AutoMediaBrowserService extends MediaBrowserServiceCompat {

    private static final String TAG = "AutoMediaBrowserService";

    /**
     * Row limits are kept as strings because they are appended to provider URIs as the "limit"
     * query parameter. They are static and not final, so the smaller values set in onGetRoot stay
     * in effect for every later query in the process, because nothing here restores them.
     */
    private static String LOADER_LIMIT = "500";
    private static String LOADER_LIMIT_SERIES = "100";
    private static String LOADER_LIMIT_EPISODES = "250";
    private static String LOADER_LIMIT_SERIES_EPISODES = "100";
    private static String LOADER_LIMIT_CATEGORY_EPISODES = "100";
    private static String LOADER_LIMIT_PLAYLIST_EPISODES = "100";
    private static String LOADER_LIMIT_HISTORY = "10";

    /**
     * Threshold compared against the installed Android Auto versionCode. Versions below it get the
     * smaller limits in onGetRoot.
     */
    private final static int MIN_VERSION_FOR_BIGGER_LIMITS = 29574923;
    public static final String ANDROID_AUTO_PACKAGE_NAME = "com.google.android.projection.gearhead";
    public static final String ANDROID_AUTO_SIMULATOR_PACKAGE_NAME = "com.google.android.mediasimulator";
    /**
     * Set in onCreate. It stays 0 when Android Auto is not installed, and onGetRoot reads 0 as an
     * unknown version and keeps the larger limits.
     */
    private int mAndroidAutoAppVersion = 0;

    /**
     * Created in connectRemoteControl only when a last episode exists, so it may be null. The
     * image listener and onDestroy both check for null first.
     */
    RemoteControl mRemoteControl;
    /**
     * Artwork for the remote control. It is null until the image fetcher reports a bitmap or a
     * miss, so the first setRemoteControlPlayingIcon call in connectRemoteControl may pass null.
     */
    Bitmap mIconRemoteControl;
    private Bitmap mPlaceHolderImage;

    /**
     * Created lazily by runOnMainThread and then reused for every post to the main looper.
     */
    private Handler mainThread = null;

    /**
     * Decodes the bundled placeholder asset once and caches it. If opening fails, the IOException
     * is only printed and the field stays null, so the next call tries again. Callers can
     * therefore receive null. If the stream opens but cannot be decoded, decodeStream also leaves
     * null.
     */
    private Bitmap getPlaceHolderImage() {
        if(mPlaceHolderImage == null) {
            // Loading the place holder image
            AssetManager assets = getResources().getAssets();
            InputStream istr;
            BufferedInputStream ins = null;
            try {
                ins = new BufferedInputStream(assets.open("images/auto_image_placeholder.png"));
                istr = ins;
                mPlaceHolderImage = BitmapFactory.decodeStream(istr);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Close the stream
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return mPlaceHolderImage;
    }

    /**
     * Receives the result of the loadBigImage call started in connectRemoteControl. Each callback
     * moves its work onto a pooled thread, stores a copy of the bitmap as the remote-control icon
     * and then refreshes the remote with the current episode.
     */
    private final ImageFetcher.ImageFetcherLoadListener mImageFetcherLoadListener = new ImageFetcher.ImageFetcherLoadListener() {
        @Override
        public void imageLoaded(final Bitmap bitmap, String imageUrl) {
            AppExecutors.getINSTANCE().getThreads(1).execute(() -> {
                // The icon is a copy of the delivered bitmap, so the image fetcher's bitmap is not
                // handed to the remote control directly.
                mIconRemoteControl = ImageUtils.copyBitmap(bitmap);
                if (mRemoteControl != null) {
                    mRemoteControl.setRemoteControlPlayingIcon(mIconRemoteControl);
                    try {
                        final PlaybackService playbackService = PlaybackService.getInstance();
                        // Passes player state 3 when no PlaybackService instance exists, matching
                        // the fallback in connectRemoteControl. Any exception from the refresh is
                        // printed and swallowed, so a failed update leaves the icon set but the
                        // remote unchanged.
                        mRemoteControl.updateRemote(null, PlaybackService.getEpisodeHelper(AutoMediaBrowserService.this), playbackService == null ? 3 : playbackService.getPlayerState());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void imageNotFound(String imageUrl) {
            AppExecutors.getINSTANCE().getThreads(1).execute(() -> {
                // On a missing image the placeholder is copied instead. If the placeholder itself
                // failed to load, this passes null to copyBitmap.
                mIconRemoteControl = ImageUtils.copyBitmap(getPlaceHolderImage());
                if (mRemoteControl != null) {
                    mRemoteControl.setRemoteControlPlayingIcon(mIconRemoteControl);
                    try {
                        final PlaybackService playbackService = PlaybackService.getInstance();
                        mRemoteControl.updateRemote(null, PlaybackService.getEpisodeHelper(AutoMediaBrowserService.this), playbackService == null ? 3 : playbackService.getPlayerState());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * The loaders run on background executors, but the Result has to be completed from the main
     * thread. Every sendResult therefore goes through this post rather than being called directly.
     */
    private void runOnMainThread(Runnable r) {
        if (mainThread == null) {
            mainThread = new Handler(Looper.getMainLooper());
        }
        mainThread.post(r);
    }

    /**
     * Builds one browsable category item per channel for a logged-in user. When the user is logged
     * out it still sends an empty list, so the detached Result is always completed.
     */
    private void runLoadCategories(final Result<List<MediaBrowserCompat.MediaItem>> result) {
        ArrayList<MediaBrowserCompat.MediaItem> mediaItems = new ArrayList<>();

        if (Settings.getInstance(getBaseContext()).isLoggedIn()) {

            final Uri channels = Channels.getChannelsUri();
            final String[] projection = new String[]{"_id",
                    "channel_id",
                    "channel_title",
                    "channel_short_title"};

            // Keeps channels flagged as custom subscriptions and excludes two ids. One is the
            // user's prime channel id from Settings and the other is the fixed id "-7", bound
            // through the three selection arguments in that order.
            StringBuilder where = new StringBuilder();
            where.append("channel_is_custom_subscription=?");
            where.append(" AND ");
            where.append("channel_id IS NOT ?");
            where.append(" AND ");
            where.append("channel_id IS NOT ?");

            String[] selectionArgs = new String[3];
            selectionArgs[0] = "1";
            selectionArgs[1] = Settings.getInstance(getApplicationContext()).getUserPrimeChannelId();
            selectionArgs[2] = "-7";

            Cursor cursor = getContentResolver().query(channels, projection, where.toString(), selectionArgs, null);

            // moveToFirst returns false for an empty result. That skips the loop but still reaches
            // the close below.
            if (cursor != null && cursor.moveToFirst()) {

                // Caches the column indexes looked up by name, so each name is resolved once
                // rather than on every row. It is cleared once all rows have been read.
                ColumnIndexCache cache = new ColumnIndexCache();

                while (!cursor.isAfterLast()) {

                    String channelId = cursor.getString(cache.getColumnIndex(cursor, "channel_id"));
                    String channelTitle = cursor.getString(cache.getColumnIndex(cursor, "channel_title"));
                    String channelShortTitle = cursor.getString(cache.getColumnIndex(cursor, "channel_short_title"));

                    // The short title wins whenever it is non-empty. For example, a row with title
                    // "Technology News" and short title "Tech" becomes a category called "Tech".
                    if (!TextUtils.isEmpty(channelShortTitle)) {
                        channelTitle = channelShortTitle;
                    }

                    mediaItems.add(buildCategoryItem(channelId, channelTitle));

                    cursor.moveToNext();
                }

                cache.clear();
            }

            if (cursor != null) {
                cursor.close();
            }
        }

        Alog.addLogMessage(TAG, "loadCategories send result items count: " + mediaItems.size());
        runOnMainThread(() -> result.sendResult(mediaItems));
    }

    /**
     * Builds the top level shown under the root. The downloads node is always first. The
     * following-series, playlists and categories nodes are added in that order only for a
     * logged-in user, so a logged-out user sees a single entry.
     */
    private void runLoadRoot(Result<List<MediaBrowserCompat.MediaItem>> result) {
        ArrayList<MediaBrowserCompat.MediaItem> mediaItems = new ArrayList<>();

        mediaItems.add(buildRootItem("__DOWNLOADS__", R.string.auto_downloads));

        if (Settings.getInstance(getBaseContext()).isLoggedIn()) {
            mediaItems.add(buildRootItem("__SUBSCRIPTIONS_SERIES__", R.string.series_following));
            mediaItems.add(buildRootItem("__PLAYLISTS__", R.string.auto_playlists));
            mediaItems.add(buildRootItem("__CATEGORIES__", R.string.auto_categories));
        }

        runOnMainThread(() -> result.sendResult(mediaItems));
    }

    /**
     * Builds the playable episode list for every parent id that onLoadChildren does not handle
     * itself. It chooses the URI, filter, sort order, row limit and channel id from the parent id,
     * then runs one query and maps each row through buildEpisodeItem.
     */
    private void runLoadEpisodes(String parentMediaId, Result<List<MediaBrowserCompat.MediaItem>> result) {

        // This global sort order is only a default. Every matching branch below replaces it with a
        // per-channel or per-series setting.
        String sortOrder = DataUtils.sortOrderToQueryParam(Settings.getInstance(getBaseContext()).getSortOrder());
        String where;

        // With played episodes shown, the filter accepts play_played of NULL, 0 or 1. Otherwise a
        // row passes when it has no played mark and was published after the series' played-until
        // time (or that time is unset), or when it is explicitly marked 0.
        if (Settings.getInstance(getBaseContext()).getShowPlayedEpisodes()) {
            where = " ( play_played IS NULL OR play_played IS 0 OR play_played IS 1 ) ";
        } else {
            where = "( (  ( play_played IS NULL   )  AND ( series_settings_played_until IS NULL OR episode_published_at > series_settings_played_until) )  OR play_played IS 0 )";
        }

        // The downloaded-only filter applies when the preference is on, or when the mobile-only
        // variant is on and the device is currently on a mobile network. In that case only rows
        // with episode_state_id 3 are kept.
        boolean filterDownloaded = PrefUtils.isShowDownloadedOnly(getBaseContext()) || (Settings.getInstance(getBaseContext()).isShowDownloadedOnlyWhileOn3G4G() && DeviceAndNetworkUtils.isOnMobile(getBaseContext()));

        if (filterDownloaded) {
            where += " AND episode_state_id = 3";
        }

        // Branches that set no limit of their own use LOADER_LIMIT_EPISODES. channelsId stays null
        // for the series branch and is passed through to every episode media id.
        String limit = LOADER_LIMIT_EPISODES;
        Uri episodes = null;
        String[] selectionArgs = null;
        String channelsId = null;


        // The subscriptions feed reads all episodes of subscribed series and takes its sort mode
        // from channel "-7". Unless the downloaded-only filter is already on, the CASE prefix
        // sorts state-3 episodes ahead of the rest before the chosen order applies.
        if ("__SUBSCRIPTIONS_EPISODES__".equals(parentMediaId)) {
            Uri channelUri = Channels.getChannelUri("-7");
            channelsId = channelUri.toString();
            episodes = Episodes.getEpisodesUri();
            int sortMode = DataUtils.getEpisodesSortOrderForChannel(getBaseContext(), Channels.getChannelUri("-7"));
            sortOrder = DataUtils.sortOrderToQueryParam(sortMode);
            if (!filterDownloaded) {
                sortOrder = "CASE WHEN episode_state_id = 3 THEN 0 ELSE 1 END, " + sortOrder;
            }

            where = "series_is_subscribed=?  AND " + where;
            selectionArgs = new String[]{"1"};
        } else if ("__PLAY_LATER__".equals(parentMediaId)) {
            episodes = Episodes.getPlayLaterEpisodesUri();
            channelsId = Channels.getPlayLaterUri().toString();
            int sortMode = DataUtils.getEpisodesSortOrderForChannel(getBaseContext(), Channels.getPlayLaterUri());
            sortOrder = DataUtils.sortOrderToQueryParam(sortMode);
            // For selection-based lists, sort mode 1 orders by selections_rank descending and mode
            // 2 ascending, and that rank is placed before the mapped sort order. Other modes use
            // the mapped order alone.
            if (sortMode == 1) {
                sortOrder = "selections_rank DESC, " + sortOrder;
            } else if (sortMode == 2) {
                sortOrder = "selections_rank ASC, " + sortOrder;
            }
            if (!filterDownloaded) {
                sortOrder = "CASE WHEN episode_state_id = 3 THEN 0 ELSE 1 END, " + sortOrder;
            }
        } else if ("__DOWNLOADS__".equals(parentMediaId)) {
            // The downloads node reads the selections of channel "-9". It gets no state-3 prefix,
            // unlike the subscription, series, category and playlist lists.
            episodes = Selections.getSelectionsEpisodesSeriesUri();
            Uri channelUri = Channels.getChannelUri("-9");
            channelsId = channelUri.toString();
            int sortMode = DataUtils.getEpisodesSortOrderForChannel(getBaseContext(), channelUri);
            sortOrder = DataUtils.sortOrderToQueryParam(sortMode);
            if (sortMode == 1) {
                sortOrder = "selections_rank DESC, " + sortOrder;
            } else if (sortMode == 2) {
                sortOrder = "selections_rank ASC, " + sortOrder;
            }

            where = "selections.selections_channel_id=?  AND " + where;
            selectionArgs = new String[]{"-9"};
        } else if ("__HISTORY__".equals(parentMediaId)) {
            // History uses its own limit of 10, which onGetRoot never changes. It reads the
            // history URI without any extra where clause.
            limit = LOADER_LIMIT_HISTORY;
            episodes = Episodes.getHistoryEpisodesUri();
            channelsId = Channels.getHistoryUri().toString();
            int sortMode = DataUtils.getEpisodesSortOrderForChannel(getBaseContext(), Channels.getHistoryUri());
            sortOrder = DataUtils.sortOrderToQueryParam(sortMode);
            if (sortMode == 1) {
                sortOrder = "selections_rank DESC, " + sortOrder;
            } else if (sortMode == 2) {
                sortOrder = "selections_rank ASC, " + sortOrder;
            }
        } else if (parentMediaId.startsWith("series/")) {
            limit = LOADER_LIMIT_SERIES_EPISODES;
            String seriesID = MediaIDHelper.extractSeriesIDFromMediaID(parentMediaId);
            episodes = Series.getSeriesEpisodesUri(seriesID);
            int sortMode = SeriesSortOrderPreferences.getSortOrder(getBaseContext(), seriesID);
            sortOrder = DataUtils.sortOrderToQueryParam(sortMode);
            if (!filterDownloaded) {
                sortOrder = "CASE WHEN episode_state_id = 3 THEN 0 ELSE 1 END, " + sortOrder;
            }
        } else if (parentMediaId.startsWith("category/")) {
            // Category and playlist branches leave episodes null when no channel id can be
            // extracted. That falls through to the empty result below.
            limit = LOADER_LIMIT_CATEGORY_EPISODES;
            String channelID = MediaIDHelper.extractCategoryChannelIDFromMediaID(parentMediaId);
            if (!TextUtils.isEmpty(channelID)) {
                Uri channelUri = Channels.getChannelUri(channelID);
                channelsId = channelUri.toString();
                episodes = Channels.getEpisodesFromChannelUri(channelUri);
                int sortMode = DataUtils.getEpisodesSortOrderForChannel(getBaseContext(), channelUri);
                sortOrder = DataUtils.sortOrderToQueryParam(sortMode);
                if (!filterDownloaded) {
                    sortOrder = "CASE WHEN episode_state_id = 3 THEN 0 ELSE 1 END, " + sortOrder;
                }
            }
        } else if (parentMediaId.startsWith("playlist/")) {
            limit = LOADER_LIMIT_PLAYLIST_EPISODES;
            String channelID = MediaIDHelper.extractPlaylistChannelIDFromMediaID(parentMediaId);
            if (!TextUtils.isEmpty(channelID)) {
                Uri channelUri = Channels.getChannelUri(channelID);
                channelsId = channelUri.toString();
                episodes = Selections.getSelectionsEpisodesSeriesUri();
                int sortMode = DataUtils.getEpisodesSortOrderForChannel(getBaseContext(), channelUri);
                sortOrder = DataUtils.sortOrderToQueryParam(sortMode);
                if (sortMode == 1) {
                    sortOrder = "selections_rank DESC, " + sortOrder;
                } else if (sortMode == 2) {
                    sortOrder = "selections_rank ASC, " + sortOrder;
                }
                if (!filterDownloaded) {
                    sortOrder = "CASE WHEN episode_state_id = 3 THEN 0 ELSE 1 END, " + sortOrder;
                }

                where = "selections.selections_channel_id=?  AND " + where;
                selectionArgs = new String[]{channelID};
            }
        }

        // Reached for any unrecognised parent id and for a category or playlist id with no
        // channel. The Result was already detached, so it must still be completed, here with an
        // empty list.
        if (episodes == null) {
            runOnMainThread(() -> result.sendResult(new ArrayList<>()));
            return;
        }

        final Uri episodesUri = episodes.buildUpon()
                .appendQueryParameter("limit", limit)
                .build();

        final String[] projection = EpisodesSeriesQuery.projectionEpisodes();

        ArrayList<MediaBrowserCompat.MediaItem> mediaItems = new ArrayList<>();
        // The projection and the EPISODES_VIEW_* indexes used below come from the same query
        // class, so the columns are read by position rather than by name.
        Cursor cursor = getContentResolver().query(episodesUri, projection, where, selectionArgs, sortOrder);

        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                String publishedAt = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_PUBLISHED_AT);

                String duration = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_DURATION);
                int durationReal = cursor.getInt(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_DURATION_REAL);

                // A measured duration, when positive, replaces the listed one. For example, a
                // listed "1800" with a real duration of 1795 becomes "1795".
                if (durationReal > 0) {
                    duration = String.valueOf(durationReal);
                }

                int episodeState = cursor.getInt(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_STATE_ID);
                int playLatestPosition = cursor.getInt(EpisodesSeriesQuery.EPISODES_VIEW_PLAY_LATEST_POSITION);
                // Only a stored value of exactly 1 counts as played. NULL reads as 0 through
                // getInt, so it counts as not played.
                boolean playPlayed = cursor.getInt(EpisodesSeriesQuery.EPISODES_VIEW_PLAY_PLAYED) == 1;

                mediaItems.add(buildEpisodeItem(
                        cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_ID),
                        cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_TITLE),
                        cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_IMAGE_URL_BASE),
                        channelsId,
                        duration,
                        publishedAt,
                        episodeState,
                        cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_SERIES_ID),
                        playLatestPosition,
                        playPlayed
                ));

                cursor.moveToNext();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        Alog.addLogMessage(TAG, "loadEpisodes send result items count: " + mediaItems.size());
        runOnMainThread(() -> result.sendResult(mediaItems));
    }

    private void runLoadPlaylists(final Result<List<MediaBrowserCompat.MediaItem>> result) {
        ArrayList<MediaBrowserCompat.MediaItem> mediaItems = new ArrayList<>();

        if (Settings.getInstance(getBaseContext()).isLoggedIn()) {
            mediaItems.add(buildRootItem("__PLAY_LATER__", R.string.auto_play_later));

            String userLikesChannelId = Settings.getInstance(getApplicationContext()).getUserLikesChannelId();
            mediaItems.add(buildPlaylistItem(TextUtils.isEmpty(userLikesChannelId) ? "-10" : userLikesChannelId, getString(R.string.dialog_likes_intro_title)));

            mediaItems.add(buildRootItem("__HISTORY__", R.string.auto_history));

            final Uri channels = Channels.getChannelsUri();
            final String[] projection = new String[]{"_id",
                    "channel_id",
                    "channel_title",
                    "channel_short_title"};

            StringBuilder where = new StringBuilder();
            where.append("( channel_type=?");
            where.append(" OR channel_type=? )");
            where.append(" AND ");
            where.append("channel_id IS NOT ?");
            where.append(" AND ");
            where.append("channel_id IS NOT ?");
            String[] selectionArgs = new String[4];
            selectionArgs[0] = "playlist";
            selectionArgs[1] = "file_system_playlist";
            selectionArgs[2] = Settings.getInstance(getApplicationContext()).getUserPlaysChannelId();
            selectionArgs[3] = Settings.getInstance(getApplicationContext()).getUserPlayLaterChannelId();

            Cursor cursor = getContentResolver().query(channels, projection, where.toString(), selectionArgs, null);

            if (cursor != null && cursor.moveToFirst()) {

                ColumnIndexCache cache = new ColumnIndexCache();

                while (!cursor.isAfterLast()) {

                    String channelId = cursor.getString(cache.getColumnIndex(cursor, "channel_id"));
                    String channelTitle = cursor.getString(cache.getColumnIndex(cursor, "channel_title"));
                    String channelShortTitle = cursor.getString(cache.getColumnIndex(cursor, "channel_short_title"));

                    if (!TextUtils.isEmpty(channelShortTitle)) {
                        channelTitle = channelShortTitle;
                    }

                    mediaItems.add(buildPlaylistItem(channelId, channelTitle));

                    cursor.moveToNext();
                }

                cache.clear();
            }

            if (cursor != null) {
                cursor.close();
            }
        }

        Alog.addLogMessage(TAG, "loadPlaylists send result items count: " + mediaItems.size());
        runOnMainThread(() -> result.sendResult(mediaItems));
    }

    private void runLoadSeries(final Result<List<MediaBrowserCompat.MediaItem>> result) {
        ArrayList<MediaBrowserCompat.MediaItem> mediaItems = new ArrayList<>();

        if (Settings.getInstance(getBaseContext()).isLoggedIn()) {
            mediaItems.add(buildRootItem("__SUBSCRIPTIONS_EPISODES__", R.string.auto_subscriptions_episodes_order_latest));

            Uri uri = Channels.getChannelUri("-7");
            Uri seriesUri = Episodes.getEpisodesDistinctSeriesUri();

            int sortMode = DataUtils.getSeriesSortOrderForChannel(getBaseContext(), uri);
            String sortOrder = DataUtils.sortOrderSeriesToQueryParam(getBaseContext(), sortMode);

            final Uri seriesMostRecentUnplayedPublishedAt = seriesUri.buildUpon()
                    .appendQueryParameter("limit", LOADER_LIMIT_SERIES)
                    .build();

            Cursor cursor = getContentResolver().query(seriesMostRecentUnplayedPublishedAt, SeriesQuery.PROJECTION_SERIES_VIEW,
                    "(series_is_subscribed=? AND channel_is_custom_subscription=? )",
                    new String[]{"1", "1"},
                    sortOrder);

            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    String seriesId = cursor.getString(SeriesQuery.SERIES_VIEW_SERIES_ID);
                    String seriesTitle = cursor.getString(SeriesQuery.SERIES_VIEW_SERIES_TITLE);

                    String timeAgoShort = cursor.getString(SeriesQuery.SERIES_VIEW_LATEST_UNPLAYED_PUBLISHED_AT);

                    if (!TextUtils.isEmpty(timeAgoShort)) {
                        timeAgoShort = DateTimeUtils.getTimeAgoShort(getBaseContext(), timeAgoShort);
                    } else {
                        timeAgoShort = null;
                    }

                    mediaItems.add(buildSeriesItem(
                            cursor.getString(SeriesQuery.SERIES_VIEW_SERIES_ID),
                            cursor.getString(SeriesQuery.SERIES_VIEW_SERIES_TITLE),
                            timeAgoShort,
                            cursor.getString(SeriesQuery.SERIES_VIEW_SERIES_IMAGE_URL_BASE)));

                    cursor.moveToNext();
                }
            }

            if (cursor != null) {
                cursor.close();
            }
        }

        Alog.addLogMessage(TAG, "loadSeries send result items count: " + mediaItems.size());
        runOnMainThread(() -> result.sendResult(mediaItems));
    }

    /**
     * Browsable node with only a fixed media id and a localized title. The id is routed back
     * through onLoadChildren when the user opens it.
     */
    private MediaBrowserCompat.MediaItem buildRootItem(String mediaId, int stringId) {
        String title = getString(stringId);
        MediaDescriptionCompat description = new MediaDescriptionCompat.Builder()
                .setMediaId(mediaId)
                .setTitle(title)
                .build();
        return new MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE);
    }

    /**
     * The icon comes only from the disk cache, keyed by image base URL plus series id, and falls
     * back to the placeholder. No network fetch is started here, so uncached art stays as the
     * placeholder in this list.
     */
    private MediaBrowserCompat.MediaItem buildSeriesItem(String id, String title, String subtitle, String imageUrlBase) {
        final ImageFetcher fetcher = ImageFetcher.getInstance(this);

        Bitmap cached = fetcher.getBitmapFromDiskCache(ImageFetcher.createCacheKeyName(imageUrlBase, id));
        Bitmap bitmap = cached != null ? cached : getPlaceHolderImage();

        String seriesMediaId = MediaIDHelper.createSeriesID(id);
        MediaDescriptionCompat description = new MediaDescriptionCompat.Builder()
                .setMediaId(seriesMediaId)
                .setTitle(title)
                .setSubtitle(subtitle)
                .setIconBitmap(bitmap)
                .build();
        return new MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE);
    }

    /**
     * Builds a playable episode. Art is looked up by image base URL and series id, so every
     * episode of a series shares one cached image. The subtitle parameter carries the duration
     * string chosen in runLoadEpisodes, and latestPublishedAt is passed in but not read here.
     */
    private MediaBrowserCompat.MediaItem buildEpisodeItem(String id, String title, String imageUrlBase, String channelsId, String subtitle, String latestPublishedAt, int episodeState, String seriesID, int playLatestPosition, boolean playPlayed) {
        final ImageFetcher fetcher = ImageFetcher.getInstance(this);
        Bitmap cached = fetcher.getBitmapFromDiskCache(ImageFetcher.createCacheKeyName(imageUrlBase, seriesID));
        Bitmap bitmap = cached != null ? cached : getPlaceHolderImage();

        Bundle extras = new Bundle();

        // Durations that are empty or not numeric leave durationInt at 0. That suppresses the
        // completion percentage below but not the partially-played status.
        int durationInt = 0;
        try {
            if (!TextUtils.isEmpty(subtitle)) {
                durationInt = Integer.parseInt(subtitle);
            }
        } catch (NumberFormatException nfe) {
            // Not a number, duration stays 0
        }

        // Playback status: 2 fully played, 1 partially played, 0 not played
        if (playPlayed) {
            extras.putInt("android.media.extra.PLAYBACK_STATUS", 2);
        } else if (playLatestPosition > 0) {
            extras.putInt("android.media.extra.PLAYBACK_STATUS", 1);

            if (durationInt > 0) {
                // The ratio is clamped to the range 0 to 1. For example, position 300 with
                // duration 1200 gives 0.25, and position 1500 with duration 1200 gives 1.0.
                extras.putDouble("androidx.media.MediaItem.Extras.COMPLETION_PERCENTAGE", Math.max(0.0, Math.min(1.0, (double) playLatestPosition / (double) durationInt)));
            }
        } else {
            extras.putInt("android.media.extra.PLAYBACK_STATUS", 0);
        }

        StringBuilder subtitleStringBuilder = new StringBuilder();

        if (!TextUtils.isEmpty(subtitle)) {
            subtitleStringBuilder.append(DateTimeUtils.secondsToDurationText(this, subtitle, true));
        }

        // Any state other than 3, the state the downloaded-only filter keeps, adds a separator and
        // the broadcast label. With an empty duration the subtitle then starts with the separator.
        if(episodeState != 3) {
            subtitleStringBuilder.append(" \u2022 ").append(getString(R.string.concise_episode_broadcast));
        }

        // The channel id string is embedded in the media id, so playback started from this item
        // can tell which list it came from. For the series list it is null.
        String episodeMediaId = MediaIDHelper.createEpisodeMediaID(id, channelsId);
        String newSubtitle = subtitleStringBuilder.toString();

        MediaDescriptionCompat description = new MediaDescriptionCompat.Builder()
                .setMediaId(episodeMediaId)
                .setTitle(title)
                .setSubtitle(newSubtitle)
                .setIconBitmap(bitmap)
                .setExtras(extras)
                .build();

        return new MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);
    }

    private MediaBrowserCompat.MediaItem buildCategoryItem(String id, String title) {
        String categoryMediaId = MediaIDHelper.createCategoryID(id);
        MediaDescriptionCompat description = new MediaDescriptionCompat.Builder()
                .setMediaId(categoryMediaId)
                .setTitle(title)
                .build();
        return new MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE);
    }

    /**
     * Playlist nodes wrap a channel id in a playlist media id. runLoadEpisodes later pulls that
     * channel id back out and queries the selections for it.
     */
    private MediaBrowserCompat.MediaItem buildPlaylistItem(String id, String title) {
        String channelMediaId = MediaIDHelper.createPlaylistID(id);
        MediaDescriptionCompat description = new MediaDescriptionCompat.Builder()
                .setMediaId(channelMediaId)
                .setTitle(title)
                .build();
        return new MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE);
    }

    /**
     * The four load helpers all log the request and persist the log, then detach the Result before
     * returning. Detaching lets the query finish on the disk-IO executor and complete the Result
     * later from runOnMainThread.
     */
    private void loadCategories(String parentMediaId, final Result<List<MediaBrowserCompat.MediaItem>> result) {
        Alog.addLogMessage(TAG, "loadCategories, parentId: " + parentMediaId);
        Alog.saveLogs(this);

        result.detach();

        AppExecutors.getINSTANCE().getDiskIO().execute(() -> runLoadCategories(result));
    }

    private void loadPlaylists(String parentMediaId, final Result<List<MediaBrowserCompat.MediaItem>> result) {
        Alog.addLogMessage(TAG, "loadPlaylists, parentId: " + parentMediaId);
        Alog.saveLogs(this);

        result.detach();

        AppExecutors.getINSTANCE().getDiskIO().execute(() -> runLoadPlaylists(result));
    }

    private void loadSeries(String parentMediaId, final Result<List<MediaBrowserCompat.MediaItem>> result) {
        Alog.addLogMessage(TAG, "loadSeries, parentId: " + parentMediaId);
        Alog.saveLogs(this);

        result.detach();

        AppExecutors.getINSTANCE().getDiskIO().execute(() -> runLoadSeries(result));
    }

    private void loadEpisodes(String parentMediaId, final Result<List<MediaBrowserCompat.MediaItem>> result) {
        Alog.addLogMessage(TAG, "loadEpisodes, parentId: " + parentMediaId);

        Alog.saveLogs(this);

        result.detach();

        AppExecutors.getINSTANCE().getDiskIO().execute(() -> runLoadEpisodes(parentMediaId, result));
    }

    /**
     * The remote-control setup runs off the calling thread, so onCreate does not wait on looking
     * up the last episode or on RemoteControl construction.
     */
    private void setupRemoteControl() {
        AppExecutors.getINSTANCE().getThreads(1).execute(() -> connectRemoteControl());
    }

    /**
     * Does nothing except log when there is no last episode helper. Otherwise it creates the
     * RemoteControl, attaches it to the possibly null PlaybackService, applies the current icon
     * and lock-screen-art setting, and refreshes it.
     */
    private void connectRemoteControl() {
        PlaybackService playbackService = PlaybackService.getInstance();
        EpisodeHelper lastHelper = PlaybackService.getEpisodeHelper(AutoMediaBrowserService.this);

        if (lastHelper != null) {
            Alog.addLogMessage(TAG, "setupRemoteControl setAutoService: lastHelper: " + lastHelper.toString());
            try {
                // mRemoteControl is assigned before the image load below starts, so the listener
                // finds it when the artwork arrives. Failures during setup are printed and
                // swallowed, and the image load still runs.
                mRemoteControl = new RemoteControl(AutoMediaBrowserService.this);
                mRemoteControl.addRemoteControl(playbackService, null, lastHelper);
                mRemoteControl.setRemoteControlPlayingIcon(mIconRemoteControl);
                mRemoteControl.setShowLockscreenArt(Settings.getInstance(AutoMediaBrowserService.this).display().isShowLockcreenArt());
                mRemoteControl.updateRemote(null, lastHelper, playbackService == null ? 3 : playbackService.getPlayerState());
            } catch (Exception e) {
                e.printStackTrace();
            }
            final ImageFetcher fetcher = ImageFetcher.getInstance(AutoMediaBrowserService.this);
            // The ImageView is created only to satisfy loadBigImage. The artwork reaches the
            // remote control through mImageFetcherLoadListener, which replaces the icon set above.
            fetcher.loadBigImage(lastHelper.getSeriesId(), lastHelper.getSeriesImageUrl(), lastHelper.getSeriesImageUrlBase(), lastHelper.getSeriesImageSuffix(), new ImageView(AutoMediaBrowserService.this), mImageFetcherLoadListener);
        } else {
            Alog.addLogMessage(TAG, "setupRemoteControl: lastHelper is null");
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Registers this service with the shared session helper, which onDestroy clears again.
        // Browser clients can only connect after the session token is set, so it is set during
        // creation.
        MediaSessionHelper.getInstance(this).setAutoService(this);
        setSessionToken(MediaSessionHelper.getMediaSession(this).getSessionToken());

        Alog.addLogMessage(TAG, "MediaSession setSessionToken");

        try {
            PackageManager pm = getPackageManager();
            // Looking up the Android Auto package fills mAndroidAutoAppVersion. When the package
            // is missing, NameNotFoundException is printed and the version stays 0.
            PackageInfo mAndroidAutoPackageInfo = pm.getPackageInfo(ANDROID_AUTO_PACKAGE_NAME, PackageManager.GET_SIGNATURES);
            mAndroidAutoAppVersion = mAndroidAutoPackageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        setupRemoteControl();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the registration before releasing the shared session helper.
        MediaSessionHelper.getInstance(this).setAutoService(null);
        MediaSessionHelper.getInstance(this).release();

        // The remote control is removed only when one was created and no PlaybackService instance
        // exists. Otherwise it is left in place.
        if (mRemoteControl == null || PlaybackService.getInstance() != null) {
            return;
        }

        try {
            mRemoteControl.removeRemoteControl();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, Bundle rootHints) {
        Alog.addLogMessage(TAG, "onGetRoot, clientPackage: " + clientPackageName);
        Alog.saveLogs(this);

        // Returning null refuses the connection. Only Android Auto, its media simulator and this
        // app's own package receive a root.
        if (!ANDROID_AUTO_PACKAGE_NAME.equals(clientPackageName)
                && !ANDROID_AUTO_SIMULATOR_PACKAGE_NAME.equals(clientPackageName)
                && !getPackageName().equals(clientPackageName)) {
            return null;
        }

        if (ANDROID_AUTO_PACKAGE_NAME.equals(clientPackageName)) {
            /** Older Android Auto app versions get smaller load limits */
            if (mAndroidAutoAppVersion != 0 && mAndroidAutoAppVersion < MIN_VERSION_FOR_BIGGER_LIMITS) {
                LOADER_LIMIT_SERIES = "15";
                LOADER_LIMIT_SERIES_EPISODES = "5";
                LOADER_LIMIT_EPISODES = "15";
                LOADER_LIMIT_CATEGORY_EPISODES = "5";
                LOADER_LIMIT_PLAYLIST_EPISODES = "5";
            }
        }

        // The extras declare content-style support and send a hint value of 1 for both browsable
        // and playable items.
        Bundle extras = new Bundle();
        extras.putBoolean("android.media.browse.CONTENT_STYLE_SUPPORTED", true);
        extras.putInt("android.media.browse.CONTENT_STYLE_BROWSABLE_HINT", 1);
        extras.putInt("android.media.browse.CONTENT_STYLE_PLAYABLE_HINT", 1);

        return new BrowserRoot(MediaIDHelper.MEDIA_ID_ROOT, extras);
    }

    @Override
    public void onLoadChildren(@NonNull String parentMediaId, Result<List<MediaBrowserCompat.MediaItem>> result) {
        Alog.addLogMessage(TAG, "onLoadChildren, parentId: " + parentMediaId);
        Alog.saveLogs(this);

        // The root is answered directly here, using the same detach-then-executor pattern as the
        // load helpers but without their log calls. Every id not matched by these checks,
        // including series, category, playlist and episode-list ids, goes to loadEpisodes, which
        // returns an empty list for ids it does not recognise.
        if ("__ROOT__".equals(parentMediaId)) {
            result.detach();

            AppExecutors.getINSTANCE().getDiskIO().execute(() -> runLoadRoot(result));
        } else if ("__SUBSCRIPTIONS_SERIES__".equals(parentMediaId)) {
            loadSeries(parentMediaId, result);
        } else if ("__CATEGORIES__".equals(parentMediaId)) {
            loadCategories(parentMediaId, result);
        } else if ("__PLAYLISTS__".equals(parentMediaId)) {
            loadPlaylists(parentMediaId, result);
        } else {
            loadEpisodes(parentMediaId, result);
        }
    }
}
