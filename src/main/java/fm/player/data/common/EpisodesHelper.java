/*
 * Turns an API Episode into content-provider operations on the episodes table, either an insert or
 * an update matched on episode_id, and can also store one directly. Insert and update both run
 * through build, which adds the shared columns from putEpisodeValues and then the optional
 * play-later flag; the caller applies the built operation. saveEpisode queries the provider for
 * the series and the episode before writing, so it blocks on the provider for the whole call.
 */
package fm.player.data.common;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import java.util.ArrayList;

import fm.player.data.io.models.Episode;
import fm.player.data.providers.ApiContract;
import fm.player.utils.Alog;

/**
 * Writes episodes from the API into the episodes table: the same columns as the series sync
 * (LoadMoreEpisodesSeriesHandler) writes, with the series taken from the episode itself. Image,
 * chapters and bookmarks are only written when the episode has them, so an update keeps what is
 * stored. The optional playLater flag sets episode_play_later.
 */
public class EpisodesHelper {

    private static final String TAG = "EpisodesHelper";

    public static ContentProviderOperation getInsertEpisodeOperation(Episode episode) {
        return getInsertEpisodeOperation(episode, null);
    }

    /**
     * A new row gets download state 0 and a blank local url, written before the shared values; a
     * null playLater leaves episode_play_later to the table default.
     */
    public static ContentProviderOperation getInsertEpisodeOperation(Episode episode, Boolean playLater) {
        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(ApiContract.Episodes.getEpisodesUri())
                .withValue("episode_state_id", 0)
                .withValue("episode_local_url", "");
        return build(builder, episode, playLater);
    }

    public static ContentProviderOperation getUpdateEpisodeOperation(Episode episode) {
        return getUpdateEpisodeOperation(episode, null);
    }

    /**
     * Download state, local url and file size are not written here, so an update keeps whatever
     * download the stored row already has.
     */
    public static ContentProviderOperation getUpdateEpisodeOperation(Episode episode, Boolean playLater) {
        ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(ApiContract.Episodes.getEpisodesUri())
                .withSelection("episode_id = ?", new String[]{episode.id});
        return build(builder, episode, playLater);
    }

    private static ContentProviderOperation build(ContentProviderOperation.Builder builder, Episode episode, Boolean playLater) {
        putEpisodeValues(builder, episode);
        // Null leaves episode_play_later untouched, true writes 1 and false writes 0, so the flag
        // changes only when the caller asks.
        if (playLater != null) {
            builder.withValue("episode_play_later", playLater ? 1 : 0);
        }
        return builder.build();
    }

    /** The episode's values with the download state given, for the caller to add its own. */
    public static ContentProviderOperation.Builder getEpisodeContentProviderOperationValues(ContentProviderOperation.Builder builder, Episode episode, int stateId) {
        putEpisodeValues(builder, episode);
        // The state is always written, but the local url only when non-null and the file size only
        // when above 0, so a model without them keeps the stored path and size on update.
        builder.withValue("episode_state_id", stateId);
        if (episode.localUrl != null) {
            builder.withValue("episode_local_url", episode.localUrl);
        }
        if (episode.downloadedFileSize > 0) {
            builder.withValue("episode_local_file_size", episode.downloadedFileSize);
        }
        // Returned unbuilt: the caller adds its own values and then calls build.
        return builder;
    }

    private static void putEpisodeValues(ContentProviderOperation.Builder builder, Episode episode) {
        // On an update this rewrites episode_id with the same value the selection matched.
        builder.withValue("episode_id", episode.id);
        builder.withValue("episode_slug", episode.slug);
        builder.withValue("episode_title", episode.title);
        builder.withValue("episode_raw_title", episode.rawTitle);
        builder.withValue("episode_minimal_title", episode.minimalTitle);
        builder.withValue("episode_description", episode.description);
        builder.withValue("episode_url", episode.url);
        builder.withValue("episode_size", episode.size);
        builder.withValue("episode_duration", episode.duration);
        builder.withValue("episode_explicit", episode.explicit);
        builder.withValue("episode_published_at", episode.publishedAt);
        // Without a series id the column is left out, so an update keeps the stored series and an
        // insert leaves it to the table.
        if (episode.series != null && episode.series.id != null) {
            builder.withValue("episode_series_id", episode.series.id);
        }
        builder.withValue("episode_share_url", episode.share);
        builder.withValue("episode_is_video_media_type", DataUtils.isVideoMediaType(episode));
        builder.withValue("episode_media_type", episode.mediaType);
        builder.withValue("episode_home", episode.home);
        // Unlike the image block below, this is always written: with no archived object the stored
        // archive time is set to null.
        builder.withValue("episode_archived_at", episode.archived != null ? Long.valueOf(episode.archived.at) : null);
        if (episode.image != null) {
            builder.withValue("episode_image_url_base", episode.imageUrlBase());
            builder.withValue("episode_image_sufix", episode.imageSuffix());
            builder.withValue("episode_image_url", episode.imageUrl());
            builder.withValue("episode_colors_json", episode.colorsJson());
        }
        // The count is always overwritten, but the JSON only when the list has items, so an empty
        // or missing list leaves the stored chapters JSON unchanged.
        builder.withValue("episode_number_of_chapters", episode.numberOfChapters);
        if (episode.chapters != null && !episode.chapters.isEmpty()) {
            builder.withValue("episode_chapters_json", episode.getChaptersToJson());
        }
        // Same rule as chapters: the count always, the bookmarks JSON only for a non-empty list.
        builder.withValue("episode_number_of_bookmarks", episode.numberOfBookmarks);
        if (episode.bookmarks != null && !episode.bookmarks.isEmpty()) {
            builder.withValue("episode_bookmarks_json", episode.getBookmarksToJson());
        }
    }

    /** Whether the episode is stored; it queries the provider, so call it off the main thread. */
    public static boolean existsEpisodeOnThread(Context context, String episodeId) {
        return QueryHelper.existsEpisode(context, episodeId);
    }

    /** Stores the episode and, when missing, its series, in one batch. */
    public static void saveEpisode(Context context, Episode episode) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        // The series insert is added first so its row is created before the episode that refers to
        // it; a series without an id is not inserted.
        if (episode.series != null && episode.series.id != null && !QueryHelper.existsSeries(context, episode.series.id)) {
            operations.add(SeriesHelper.getInsertSeriesMinimalOperation(episode.series));
        }
        // This second provider query, after the series check, decides between update and insert.
        operations.add(QueryHelper.existsEpisode(context, episode.id)
                ? getUpdateEpisodeOperation(episode) : getInsertEpisodeOperation(episode));
        try {
            context.getContentResolver().applyBatch(ApiContract.CONTENT_AUTHORITY, operations);
        } catch (RemoteException | OperationApplicationException e) {
            // Failures are only logged, so the caller cannot tell a stored episode from one that
            // failed.
            Alog.e(TAG, "saveEpisode failed: " + episode.id, e);
        }
    }
}
