/*
 * Copies a server-supplied User into the app's local state. Account fields go to Settings and
 * counts go to Cache. Series settings, channels, favorites and subscribed series become
 * ContentProviderOperations that are collected in the inherited mBatch list rather than applied
 * here. Followed networks, themes, language and synced settings are written straight away through
 * their helpers in the same pass. parse(User, int) drives the whole sequence, and the static
 * builders for channel and favorite operations can also be called from outside.
 */
package fm.player.data.io.handlers;

import android.content.ContentProviderOperation;
import android.content.ContentProviderOperation.Builder;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import fm.player.ads.AdsEngine;
import fm.player.analytics.AnalyticsUtils;
import fm.player.analytics.FA;
import fm.player.common.LocaleHelper;
import fm.player.data.SeriesSortOrderPreferences;
import fm.player.data.common.ChannelUtils;
import fm.player.data.common.QueryHelper;
import fm.player.data.common.SubscribedNetworksHelper;
import fm.player.data.io.models.Channel;
import fm.player.data.io.models.Favorite;
import fm.player.data.io.models.Owner;
import fm.player.data.io.models.Series;
import fm.player.data.io.models.SeriesSetting;
import fm.player.data.io.models.Theme;
import fm.player.data.io.models.User;
import fm.player.data.providers.ApiContract;
import fm.player.data.providers.Cache;
import fm.player.data.settings.DownloadSettings;
import fm.player.data.settings.Settings;
import fm.player.marketing.MarketingPromoHelper;
import fm.player.premium.PremiumFeatures;
import fm.player.ui.screenshots.TakeScreenshots;
import fm.player.utils.Alog;
import fm.player.utils.FileUtils;
import fm.player.utils.PrefUtils;
import fm.player.utils.ThemesCache;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class UserHandler extends AbstractJSONHandler<User> {

    private static final String TAG = UserHandler.class.getSimpleName();

    public UserHandler(Context context) {
        super(context);
    }

    /**
     * Entry point for a full user sync. A null vo only logs an error and changes nothing.
     * userSubscribedSeriesSinceInSeconds is written into each updated subscribed series row, and
     * parse(User) passes -1.
     */
    public void parse(User vo, int userSubscribedSeriesSinceInSeconds) {

        if (vo != null) {
            String jsonString = vo.toString();
            // Serialising with Gson only feeds the debug log. A failure is logged and the sync
            // carries on.
            try {
                jsonString = new Gson().toJson(vo);
                Alog.addLogMessage(TAG, "User json\n " + jsonString);
            }  catch (Exception e){
                Alog.addLogMessageError(TAG, "User json exception: " +e.getMessage());
            }

            // These setters must stay ahead of the parse steps below, because parseChannels reads
            // the user id, the plays channel id and the play-later channel id back from Settings.
            Settings.getInstance(mContext).setUserId(vo.id);
            Settings.getInstance(mContext).setUserName(vo.name);
            Settings.getInstance(mContext).setUserCreatedAt(vo.createdAt);
            Settings.getInstance(mContext).setUserEmail(vo.email);
            // The confirmed state is only ever set to 1 here. An unconfirmed user leaves whatever
            // value was stored before.
            if (vo.isEmailConfirmed()) {
                Settings.getInstance(mContext).setUserEmailConfirmedState(1);
            }
            Settings.getInstance(mContext).setUserAccess(vo.access);
            Settings.getInstance(mContext).setUserPrimeChannelId(vo.primeChannelID);
            Settings.getInstance(mContext).setUserPlayLaterChannelId(vo.playLaterChannelID);
            Settings.getInstance(mContext).setUserBookmarksChannelId(vo.bookmarksChannelID);
            // A null likes channel id keeps the previously stored id. The other channel ids are
            // overwritten even when null.
            if (vo.likesChannelID != null) {
                Settings.getInstance(mContext).setUserLikesChannelId(vo.likesChannelID);
            }
            Settings.getInstance(mContext).setUserPlaysChannelId(vo.playsChannelID);
            Settings.getInstance(mContext).setUserSeriesSettingsChannelId(vo.seriesSettingsChannelID);
            Settings.getInstance(mContext).setUserMailDigest(vo.mailDigest);
            Settings.getInstance(mContext).setUserSubscriptionsLimit(vo.subscriptionsLimit);
            Settings.getInstance(mContext).setMembership(vo.membership);
            Settings.getInstance(mContext).setUserRole(vo.role);
            Settings.getInstance(mContext).setUserHideAds(vo.hideAds);
            Settings.getInstance(mContext).setAppBundlesLoggedIn(vo.appBundlesLoggedIn);
            Settings.getInstance(mContext).save();

            AnalyticsUtils.trackMembershipPassedTrial(mContext, vo.membership);

            // Can only turn ads off, when the premium no-ads feature is on; see checkAdsSettings.
            checkAdsSettings(mContext);

            MarketingPromoHelper.premiumStatusChanged(mContext);

            FA.updateUserPropertyPurchaseStatus(mContext);

            // Defaults to 1 when the payload has no channel list. Otherwise it is the channel
            // count, plus one if a plays channel id exists. For example, 5 channels and a
            // non-empty plays id give 6.
            int subscriptionChannelsCount = 1;
            if (vo.channels != null) {
                subscriptionChannelsCount = vo.channels.size();
                if (!TextUtils.isEmpty(vo.playsChannelID)) {
                    subscriptionChannelsCount = subscriptionChannelsCount + 1;
                }
            }
            Cache.getInstance(mContext).setSubscriptionChannelsCount(subscriptionChannelsCount);
            // The number of favorites in the payload, or 0 when absent. This includes favorites
            // that parseChannels later skips for a missing slug or title.
            Cache.getInstance(mContext).setStarredChannelsCount(vo.favorites != null ? vo.favorites.length : 0);

            // A new list replaces mBatch on each full parse, so operations held from an earlier
            // call are dropped before the steps below append theirs.
            mBatch = new ArrayList<>();

            // The next three steps only build operations into the batch. The steps after them
            // write to files, preferences or helpers immediately.
            parseSeriesSettings(vo.seriesSettings, mBatch);
            parseChannels(vo, mBatch);
            parseSubscribedSeries(vo, userSubscribedSeriesSinceInSeconds, mBatch);
            parseSubscribedNetworks(vo);
            parseThemes(vo.themes);
            parseUserLanguage(vo.language);
            Settings.getInstance(mContext).parseSyncedSettings(vo.settings);
        } else {
            Alog.addLogMessageError(TAG, "User json object is null");
        }
    }

    /**
     * Builds one insert or update per server series setting. It returns without doing anything
     * when the premium settings feature is off or the list is null. Existing rows are detected by
     * series id against the ids in the series settings table, which are read once before the loop.
     */
    private void parseSeriesSettings(ArrayList<SeriesSetting> seriesSettings, ArrayList<ContentProviderOperation> batch) {

        if (!PremiumFeatures.settings(mContext)) {
            return;
        }

        if (seriesSettings == null) {
            return;
        }

        ArrayList<String> seriesSettingsSeriesIds =  QueryHelper.getSeriesSettingsSeriesIds(mContext);

        for (SeriesSetting seriesSetting : seriesSettings) {

            // Update path. Optional fields are written only when non-null, so a field the server
            // leaves out keeps its local value.
            if (seriesSettingsSeriesIds.contains(seriesSetting.seriesID)) {

                Alog.addLogMessage(TAG, "parseSeriesSettings: update: seriesId: "  + seriesSetting.seriesID);

                Builder builder = ContentProviderOperation.newUpdate(ApiContract.SeriesSettings.getSeriesSettingsUri());

                builder.withValue("series_settings_series_id", seriesSetting.seriesID);

                if (seriesSetting.reduce != null) {
                    builder.withValue("series_settings_audio_reduce_noise", seriesSetting.reduce);
                }
                if (seriesSetting.skip != null) {
                    builder.withValue("series_settings_audio_skip_silence", seriesSetting.skip);
                }
                if (seriesSetting.boost != null) {
                    builder.withValue("series_settings_audio_volume_boost", seriesSetting.boost);
                }
                if (seriesSetting.speed != null) {
                    builder.withValue("series_settings_audio_speed", seriesSetting.speed);
                }

                if (seriesSetting.useCustomAudio != null) {
                    builder.withValue("series_settings_audio_use_settings", seriesSetting.useCustomAudio);
                }

                if (seriesSetting.notify != null) {
                    builder.withValue("series_settings_notifications_enabled", seriesSetting.notify);
                }

                if (seriesSetting.downloadOrder != null) {
                    builder.withValue("series_settings_download_order", DownloadSettings.DownloadOrder.getKey(seriesSetting.downloadOrder));
                }

                // played_until is always written and defaults to 0, so a missing value resets a
                // stored one on update.
                builder.withValue("series_settings_played_until", (seriesSetting.playedUntil != null) ? seriesSetting.playedUntil : 0);

                if (seriesSetting.rank != null) {
                    builder.withValue("series_settings_rank", seriesSetting.rank);
                }

                // The row is chosen by series id. The id is also set as a value, unchanged.
                builder.withSelection("series_settings_series_id=?", new String[]{seriesSetting.seriesID});

                ContentProviderOperation op = builder.build();
                batch.add(op);
            } else {

                Alog.addLogMessage(TAG, "parseSeriesSettings: insert: seriesId: "  + seriesSetting.seriesID);

                // Insert path. It writes the same optional values as the update path, with no
                // selection.
                Builder builder = ContentProviderOperation.newInsert(ApiContract.SeriesSettings.getSeriesSettingsUri());

                builder.withValue("series_settings_series_id", seriesSetting.seriesID);

                if (seriesSetting.reduce != null) {
                    builder.withValue("series_settings_audio_reduce_noise", seriesSetting.reduce);
                }
                if (seriesSetting.skip != null) {
                    builder.withValue("series_settings_audio_skip_silence", seriesSetting.skip);
                }
                if (seriesSetting.boost != null) {
                    builder.withValue("series_settings_audio_volume_boost", seriesSetting.boost);
                }
                if (seriesSetting.speed != null) {
                    builder.withValue("series_settings_audio_speed", seriesSetting.speed);
                }

                if (seriesSetting.useCustomAudio != null) {
                    builder.withValue("series_settings_audio_use_settings", seriesSetting.useCustomAudio);
                }

                if (seriesSetting.notify != null) {
                    builder.withValue("series_settings_notifications_enabled", seriesSetting.notify);
                }

                if (seriesSetting.downloadOrder != null) {
                    builder.withValue("series_settings_download_order", DownloadSettings.DownloadOrder.getKey(seriesSetting.downloadOrder));
                }

                builder.withValue("series_settings_played_until", (seriesSetting.playedUntil != null) ? seriesSetting.playedUntil : 0);

                if (seriesSetting.rank != null) {
                    builder.withValue("series_settings_rank", seriesSetting.rank);
                }

                ContentProviderOperation op = builder.build();
                batch.add(op);
            }

            // The sort order goes through SeriesSortOrderPreferences rather than the batch, for
            // both inserted and updated series.
            if (seriesSetting.order != null) {
                SeriesSortOrderPreferences.saveSortOrderOnThread(mContext, seriesSetting.seriesID, Settings.getSeriesSortOrderKey(seriesSetting.order));
            }
        }

    }

    /**
     * Each followed network id is inserted straight away through the helper, as a string. This
     * method removes no previously followed networks.
     */
    private void parseSubscribedNetworks(User vo) {
        if (vo.followedNetworkIds != null) {
            for (long networkId : vo.followedNetworkIds) {
                SubscribedNetworksHelper.insertSubscribedNetwork(mContext, Long.toString(networkId));
            }
        }
    }

    /**
     * Reconciles local channels and favorites with the server lists. It starts from every local
     * channel id except local file system playlists. It strikes off each server channel that has a
     * slug and title, then deletes whatever is left. Favorites are matched against the stored ones
     * with contains, so Favorite.equals decides which are updates, and stored favorites left
     * unmatched are deleted.
     */
    private void parseChannels(User vo, ArrayList<ContentProviderOperation> batch) {

        ArrayList<String> existingChannelsFromDb = QueryHelper.getAllExceptLocalFileSystemPlaylistsChannelIds(mContext);
        // A copy, so the removals below don't change existingChannelsFromDb, which the loop still
        // uses to choose between insert and update.
        ArrayList<String> channelIdsLeftToDelete = new ArrayList<>(existingChannelsFromDb);
        ArrayList<Favorite> existingFavoritesFromDb = QueryHelper.getAllFavorites(mContext);
        boolean playChannelFound = false;
        String playChannelID = Settings.getInstance(mContext).getUserPlaysChannelId();

        int playlistsCount = 0;
        if (vo.channels != null) {

            // for this account keep only these channels
            if (Settings.getInstance(mContext).getUserId().equals("682")) {
                // When the stored user id is "682", the server list is cut down to the channels
                // with id "2224152", "-6" or the play-later id. The removed channels are never
                // struck off channelIdsLeftToDelete, so they are deleted locally.
                Iterator<Channel> it = vo.channels.iterator();
                while (it.hasNext()) {
                    Channel channel = it.next();
                    if (!"2224152".equals(channel.id) &&  !channel.id.equals("-6") && !channel.id.equals(Settings.getInstance(mContext).getUserPlayLaterChannelId())) {
                        it.remove();
                    }
                }
            }

            // Premium is combined with the playlist type per channel, so track positions are only
            // stored for playlist channels of premium users.
            boolean premium = PremiumFeatures.settings(mContext);

            for (Channel channel : vo.channels) {

                // skip channels without slug or title
                if (!TextUtils.isEmpty(channel.slug) && !TextUtils.isEmpty(channel.title)) {

                    // Channels lacking a slug or title never reach this line. They are neither
                    // inserted nor updated, and if stored locally they are deleted below.
                    channelIdsLeftToDelete.remove(channel.id);
                    if (channel.id.equals(playChannelID)) {
                        playChannelFound = true;
                    }

                    ContentProviderOperation op;
                    boolean isPlaylist = "playlist".equals(channel.channelType);
                    // Insert for ids not yet stored, update otherwise. isSubscriptionsChannel
                    // supplies the channel_is_custom_subscription value.
                    if (!existingChannelsFromDb.contains(channel.id)) {
                        op = getInsertChannelOperation(channel, channel.isSubscriptionsChannel(), premium && isPlaylist, mContext);
                    } else {
                        op = getUpdateChannelOperation(channel, channel.isSubscriptionsChannel(), premium && isPlaylist, mContext);
                    }

                    if (op != null) {
                        batch.add(op);
                    }

                    //don't count play later and likes channels
                    if (channel.isPlayList() && !ChannelUtils.isPlayLaterChannel(channel, mContext) && !ChannelUtils.isLikesChannel(channel, mContext)) {
                        // Counts only playlists other than play later and likes. For example, play
                        // later, likes and two user playlists give 2.
                        playlistsCount = playlistsCount+1;
                    }
                }
            }

            // A plays channel id missing from the server list, other than "-8", is still counted
            // as a playlist and kept from deletion. In the example above the count then becomes 3.
            if (!playChannelFound && !"-8".equals(playChannelID)) {
                playlistsCount ++;
                channelIdsLeftToDelete.remove(playChannelID);
            }

            //update playlists count
            PrefUtils.setPlaylistsCount(mContext, playlistsCount);
        }

        if (vo.favorites != null) {
            for (Favorite favorite : vo.favorites) {

                // A favorite needs a channel with a slug and title. A stored favorite that fails
                // this stays in existingFavoritesFromDb and is deleted at the end.
                if (favorite.channel != null && !TextUtils.isEmpty(favorite.channel.slug) && !TextUtils.isEmpty(favorite.channel.title)) {

                    ContentProviderOperation op;
                    if (!existingFavoritesFromDb.contains(favorite)) {
                        op = getInsertFavoriteOperation(favorite);
                    } else {
                        op = getUpdateFavoriteOperation(favorite);
                        // Removing the matched favorite leaves only stale entries in the list for
                        // the final delete loop.
                        existingFavoritesFromDb.remove(favorite);
                    }
                    if (op != null) {
                        batch.add(op);
                    }
                }
            }
        }

        //mark favorites as synced
        PrefUtils.setFavoritesSynced(mContext);

        // keep local file system playlists from being deleted
        ArrayList<String> channelIds = QueryHelper.getFileSystemPlaylistsIds(mContext);
        // File system playlists are struck off again so they survive the delete loop.
        for (String channelId : channelIds) {
            channelIdsLeftToDelete.remove(channelId);
        }

        // Each stale channel gets three deletes, all keyed by channel id: its channel row, its
        // subscription rows and its selection rows.
        for (String channelId : channelIdsLeftToDelete) {
            batch.add(getDeleteChannelOperation(channelId));
            batch.add(getDeleteChannelFromSubscriptionsOperation(channelId));
            batch.add(getDeleteChannelFromSelections(channelId));
        }

        // The stored favorites still in the list had no match in the payload, so each is deleted
        // by channel id and language code.
        for (Favorite favorite : existingFavoritesFromDb) {
            batch.add(getDeleteFavoriteOperation(favorite));
            String channelId = favorite.channel.id;
        }
    }

    /**
     * Builds an insert that sets every channel column. A missing owner is replaced on the passed
     * Channel itself, with one carrying the current user id, so the caller's object changes. The
     * premium flag here already means premium and playlist. When it is set and a track position
     * exists, the position is stored. For the play-later channel it is also copied into playback
     * settings and saved at once, outside the batch.
     */
    public static ContentProviderOperation getInsertChannelOperation(Channel channel, boolean isCustomSubscription, boolean premium, Context context) {
        String title = channel.title;
        if (channel.owner == null) {
            channel.owner = new Owner();
            channel.owner.id = Settings.getInstance(context).getUserId();
        }
        Builder builder = ContentProviderOperation.newInsert(ApiContract.Channels.getChannelsUri());
        builder.withValue("channel_id", channel.id)
                .withValue("channel_access", channel.access)
                .withValue("channel_title", channel.title)
                .withValue("channel_short_title", channel.shortTitle)
                .withValue("channel_summary", channel.summary)
                .withValue("channel_slug", channel.slug)
                .withValue("channel_created_at", channel.createdAt)
                .withValue("channel_updated_at", channel.updatedAt)
                .withValue("channel_is_custom_subscription", isCustomSubscription)
                .withValue("channel_lookup", channel.lookup)
                .withValue("channel_type", channel.channelType)
                .withValue("channel_latest_lookup", channel.latestLookup)
                .withValue("channel_share_url", channel.share)
                .withValue("channel_owner_id", channel.owner.id);

        if (premium && channel.trackPosition != null) {
            builder.withValue("channel_track_play_position", channel.trackPosition);

            if (ChannelUtils.isPlayLaterChannel(channel, context)) {
                Settings.getInstance(context).playback().setTrackPlayPosition(channel.trackPosition);
                Settings.getInstance(context).save();
            }
        }

        return builder.build();
    }

    /**
     * Same columns, owner fallback and track position handling as the insert, applied to the row
     * matching channel.id. channel_id itself is not rewritten.
     */
    private static ContentProviderOperation getUpdateChannelOperation(Channel channel, boolean isCustomSubscription, boolean premium, Context context) {
        if (channel.owner == null) {
            channel.owner = new Owner();
            channel.owner.id = Settings.getInstance(context).getUserId();
        }
        Builder builder = ContentProviderOperation.newUpdate(ApiContract.Channels.getChannelsUri());
        builder.withSelection("channel_id = ?", new String[]{channel.id})
                .withValue("channel_access", channel.access)
                .withValue("channel_title", channel.title)
                .withValue("channel_short_title", channel.shortTitle)
                .withValue("channel_summary", channel.summary)
                .withValue("channel_slug", channel.slug)
                .withValue("channel_created_at", channel.createdAt)
                .withValue("channel_updated_at", channel.updatedAt)
                .withValue("channel_is_custom_subscription", isCustomSubscription)
                .withValue("channel_lookup", channel.lookup)
                .withValue("channel_type", channel.channelType)
                .withValue("channel_latest_lookup", channel.latestLookup)
                .withValue("channel_share_url", channel.share)
                .withValue("channel_owner_id", channel.owner.id);

        if (premium && channel.trackPosition != null) {
            builder.withValue("channel_track_play_position", channel.trackPosition);

            if (ChannelUtils.isPlayLaterChannel(channel, context)) {
                Settings.getInstance(context).playback().setTrackPlayPosition(channel.trackPosition);
                Settings.getInstance(context).save();
            }
        }



        return builder.build();
    }

    private static ContentProviderOperation getDeleteChannelOperation(String channelId) {
        return ContentProviderOperation
                .newDelete(ApiContract.Channels.getChannelsUri())
                .withSelection("channel_id = ?", new String[]{channelId}).build();
    }

    /**
     * Removes every subscription row that refers to the channel, so no subscriptions are left
     * pointing at a deleted channel.
     */
    private static ContentProviderOperation getDeleteChannelFromSubscriptionsOperation(String channelId) {
        return ContentProviderOperation
                .newDelete(ApiContract.Subscriptions.getSubscriptionsUri())
                .withSelection("channel_id = ?", new String[]{channelId}).build();
    }

    /**
     * Selections use their own column name for the channel id.
     */
    private static ContentProviderOperation getDeleteChannelFromSelections(String channelId) {
        return ContentProviderOperation
                .newDelete(ApiContract.Selections.getSelectionsUri())
                .withSelection("selections_channel_id = ?", new String[]{channelId}).build();
    }

    /**
     * Clears only the custom subscription flag of one channel and keeps its row.
     */
    private static ContentProviderOperation getUnstarChannelOperation(String channelId) {
        return ContentProviderOperation
                .newUpdate(ApiContract.Channels.getChannelsUri())
                .withSelection("channel_id = ?", new String[]{channelId})
                .withValue("channel_is_custom_subscription", false)
                .build();
    }

    /**
     * Inserts a favorite row with the columns set by buildFavoriteOperation.
     */
    public static ContentProviderOperation getInsertFavoriteOperation(Favorite favorite) {
        Builder builder = ContentProviderOperation.newInsert(ApiContract.Favorites.getFavoritesUri());
        return buildFavoriteOperation(builder, favorite);
    }

    /**
     * The update matches on channel id plus language code. An empty or null code is matched with
     * IS NULL, because an "= ?" comparison never matches a NULL column in SQL.
     */
    private static ContentProviderOperation getUpdateFavoriteOperation(Favorite favorite) {
        Builder builder = ContentProviderOperation.newUpdate(ApiContract.Favorites.getFavoritesUri());
        String languageCode = favorite.channel.language();
        if (TextUtils.isEmpty(languageCode)) {
            builder.withSelection("favorites_channel_id = ? AND favorites_language_code IS NULL ",  new String[] {favorite.channel.id});
        } else {
            builder.withSelection("favorites_channel_id = ? AND favorites_language_code = ? ",  new String[] {favorite.channel.id, languageCode});
        }
        return buildFavoriteOperation(builder, favorite);
    }

    /**
     * Shared value set for the favorite insert and update. It reads favorite.channel.owner.id
     * directly, so the favorite's channel must already carry an owner; no fallback owner is
     * assigned here as in the channel builders.
     */
    private static ContentProviderOperation buildFavoriteOperation(Builder builder, Favorite favorite) {
        builder.withValue("favorites_channel_id", favorite.channel.id)
                .withValue("favorites_language_code", favorite.channel.language())
                .withValue("favorites_channel_title", favorite.channel.title())
                .withValue("favorites_lookup", favorite.channel.lookup())
                .withValue("favorites_channel_owner_id", favorite.channel.owner.id);
        return builder.build();
    }

    private static ContentProviderOperation getDeleteFavoriteOperation(Favorite favorite) {
        Channel channel = favorite.channel;
        String channelId = channel.id;
        String languageCode = channel.language();
        // For example, code "en" gives "favorites_channel_id =? AND favorites_language_code = ?"
        // with args {id, "en"}. An empty code gives the IS NULL form with args {id} only, so the
        // placeholders and arguments stay in step.
        String where = "favorites_language_code" + (TextUtils.isEmpty(languageCode) ? " IS NULL " : " = ?");
        String[] selectionArgs = TextUtils.isEmpty(languageCode) ? new String[]{channelId} : new String[]{channelId, languageCode};
        return ContentProviderOperation
                .newDelete(ApiContract.Favorites.getFavoritesUri())
                .withSelection("favorites_channel_id =? AND " + where, selectionArgs).build();
    }

    /**
     * Public entry for syncing subscribed series on their own. It creates mBatch only when it is
     * null, so its operations are appended to any still held from an earlier parse.
     */
    public void parseSubscribedSeries(User vo, int userSubscribedSeriesSinceInSeconds) {
        if (mBatch == null) mBatch = new ArrayList<ContentProviderOperation>();
        parseSubscribedSeries(vo, userSubscribedSeriesSinceInSeconds, mBatch);
    }

    /**
     * Only series already stored locally get an update. Unknown series are logged and skipped, and
     * a null or empty list does nothing. Each update marks the series subscribed and not synced,
     * stamps it with the given since seconds and copies updatedAt.
     */
    private void parseSubscribedSeries(User vo, int userSubscribedSeriesSinceInSeconds, ArrayList<ContentProviderOperation> batch) {

        if (vo.subscribedSeries == null) {
            return;
        }

        if (vo.subscribedSeries.size() <= 0) {
            return;
        }

        // mark locally known series as subscribed and not synced
        Set<String> allSeriesIds = QueryHelper.getAllSeriesIds(mContext);

        Alog.addLogMessage(TAG, "parseSubscribedSeries: series count: "  + vo.subscribedSeries.size());

        for (Series series : vo.subscribedSeries) {

            ContentProviderOperation op;
            // sync only local series
            if (allSeriesIds.contains(series.id)) {
                Alog.addLogMessage(TAG, "parseSubscribedSeries: update series: "  + series.id +" to synced = false");

                op = ContentProviderOperation.newUpdate(ApiContract.Series.getSeriesUri())
                        .withValue("series_is_subscribed", true)
                        .withValue("series_synced", false)
                        .withValue("series_user_updated_since", userSubscribedSeriesSinceInSeconds)
                        .withValue("series_updated_at", series.updatedAt)
                        .withSelection("series_id=?", new String[]{series.id}).build();

            } else {
                Alog.addLogMessage(TAG, "parseSubscribedSeries: skip series: "  + series.id);
                op = null;
            }

            if (op != null) {
                batch.add(op);
            }
        }
    }

    /**
     * Merges the server themes with the custom themes file and rewrites the file. It needs the
     * premium themes feature and a non-empty server list.
     */
    private void parseThemes(ArrayList<Theme> themes) {
        if (!PremiumFeatures.themes(mContext)) {
            return;
        }

        if (themes == null || themes.isEmpty()) {
            return;
        }

        // load locally created custom themes from json file first;
        String customThemesJson = null;

        File file = new File(mContext.getFilesDir(), "custom_themes.json");
        // If reading fails while the file exists, the method stops so an unreadable file is not
        // overwritten. A missing file just means there are no local themes.
        try {
            customThemesJson = FileUtils.getStringFromFile(file.getPath());
        } catch (Exception e) {
            e.printStackTrace();
            if (file.exists()) {
                return;
            }
        }

        ArrayList<fm.player.ui.themes.Theme> localCustomThemes = null;
        if (customThemesJson != null && !customThemesJson.isEmpty()) {
            // A file that cannot be parsed also stops the method, leaving the file untouched.
            try {
                localCustomThemes = fm.player.ui.themes.Theme.getThemesFromJson(customThemesJson, true, mContext);
            } catch (Exception e) {
                e.printStackTrace();
                Alog.e(TAG, "parseThemes: load custom themes failed", e);
                return;
            }
        }

        ArrayList<fm.player.ui.themes.Theme> updatedLocalThemes = new ArrayList<>();
        ArrayList<String> archivedThemesIds = new ArrayList<>();

        Settings settings = Settings.getInstance(mContext);
        String selectedThemeId = null;
        // The selected custom theme id is tracked only when the display theme value is 7 and a
        // custom theme is set, so that the selection can be replaced with the server version
        // below.
        if (settings.display().getTheme() == 7 && settings.display().getCustomTheme() != null) {
            selectedThemeId = settings.display().getCustomTheme().id();
        }

        HashMap<String, Long> localThemesIdToUpdatedAtMap = null;
        if (localCustomThemes != null && !localCustomThemes.isEmpty()) {
            // Create a map with key theme id and value theme updated at
            localThemesIdToUpdatedAtMap = new HashMap<>();
            for (fm.player.ui.themes.Theme localTheme : localCustomThemes) {
                // System themes are left out of the map, so a server theme is never treated as an
                // update of one. Only the map's keys are consulted below; the updatedAt values are
                // not compared.
                if ("system".equals(localTheme.getType())) {
                    continue;
                }
                localThemesIdToUpdatedAtMap.put(localTheme.id(), localTheme.getUpdatedAt());
            }
        }

        // Process themes from user object
        for (Theme theme : themes) {
            // Any non-null archived value marks the theme as archived. It is left out of the
            // result, and its id also stops the local copy from being kept.
            if (theme.archived != null) {
                Alog.addLogMessage(TAG, "parseThemes: archived: " + theme.id + ", " + theme.name);
                archivedThemesIds.add(theme.id);
            } else if (localThemesIdToUpdatedAtMap != null && !localThemesIdToUpdatedAtMap.isEmpty() && localThemesIdToUpdatedAtMap.containsKey(theme.id)) {
                Alog.addLogMessage(TAG, "parseThemes: update: " + theme.id + ", " + theme.name);

                // The server version replaces the local one. If the conversion returns null, the
                // local copy is re-added by the loop below, because its id is not yet in the
                // merged list.
                fm.player.ui.themes.Theme updatedLocalTheme = theme.toLocalTheme(mContext);
                if (updatedLocalTheme != null) {
                    updatedLocalThemes.add(updatedLocalTheme);

                    if (selectedThemeId != null && selectedThemeId.equals(updatedLocalTheme.id())) {
                        // update custom selected theme with latest picked values
                        settings.display().setCustomTheme(updatedLocalTheme);
                    }
                }
            } else {

                Alog.addLogMessage(TAG, "parseThemes: addNew: " + theme.id + ", " + theme.name);

                fm.player.ui.themes.Theme newTheme = theme.toLocalTheme(mContext);
                if (newTheme != null) {
                    updatedLocalThemes.add(newTheme);
                }

            }
        }

        // Process themes from local json file and check if they are still on user object
        if (localCustomThemes != null && !localCustomThemes.isEmpty()) {
            // Local themes survive unless the server archived them or a server version already
            // replaced them, so themes that exist only on this device are kept.
            for (fm.player.ui.themes.Theme localCustomTheme : localCustomThemes) {

                // add local theme only if
                // 1. is not archived
                // 2. is not already added tied with theme from user object

                if (!(!archivedThemesIds.isEmpty() && archivedThemesIds.contains(localCustomTheme.id()))) {
                    // A linear search by id. It is enough to stop a local theme from being added
                    // twice next to its server version.
                    boolean isAlreadyAdded = false;
                    if (!updatedLocalThemes.isEmpty()) {
                        for (fm.player.ui.themes.Theme updatedLocalTheme : updatedLocalThemes) {
                            if (updatedLocalTheme.id().equals(localCustomTheme.id())) {
                                isAlreadyAdded = true;
                                break;
                            }
                        }
                    }

                    if (!isAlreadyAdded) {
                        Alog.addLogMessage(TAG, "parseThemes: add local: " + localCustomTheme.id() + ", " + localCustomTheme.getName());
                        updatedLocalThemes.add(localCustomTheme);
                    }
                }
            }
        }

        // save updated and new themes into custom themes json file
        if (!updatedLocalThemes.isEmpty()) {
            // Builds the JSON array by hand. With themes A and B the text is "[" + A + ",\n" + B +
            // "\n]".
            String json = "[";
            if (!updatedLocalThemes.isEmpty()) {
                for (int i=0; i<updatedLocalThemes.size(); i++) {
                    fm.player.ui.themes.Theme theme = updatedLocalThemes.get(i);
                    theme.getName();
                    theme.id();
                    json += theme.toShareableJson(true, true);

                    if (i < updatedLocalThemes.size() - 1) {
                        json += ",\n";
                    }
                }
            }
            json += "\n]";

            // The old file is deleted before the new text is written. When the merged list is
            // empty, this block is skipped and the file stays as it was.
            file.delete();
            FileUtils.writeStringToFile(file, json);
        }

        // save timestamp of updated at
        int userThemesUpdatedAt = (int) (System.currentTimeMillis() / 1000);
        // Seconds since the epoch, cast to int. It is saved on every run that gets past the early
        // returns, even when no file was written, and the themes cache is refreshed afterwards.
        Settings.getInstance(mContext).setUserThemesUpdatedAt(userThemesUpdatedAt);
        Settings.getInstance(mContext).save();

        // update themes cache
        ThemesCache.updateThemes(mContext);
    }

    /**
     * Only ever disables ads. When the feature is off, the ads state is left unchanged.
     */
    private void checkAdsSettings(Context context) {
        if (PremiumFeatures.noAds(context)) {
            AdsEngine.disableAds();
        }
    }

    /**
     * A null language, or a running screenshot capture, leaves both the stored language and the
     * app locale unchanged. Otherwise the language is saved first and the locale is updated from
     * it.
     */
    private void parseUserLanguage(String userLanguage) {
        if (userLanguage == null || TakeScreenshots.isScreenshotsTakingRunning()) {
            return;
        }

        Settings.getInstance(mContext).setUserLanguage(userLanguage);
        Settings.getInstance(mContext).save();

        // update app locale for the user language
        LocaleHelper.updateAppLocaleSettingAutoDetectCountry(mContext, userLanguage);
    }

    /**
     * The single-argument form passes -1 as the since seconds for updated subscribed series.
     */
    @Override
    public void parse(User vo) {
        parse(vo, -1);
    }
}
