/*
 * Turns one Channel response into a single batch of provider operations by passing work to
 * sub-handlers and then adding an update of the channel row. Playlist channels go to
 * SelectionsHandler and others to EpisodesHandler; series always go to SeriesHandler, whose
 * operations follow the episode ones, and the channel timestamp update comes last. Sub-handlers
 * are created on first use and reused across parse calls. The flags from setIncrementalSync and
 * setSeriesDetailIds are read at each parse, so they must be set beforehand.
 */
package fm.player.data.io.handlers;

import android.content.ContentProviderOperation;
import android.content.Context;

import fm.player.analytics.FA;
import fm.player.data.io.models.Channel;
import fm.player.data.providers.ApiContract;
import fm.player.data.providers.Cache;
import fm.player.data.settings.Settings;
import fm.player.premium.PremiumFeatures;
import fm.player.utils.Alog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Used when parsing Channel objects.
 * Handles updating channel episodes and series.
 */
public class ChannelHandler extends AbstractJSONHandler<Channel> {

    private static final String TAG = ChannelHandler.class.getSimpleName();
    private EpisodesHandler mEpisodesHandler;
    private SeriesHandler mSeriesHandler;
    private SelectionsHandler mSelectionsHandler;
    /**
     * Count and ids from the last parsed channel; the ids start as an empty list, so
     * getEpisodesIds never returns null before the first parse.
     */
    private int mEpisodesCount;
    private List<String> mEpisodesIds = Collections.emptyList();
    private boolean mIncrementalSync;
    private boolean mSeriesDetailIds;

    public ChannelHandler(Context context) {
        super(context);
    }

    public ArrayList<String> getBecamePlayedElsewhereEpisodeIds() {
        ArrayList<String> ids = new ArrayList<String>();
        // Only a playlist parse creates mSelectionsHandler, so until one has run this returns a
        // fresh empty list.
        if (mSelectionsHandler != null) {
            return mSelectionsHandler.getBecamePlayedElsewhereEpisodeIds();
        }
        return ids;
    }

    public int getEpisodesCount() {
        return mEpisodesCount;
    }

    public List<String> getEpisodesIds() {
        return mEpisodesIds;
    }

    @Override
    public void parse(Channel channel) {

        if (channel != null) {

            // discovery channel is stored under a fixed local id
            if ("discovery".equals(channel.slug)) {
                channel.id = "-6";
            }

            // The id is read after the discovery override, so every step below uses the fixed
            // local id, including the prime channel check and the channel update URI.
            String id = channel.id;
            Alog.addLogMessage(TAG, "Parsing channel: " + channel.title + ", id: " + id);
            Alog.addLogMessage(TAG, "Episodes ids: " + channel.getEpisodeIds());
            Alog.addLogMessage(TAG, "Series ids: " + channel.getSeriesIDs());
            Alog.addLogMessage(TAG, "Selections episodes ids: " + channel.getEpisodeIdsFromSelections());

            mEpisodesCount = channel.episodesCount();
            mEpisodesIds = channel.getEpisodeIdsArray();
            // A fresh list is made on each call, so each applyBatch covers only the most recently
            // parsed channel.
            mBatch = new ArrayList<>();

            if (channel.isPlayList()) {

                if (mSelectionsHandler == null) {
                    mSelectionsHandler = new SelectionsHandler(mContext);
                }

                // The flag is passed on every call, so a reused handler always picks up its
                // current value.
                mSelectionsHandler.setIncrementalSync(mIncrementalSync);
                mBatch.addAll(mSelectionsHandler.parse(channel));

            } else {

                if (mEpisodesHandler == null) {
                    mEpisodesHandler = new EpisodesHandler(mContext);
                }
                mBatch.addAll(mEpisodesHandler.parse(channel));
            }

            String channelPrimeId = Settings.getInstance(mContext).getUserPrimeChannelId();
            // The subscription count is pushed to analytics and the cache only when this is the
            // user's prime channel, using the number of series ids the channel lists.
            if (channel.id.equals(channelPrimeId)) {
                FA.setUserPropertySubscriptionsCount(mContext, channel.seriesIdsCount());
                Cache.getInstance(mContext).setSubscriptionsCount(channel.seriesIdsCount());
            }

            if (mSeriesHandler == null) {
                mSeriesHandler = new SeriesHandler(mContext);
            }
            mSeriesHandler.setSeriesDetailIds(mSeriesDetailIds);
            mBatch.addAll(mSeriesHandler.parse(channel));

            // parse last channel info
            ContentProviderOperation.Builder builder =
                    ContentProviderOperation.newUpdate(ApiContract.Channels.getChannelUri(channel.id, getClass(), "parse restponse.id", mContext));
            // Both timestamp columns get the same value from the response.
            builder.withValue("channel_updated_at", channel.updatedAt);
            builder.withValue("channel_updated_at_previous", channel.updatedAt);

            // Backup columns are written only when the backup premium feature is on and the
            // response carries a backup object; otherwise the stored values stay as they are.
            if (PremiumFeatures.backup(mContext)) {
                if (channel.backup != null) {
                    builder.withValue("channel_backup_files", channel.backup.files);
                    builder.withValue("channel_backup_size", channel.backup.size);
                }
            }

            mBatch.add(builder.build());
        } else {
            Alog.addLogMessageError(TAG, "Error: Channel json object is null. Url: ");
        }
    }

    public void setIncrementalSync(boolean incrementalSync) {
        this.mIncrementalSync = incrementalSync;
    }

    public void setSeriesDetailIds(boolean seriesDetailIds) {
        this.mSeriesDetailIds = seriesDetailIds;
    }

}
