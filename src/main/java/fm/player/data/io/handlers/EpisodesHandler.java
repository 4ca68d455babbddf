/*
 * Builds, without writing anything, the list of operations that brings stored episodes, minimal
 * series records and, for playlist or discovery channels, selection rows into line with one
 * Channel response. It first loads the ids already stored for the channel, for all episodes, for
 * all series and for the channel's selections. It then walks the response episodes, choosing
 * update or insert for each, and finally adds deletes for selection rows the response no longer
 * contains. ChannelHandler appends the returned list to its own batch.
 */
package fm.player.data.io.handlers;

import android.content.ContentProviderOperation;
import android.content.Context;

import fm.player.data.common.EpisodesHelper;
import fm.player.data.common.QueryHelper;
import fm.player.data.common.SeriesHelper;
import fm.player.data.io.models.Channel;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.Series;
import fm.player.data.providers.ApiContract;
import fm.player.playback.EpisodeHelper;
import fm.player.playback.PlaybackService;
import fm.player.utils.ReportExceptionHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.UUID;

/**
 * Used when parsing channel episodes.
 */
public class EpisodesHandler {

    private static final String TAG = EpisodesHandler.class.getSimpleName();
    /**
     * Stored as the application context, since ChannelHandler keeps this handler and reuses it
     * across parses.
     */
    private Context mContext;


    public EpisodesHandler(Context context) {
        mContext = context.getApplicationContext();
    }

    public ArrayList<ContentProviderOperation> parse(Channel channel) {

        ArrayList<ContentProviderOperation> mBatch = new ArrayList<>();

        // No episodes in the response means no operations at all, not even selection deletes, so
        // existing selections survive a response without an episodes array.
        if (channel.episodes == null) {
            return mBatch;
        }

        ArrayList<String> channelEpisodes = QueryHelper.getAllEpisodesFromChannel(mContext, channel.id);
        ArrayList<String> allEpisodes = QueryHelper.getAllEpisodes(mContext);
        Set<String> allSeries = QueryHelper.getAllSeriesIds(mContext);

        // if channel is a playlist, retrieve already existing episodes in playlist, so
        // we know we need to update them or add new
        ArrayList<String> selectionEpisodes = null;
        // selectionEpisodes stays null for other channels; every later use sits behind the same
        // playlist-or-discovery test.
        if (channel.isPlayList() || channel.isDiscovery()) {
            selectionEpisodes = QueryHelper.getEpisodeIdsFromSelectionsForChannel(mContext, channel.id);
        }

        // put each series of this channel in the map
        HashMap<String, Series> channelSeries = new HashMap<String, Series>();
        // Maps series id to the full Series objects the response carries, so episodes can take the
        // complete record in place of the reference they embed.
        if (channel.series != null) {
            for (Series s : channel.series) {
                channelSeries.put(s.id, s);
            }
        }

        for (Episode episode : channel.episodes) {
            // update series object
            if (channelSeries.get(episode.series.id) != null) {
                // A series known to the response replaces the episode's embedded one. Otherwise a
                // series missing from the database gets a minimal insert, with two extra true
                // flags for discovery channels. A series that is stored but absent from the
                // response needs nothing.
                episode.series = channelSeries.get(episode.series.id);
            } else if (!allSeries.contains(episode.series.id)) {

                // series not stored yet: insert a minimal record for it
                if (channel.isDiscovery()) {
                    mBatch.add(SeriesHelper.getInsertSeriesMinimalOperation(episode.series, true, true));
                } else {
                    mBatch.add(SeriesHelper.getInsertSeriesMinimalOperation(episode.series));
                }
            }

            // update or insert episode
            ContentProviderOperation updateInsertEpisodeOperation = null;
            try {
                // An id stored anywhere, not only in this channel, is updated rather than
                // inserted, so an episode already saved through another channel or series is not
                // inserted twice.
                if (channelEpisodes.contains(episode.id) || allEpisodes.contains(episode.id)) {
                    updateInsertEpisodeOperation = EpisodesHelper.getUpdateEpisodeOperation(episode);
                    channelEpisodes.remove(episode.id);
                } else {
                    updateInsertEpisodeOperation = EpisodesHelper.getInsertEpisodeOperation(episode);
                }
            } catch (Exception e) {
                ReportExceptionHandler.reportHandledException("insert/update episode: " + episode.id + " exception channel: " + channel.getLatestLookup() , e);
            }

            if (updateInsertEpisodeOperation != null) {
                mBatch.add(updateInsertEpisodeOperation);
            }

            // if channel is playlist, we need to check if episode is already in this list, or not, so we can
            // update or insert him
            if ((channel.isPlayList() || channel.isDiscovery())) {
                ContentProviderOperation.Builder builder;

                // Selection rows are keyed by episode id plus channel id. Ids matched here are
                // removed from selectionEpisodes, so whatever remains at the end is stale.
                if (selectionEpisodes.contains(episode.id)) {
                    builder = ContentProviderOperation
                            .newUpdate(ApiContract.Selections.getSelectionsUri());

                    builder.withValue("selections_episode_id", episode.id);
                    builder.withValue("selections_channel_id", channel.id);

                    // Rank and source columns are written only when the response provides them; on
                    // update, columns left out keep their stored content.
                    if (episode.selection != null) {
                        builder.withValue("selections_rank", episode.selection.rank);
                        if (episode.selection.source != null && episode.selection.source.channel != null) {
                            builder.withValue("selections_episode_selection_channel_title", episode.selection.source.channel.title());
                            builder.withValue("selections_episode_selection_channel_filter_lookup", episode.selection.source.channel.lookup());
                        }
                    }

                    String selection = "selections_episode_id=? AND selections_channel_id =? ";
                    String[] selectionArgs = new String[]{episode.id, channel.id};
                    builder.withSelection(selection, selectionArgs);

                    mBatch.add(builder.build());

                    selectionEpisodes.remove(episode.id);
                } else {
                    builder = ContentProviderOperation.newInsert(ApiContract.Selections.getSelectionsUri());

                    builder.withValue("selections_episode_id", episode.id);
                    builder.withValue("selections_channel_id", channel.id);

                    if (episode.selection != null) {
                        builder.withValue("selections_rank", episode.selection.rank);
                        if (episode.selection.source != null && episode.selection.source.channel != null) {
                            builder.withValue("selections_episode_selection_channel_title", episode.selection.source.channel.title());
                            builder.withValue("selections_episode_selection_channel_filter_lookup", episode.selection.source.channel.lookup());
                        }
                    }

                    // Only new selection rows get a UUID; updated rows keep the one they already
                    // have.
                    builder.withValue("selections_uuid", UUID.randomUUID() + "");

                    mBatch.add(builder.build());
                }
            }
        }

        if (channel.episodeIDs != null) {
            for (String episodeID : channel.episodeIDs) {
                if (channelEpisodes.contains(episodeID)) {
                    channelEpisodes.remove(episodeID);
                }
            }
        }

        for (String episodeID : QueryHelper.getPlayLaterEpisodeIds(mContext)) {
            if (channelEpisodes.contains(episodeID)) {
                channelEpisodes.remove(episodeID);
            }
        }

        EpisodeHelper episodeHelper = PlaybackService.getEpisodeHelper(mContext);
        if (episodeHelper != null) {
            channelEpisodes.remove(episodeHelper.getEpisodeId());
        }

        for (String episodeID : QueryHelper.getDownloadedEpisodeIds(mContext)) {
            if (channelEpisodes.contains(episodeID)) {
                channelEpisodes.remove(episodeID);
            }
        }

        for (String episodeID : QueryHelper.getPlayedEpisodeIds(mContext)) {
            if (channelEpisodes.contains(episodeID)) {
                channelEpisodes.remove(episodeID);
            }
        }

        // selections still left are no longer present in the response, so delete them
        if (channel.isPlayList() || channel.isDiscovery()) {
            // Example: stored selections a, b and c with response episodes b and d give an update
            // for b, an insert for d and deletes for a and c.
            for (String episodeId : selectionEpisodes) {
                ContentProviderOperation.Builder builder = ContentProviderOperation
                        .newDelete(ApiContract.Selections.getSelectionsUri());

                String selection = "selections_episode_id=? AND selections_channel_id =? ";
                String[] selectionArgs = new String[]{episodeId, channel.id};
                builder.withSelection(selection, selectionArgs);

                mBatch.add(builder.build());
            }
        }

        return mBatch;
    }
}
