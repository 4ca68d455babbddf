/*
 * Turns a single Series response, received when more of its episodes are loaded, into a batch with
 * one series insert or update followed by an insert or update for each episode. The episode ids
 * already stored for the series decide between update and insert, and buildEpisodeOperation fills
 * the same columns in both cases. After parse, getEpisodesCount and getEpisodesIds describe the
 * episodes received, and applyBatch writes the batch. Calling setSeriesExists before parse skips
 * the database existence check for the series.
 */
package fm.player.data.io.handlers;

import android.content.ContentProviderOperation;
import android.content.Context;

import com.google.gson.Gson;

import fm.player.data.common.DataUtils;
import fm.player.data.common.QueryHelper;
import fm.player.data.common.SeriesHelper;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.Series;
import fm.player.data.providers.ApiContract;
import fm.player.utils.Alog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Used when loading more episodes of a series.
 */
public class LoadMoreEpisodesSeriesHandler extends AbstractJSONHandler<Series> {

    private static final String TAG = LoadMoreEpisodesSeriesHandler.class.getSimpleName();
    private int mEpisodesCount;
    private List<String> mEpisodesIds = Collections.emptyList();
    /**
     * One Gson instance, created with the handler, is handed to SeriesHelper for every series
     * operation.
     */
    private Gson mGson = new Gson();
    private boolean mSeriesExists;
    /**
     * This constructor flag is copied into every episode operation and also decides whether new
     * inserts are marked new since the last update.
     */
    private boolean mSetExtraLoaded;

    public LoadMoreEpisodesSeriesHandler(Context context, boolean setExtraLoaded) {
        super(context);
        this.mSetExtraLoaded = setExtraLoaded;
    }

    public int getEpisodesCount() {
        return mEpisodesCount;
    }

    public List<String> getEpisodesIds() {
        return mEpisodesIds;
    }

    @Override
    public void parse(Series series) {

        if (series != null) {

            mBatch = new ArrayList<>();

            // retrieve already stored episodes of this series, so
            // we know we need to update them or add new
            String id = series.id;
            // Only ids stored under this series decide between update and insert, so an episode id
            // stored elsewhere still gets an insert operation.
            ArrayList<String> channelEpisodes = QueryHelper.getAllEpisodesFromSeries(mContext, id);

            // The timing covers the existence check and the building of the series operation, and
            // is logged below.
            long startTime = System.currentTimeMillis();

            String seriesId = series.id;
            // The flag short-circuits the query: once setSeriesExists(true) has been called, the
            // series is always updated and the lookup is skipped.
            if (!mSeriesExists && !QueryHelper.existsSeries(mContext, seriesId)) {
                mBatch.add(SeriesHelper.getInsertSeriesOperation(series, false, mGson, false));
            } else {
                mBatch.add(SeriesHelper.getUpdateSeriesOperation(series, false, mGson, false));
            }

            long endTime = System.currentTimeMillis();
            Alog.addLogMessage(TAG, "parse: exists series time: " + (endTime - startTime) + "ms id: " + series.id + " title: " + series.title + "ms episodes: " + series.getEpisodeIds());

            // When episodes is null, count and ids keep the values from the previous parse, or 0
            // and an empty list on a fresh handler.
            if (series.episodes != null) {

                mEpisodesCount = series.episodes.length;
                mEpisodesIds = new ArrayList<>(mEpisodesCount);

                for (Episode episode : series.episodes) {
                    mEpisodesIds.add(episode.id);

                    ContentProviderOperation episodeOperation;
                    if (channelEpisodes.contains(episode.id)) {
                        episodeOperation = getUpdateEpisodeOperation(episode, series.id, mSetExtraLoaded);
                        channelEpisodes.remove(episode.id);
                    } else {
                        episodeOperation = getInsertEpisodeOperation(episode, series.id, mSetExtraLoaded);
                    }

                    if (episodeOperation != null) {
                        mBatch.add(episodeOperation);
                    }
                }
            }
        }
    }

    private static ContentProviderOperation getInsertEpisodeOperation(Episode episode, String seriesId, boolean setExtraLoaded) {

        ContentProviderOperation.Builder builder;

        builder = ContentProviderOperation.newInsert(ApiContract.Episodes.getEpisodesUri());
        // Inserts always set extra_loaded from the flag, with state 0 and an empty local URL; when
        // the flag is false, the episode is also marked new since the last update.
        builder.withValue("episode_extra_loaded", setExtraLoaded);
        builder.withValue("episode_state_id", 0);
        builder.withValue("episode_local_url", "");

        if (!setExtraLoaded) {
            builder.withValue("new_since_last_update", true);
        }

        return buildEpisodeOperation(builder, episode, seriesId);
    }

    private static ContentProviderOperation getUpdateEpisodeBaseOnUrlOperation(Episode episode, String seriesId, boolean setExtraLoaded) {

        ContentProviderOperation.Builder builder;

        builder = ContentProviderOperation.newUpdate(ApiContract.Episodes.getEpisodesUri())
                .withSelection("episode_url = ? AND episode_title = ? AND episode_series_id = ?  ",
                        new String[]{episode.url, episode.title, seriesId});

        if (!setExtraLoaded) {
            builder.withValue("episode_extra_loaded", setExtraLoaded);
        }
        return buildEpisodeOperation(builder, episode, seriesId);
    }

    private static ContentProviderOperation getUpdateEpisodeOperation(Episode episode, String seriesId, boolean setExtraLoaded) {

        ContentProviderOperation.Builder builder;

        builder = ContentProviderOperation.newUpdate(ApiContract.Episodes.getEpisodesUri())
                .withSelection("episode_id = ?", new String[]{episode.id});

        // extra_loaded is written only when the flag is false, so an update with the flag true
        // leaves the stored value unchanged, and an update with it false clears it.
        if (!setExtraLoaded) {
            builder.withValue("episode_extra_loaded", setExtraLoaded);
        }

        return buildEpisodeOperation(builder, episode, seriesId);
    }

    /**
     * Sets the columns shared by insert and update. The series column comes from the seriesId
     * argument, not from the episode's own series reference.
     */
    private static ContentProviderOperation buildEpisodeOperation(ContentProviderOperation.Builder builder, Episode episode, String seriesId) {

        builder.withValue("episode_id", episode.id);
        builder.withValue("episode_slug", episode.slug);
        builder.withValue("episode_title", episode.title);
        builder.withValue("episode_minimal_title", episode.minimalTitle);
        builder.withValue("episode_description", episode.description);
        builder.withValue("episode_url", episode.url);
        builder.withValue("episode_size", episode.size);
        builder.withValue("episode_duration", episode.duration);
        builder.withValue("episode_explicit", episode.explicit);
        builder.withValue("episode_published_at", episode.publishedAt);
        builder.withValue("episode_series_id", seriesId);
        builder.withValue("episode_share_url", episode.share);
        builder.withValue("episode_is_video_media_type", DataUtils.isVideoMediaType(episode));
        builder.withValue("episode_media_type", episode.mediaType);
        builder.withValue("episode_home", episode.home);
        // archived_at holds the archive time when the response has an archived object and null
        // otherwise, so an update clears a previous archive time.
        builder.withValue("episode_archived_at", episode.archived != null ? Long.valueOf(episode.archived.at) : null);

        // Image columns, and the chapters and bookmarks JSON below, are written only when present
        // and non-empty, so an update keeps the earlier stored values; the two count columns are
        // always written.
        if (episode.image != null) {
            builder.withValue("episode_image_url_base", episode.imageUrlBase());
            builder.withValue("episode_image_sufix", episode.imageSuffix());
            builder.withValue("episode_image_url", episode.imageUrl());
            builder.withValue("episode_colors_json", episode.colorsJson());
        }

        builder.withValue("episode_number_of_chapters", episode.numberOfChapters);
        if (episode.chapters != null && !episode.chapters.isEmpty()) {
            builder.withValue("episode_chapters_json", episode.getChaptersToJson());
        }

        builder.withValue("episode_number_of_bookmarks", episode.numberOfBookmarks);
        if (episode.bookmarks != null && !episode.bookmarks.isEmpty()) {
            builder.withValue("episode_bookmarks_json", episode.getBookmarksToJson());
        }

        return builder.build();
    }

    public void setSeriesExists(boolean seriesExists) {

        this.mSeriesExists = seriesExists;
    }

}
