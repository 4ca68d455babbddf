/*
 * Builds content-provider operations that sync a channel's series with the local database. It
 * inserts or updates each series row, sets a default per-series download limit where none is
 * stored, links series to subscription channels and removes series the channel no longer lists.
 * Local ID sets are read once at the start of parse. seriesIds starts as the series tied locally
 * to this channel and shrinks as series are confirmed, so whatever remains at the end counts as
 * unsubscribed. Of those, series in play later or in another channel's subscriptions only lose
 * this channel's link, while the rest are deleted together with their episodes. setSeriesDetailIds
 * must be called before parse to affect its output.
 */
package fm.player.data.io.handlers;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import fm.player.data.common.QueryHelper;
import fm.player.data.common.SeriesHelper;
import fm.player.data.io.models.Channel;
import fm.player.data.io.models.Series;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.utils.Alog;

import java.util.ArrayList;
import java.util.Set;

public class SeriesHandler {

    private static final String TAG = "SeriesHandler";

    private Context mContext;
    private Gson mGson;
    /**
     * Passed to SeriesHelper for every insert or update; false unless setSeriesDetailIds is
     * called.
     */
    private boolean mSeriesDetailIds;

    public SeriesHandler(Context context) {
        mContext = context.getApplicationContext();
        mGson = new Gson();
    }

    public ArrayList<ContentProviderOperation> parse(Channel channel) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        if (channel.series != null) {
            String channelId = channel.id;

            // Series whose settings already hold a download limit; those keep their current value.
            ArrayList<String> seriesDownloadLimitIds = QueryHelper.getSeriesSettingsSeriesIdsWithNotNullDownloadLimit(mContext);
            ArrayList<String> seriesSettingsIds = QueryHelper.getSeriesSettingsSeriesIds(mContext);
            // Working set that starts as this channel's local series and ends as the series to
            // unlink or delete.
            Set<String> seriesIds = QueryHelper.getAllSeriesFromChannel(mContext, channelId);
            Set<String> seriesIdsAllDb = QueryHelper.getAllSeriesIds(mContext);
            int debugSeriesSize = channel.series.size();

            // True for a logged-in user whose ID equals the channel owner's ID; the flag is passed
            // on to SeriesHelper.
            boolean isChannelFromUser = Settings.getInstance(mContext).isLoggedIn() && !TextUtils.isEmpty(Settings.getInstance(mContext).getUserId())
                    && Settings.getInstance(mContext).getUserId().equals(channel.owner.id);

            // This channel is always handled as the user's own
            if (isChannelFromUser || "2224152".equals(channelId)) {
                isChannelFromUser = true;
            }

            for (Series s : channel.series) {
                // Insert new series or update existing one
                ContentProviderOperation operation;
                // Checked against every series in the database, not just this channel's, so a
                // series already known elsewhere is updated rather than inserted again.
                if (!seriesIdsAllDb.contains(s.id)) {
                    operation = SeriesHelper.getInsertSeriesOperation(s, isChannelFromUser, mGson, mSeriesDetailIds);

                } else {
                    operation = SeriesHelper.getUpdateSeriesOperation(s, isChannelFromUser, mGson, mSeriesDetailIds);
                    // The series is still on the server, so it is dropped from the delete
                    // candidates.
                    seriesIds.remove(s.id);
                }
                // A null operation from SeriesHelper also skips the download-limit step for that
                // series.
                if (operation != null) {
                    operations.add(operation);

                    if (!seriesDownloadLimitIds.contains(s.id)) {
                        Alog.addLogMessage(TAG, "parse: set default download limit for series: " + s.id);
                        // The settings row is updated when it already exists and inserted
                        // otherwise, and either way it gets the default keep-offline limit.
                        boolean updateDownloadLimit = seriesSettingsIds.contains(s.id);
                        if (updateDownloadLimit) {
                            ContentProviderOperation downloadLimitOperation = ContentProviderOperation.newUpdate(ApiContract.SeriesSettings.getSeriesSettingsUri())
                                    .withValue("series_settings_download_limit",
                                            Settings.getInstance(mContext).download().getKeepOfflinePerSeriesDefault())
                                    .withSelection("series_settings_series_id=?", new String[]{s.id})
                                    .build();
                            operations.add(downloadLimitOperation);
                        } else {
                            ContentProviderOperation downloadLimitOperation = ContentProviderOperation.newInsert(ApiContract.SeriesSettings.getSeriesSettingsUri())
                                    .withValue("series_settings_series_id", s.id)
                                    .withValue("series_settings_download_limit",
                                            Settings.getInstance(mContext).download().getKeepOfflinePerSeriesDefault())
                                    .build();
                            operations.add(downloadLimitOperation);
                        }
                    }
                }

                // For subscriptions
                if (!channel.isPlayList() && !channel.isDiscovery()) {
                    // Subscription channels get a channel-series link insert for every listed
                    // series, whether it is new or existing.
                    ContentProviderOperation.Builder builder =
                            ContentProviderOperation.newInsert(ApiContract.Channels.getChannelSeriesDirUri(channelId, mContext));

                    builder.withValue("series_id", s.id);
                    builder.withValue("channel_id", channelId);
                    operations.add(builder.build());
                }
            }

            if (channel.seriesIDs != null) {
                for (String seriesId : channel.seriesIDs) {
                    // IDs listed in seriesIDs are kept too, even without a full series object in
                    // this response.
                    if (seriesIds.contains(seriesId)) {
                        seriesIds.remove(seriesId);
                    }
                }
            }

            // now we have to delete all series that now has not been subscribed.

            // we do not want to delete play later series
            for (String id : QueryHelper.getAllSeriesInPlayLater(mContext)) {
                if (seriesIds.contains(id)) {
                    // Series in play later are only unlinked from this channel, never deleted.
                    operations.add(SeriesHelper.getDeleteSeriesFromSubscriptionOperation(id, channelId));
                    seriesIds.remove(id);
                }
            }

            // we don't want to perform too destructive delete if
            // user is using multi channel subscriptions

            for (String id : QueryHelper.getAllSeriesIdsSubscriptionsExceptChannel(mContext, channelId)) {
                if (seriesIds.contains(id)) {
                    // Series subscribed through another channel are only unlinked from this one.
                    operations.add(SeriesHelper.getDeleteSeriesFromSubscriptionOperation(id, channelId));
                    seriesIds.remove(id);
                }
            }

            for (String id : seriesIds) {
                // Anything left is deleted outright: the series row, this channel's link, and then
                // the series' episodes.
                operations.add(SeriesHelper.getDeleteSeriesOperation(id));
                operations.add(SeriesHelper.getDeleteSeriesFromSubscriptionOperation(id, channelId));
                operations.add(SeriesHelper.getDeleteEpisodesForSeriesOperation(id));
            }
        }

        return operations;
    }

    public void setSeriesDetailIds(boolean seriesDetailIds) {
        mSeriesDetailIds = seriesDetailIds;
    }
}
