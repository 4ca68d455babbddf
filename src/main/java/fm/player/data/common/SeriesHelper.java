/*
 * Turns API series into content-provider writes on the series, episodes and subscriptions tables,
 * and filters series lists against what the user follows. The insert and update builders choose
 * between two sources of column values: buildSeriesOperation for every column, or minimalValues
 * for the id, title and subscribed flag. Most methods only return operations for the caller to
 * apply. updateHybridModeScore is the exception, since it applies its own batch. The subscription
 * checks in removeSubscribedSeries read MemCache through the application context.
 */
package fm.player.data.common;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.google.gson.Gson;

import java.util.ArrayList;

import fm.player.App;
import fm.player.data.io.models.Series;
import fm.player.data.providers.ApiContract;
import fm.player.data.providers.MemCache;
import fm.player.utils.Alog;

/**
 * Writes series from the API into the series table and keeps the subscription rows. A full write
 * stores everything the series carries; a minimal write (a series embedded in an episode, or a
 * response with series ids only) stores just what it has, so it never blanks stored fields.
 */
public class SeriesHelper {

    /**
     * Log tag used by updateHybridModeScore when its batch fails.
     */
    private static final String TAG = "SeriesHelper";

    /** The series' columns; with isSubscribed the row is marked subscribed. */
    public static ContentValues buildSeriesOperation(Series series, boolean isSubscribed, Gson gson) {
        ContentValues values = new ContentValues();
        values.put("series_id", series.id);
        values.put("series_title", series.title);
        values.put("series_slug", series.slug);
        values.put("series_url", series.url);
        values.put("series_home", series.home);
        values.put("series_share_url", series.share);
        values.put("series_description", series.description);
        values.put("series_author", series.author);
        // The network name goes into both series_feed_owner and series_network_name. This column
        // is always put, as null when there is no network, while the network columns below are
        // written only when a network is present.
        values.put("series_feed_owner", series.network != null ? series.network.name : null);
        values.put("series_lookup", series.lookup);
        values.put("series_latest_lookup", series.latestLookup);
        values.put("series_related_lookup", series.relatedLookup);
        values.put("series_fingerprint", series.fingerprint);
        values.put("series_updated_at", series.updatedAt);
        // The plain puts above store null for a missing field, so an update built from these
        // values overwrites that column with null.
        values.put("series_user_updated_since", series.userSubscribedSeriesUpdatedSince);
        values.put("series_hybrid_mode_order_score_history_part", series.hybridModeOrderScoreHistoryPart);
        // The guarded groups from here on add their columns only when the object is present, so an
        // update leaves those stored columns as they are.
        if (series.channelsCount != null) {
            values.put("series_channels_count", series.channelsCount);
        }
        if (series.image != null) {
            values.put("series_image_url", series.imageURL());
            values.put("series_image_url_base", series.imageUrlBase());
            values.put("series_image_sufix", series.imageUrlSuffix());
            values.put("series_color", series.color1());
            values.put("series_color_2", series.color2());
        }
        if (series.stats != null) {
            values.put("series_number_of_episodes", series.stats.numberOfEpisodes);
            values.put("series_number_of_subscriptions", series.stats.numberOfSubscriptions);
            values.put("series_average_duration", series.stats.averageDuration);
            values.put("series_average_interval", series.stats.averageInterval);
            values.put("series_earliest_published_at", series.stats.earliestPublishedAt);
            values.put("series_latest_published_at", series.stats.latestPublishedAt);
        }
        if (series.taggings != null) {
            values.put("series_taggings_json", series.getTaggingsToJson());
        }
        if (series.tags != null) {
            values.put("series_tags_json", series.getTagsToJson());
        }
        if (series.fetch != null) {
            values.put("series_fetch_status", series.fetch.status);
            values.put("series_fetch_error_type", series.fetch.errorType);
            values.put("series_fetch_tried_at", series.fetch.triedAt);
            values.put("series_fetch_fetched_at", series.fetch.fetchedAt);
        }
        // The archived columns are always put, so a series without archived data clears any stored
        // archive state on update.
        values.put("series_archived_at", series.archived != null ? Long.valueOf(series.archived.at) : null);
        values.put("series_archived_reason", series.archived != null ? series.archived.reason : null);
        // The replacement series is stored as Gson JSON text, not as a row of its own.
        values.put("series_archived_replacement", series.archived != null && series.archived.replacement != null
                ? gson.toJson(series.archived.replacement) : null);
        if (series.network != null) {
            values.put("series_network_id", series.network.id);
            values.put("series_network_name", series.network.name);
        }
        if (series.podchaser != null) {
            values.put("series_podchaser_id", series.podchaser.podchaserId);
            values.put("series_podchaser_rating", series.podchaser.rating);
            values.put("series_podchaser_rating_count", series.podchaser.ratingCount);
            values.put("series_podchaser_creators_json", series.getPodchaserCreatorsToJson());
        }
        // With isSubscribed false the flag column is left out, so an update never unsubscribes a
        // series.
        if (isSubscribed) {
            values.put("series_is_subscribed", 1);
        }
        return values;
    }

    /** With onlyIds the server sent the series' id alone, so only the id and the subscribed flag are written. */
    public static ContentProviderOperation getInsertSeriesOperation(Series series, boolean isSubscribed, Gson gson, boolean onlyIds) {
        // onlyIds picks minimalValues, and the three-argument buildSeriesOperation is never called
        // on that path.
        ContentValues values = onlyIds ? minimalValues(series, isSubscribed) : buildSeriesOperation(series, isSubscribed, gson);
        return ContentProviderOperation.newInsert(ApiContract.Series.getSeriesUri()).withValues(values).build();
    }

    public static ContentProviderOperation getUpdateSeriesOperation(Series series, boolean isSubscribed, Gson gson, boolean onlyIds) {
        ContentValues values = onlyIds ? minimalValues(series, isSubscribed) : buildSeriesOperation(series, isSubscribed, gson);
        // The row is found by series_id through the selection, so the id is removed to keep it out
        // of the values written.
        values.remove("series_id");
        return ContentProviderOperation.newUpdate(ApiContract.Series.getSeriesUri())
                .withSelection("series_id=?", new String[]{series.id}).withValues(values).build();
    }

    /**
     * Puts the id, the title only when it is non-null, and the subscribed flag only when it is
     * true. This way a partial series never blanks a stored title or subscription.
     */
    private static ContentValues minimalValues(Series series, boolean isSubscribed) {
        ContentValues values = new ContentValues();
        values.put("series_id", series.id);
        if (series.title != null) {
            values.put("series_title", series.title);
        }
        if (isSubscribed) {
            values.put("series_is_subscribed", 1);
        }
        return values;
    }

    /**
     * Writes only the minimal columns plus author, url, slug and image, with no stats or taggings.
     */
    public static ContentProviderOperation getInsertSeriesMinimalOperation(Series series) {
        return getInsertSeriesMinimalOperation(series, false, false);
    }

    /** The series as an episode carries it (title, art, author), inserted only when it is not stored yet. */
    public static ContentProviderOperation getInsertSeriesMinimalOperation(Series series, boolean withStats, boolean withTaggings) {
        ContentValues values = minimalValues(series, false);
        // Author, url and slug are put even when they are null.
        values.put("series_author", series.author);
        values.put("series_url", series.url);
        values.put("series_slug", series.slug);
        if (series.image != null) {
            values.put("series_image_url", series.imageURL());
            values.put("series_image_url_base", series.imageUrlBase());
            values.put("series_image_sufix", series.imageUrlSuffix());
            values.put("series_color", series.color1());
            values.put("series_color_2", series.color2());
        }
        // Stats are written only when the caller asks for them and the series has them. Only the
        // two counts are stored, not the averages or dates that the full write keeps.
        if (withStats && series.stats != null) {
            values.put("series_number_of_episodes", series.stats.numberOfEpisodes);
            values.put("series_number_of_subscriptions", series.stats.numberOfSubscriptions);
        }
        if (withTaggings && series.taggings != null) {
            values.put("series_taggings_json", series.getTaggingsToJson());
        }
        return ContentProviderOperation.newInsert(ApiContract.Series.getSeriesUri()).withValues(values).build();
    }

    public static ContentProviderOperation getDeleteSeriesOperation(String seriesId) {
        return ContentProviderOperation.newDelete(ApiContract.Series.getSeriesUri())
                .withSelection("series_id=?", new String[]{seriesId}).build();
    }

    /**
     * Targets the episodes table, matching on episode_series_id, and leaves the series row in
     * place.
     */
    public static ContentProviderOperation getDeleteEpisodesForSeriesOperation(String seriesId) {
        return ContentProviderOperation.newDelete(ApiContract.Episodes.getEpisodesUri())
                .withSelection("episode_series_id=?", new String[]{seriesId}).build();
    }

    /**
     * Removes a single series-channel pair, so the series' rows for other channels stay.
     */
    public static ContentProviderOperation getDeleteSeriesFromSubscriptionOperation(String seriesId, String channelId) {
        return ContentProviderOperation.newDelete(ApiContract.Subscriptions.getSubscriptionsUri())
                .withSelection("series_id=? AND channel_id=?", new String[]{seriesId, channelId}).build();
    }

    /** Drops the series the user follows; with byTitle also those whose title matches a followed one. */
    public static ArrayList<Series> removeSubscribedSeries(ArrayList<Series> series, boolean byTitle) {
        // A null list returns null rather than an empty list.
        if (series == null) {
            return null;
        }
        // MemCache is read through the application context, so no caller context is needed.
        Context context = App.getApp();
        ArrayList<Series> result = new ArrayList<>(series.size());
        for (Series s : series) {
            // The checks short-circuit: the model's own flag first, then the cached id lookup, and
            // the title lookup only when byTitle is set and there is a title. The input order is
            // kept in the result.
            boolean subscribed = s.isSubscribed || MemCache.isSubscribedSeries(s.id, context)
                    || (byTitle && s.title != null && MemCache.isSubscribedSeriesBaseOnTitle(s.title, context));
            if (!subscribed) {
                result.add(s);
            }
        }
        return result;
    }

    /** The series of second that are not in first. */
    public static ArrayList<Series> filterSeriesIncludedInFirstList(ArrayList<Series> first, ArrayList<Series> second) {
        // Copies second so neither input changes. removeAll drops every element of the copy that
        // is equal to any element of first, by Series.equals. For example, first [A, B] and second
        // [B, C, B] give [C].
        ArrayList<Series> result = new ArrayList<>(second);
        result.removeAll(first);
        return result;
    }

    /** Stores each series' hybrid-mode history score, used to order subscriptions. */
    public static void updateHybridModeScore(Context context, ArrayList<Series> series) {
        // Builds one update per series that writes only the score column, so the other columns are
        // untouched.
        ArrayList<ContentProviderOperation> operations = new ArrayList<>(series.size());
        for (Series s : series) {
            operations.add(ContentProviderOperation.newUpdate(ApiContract.Series.getSeriesUri())
                    .withSelection("series_id=?", new String[]{s.id})
                    .withValue("series_hybrid_mode_order_score_history_part", s.hybridModeOrderScoreHistoryPart).build());
        }
        try {
            context.getContentResolver().applyBatch(ApiContract.CONTENT_AUTHORITY, operations);
        } catch (RemoteException | OperationApplicationException e) {
            // A failed batch is logged and swallowed, and the caller is not told.
            Alog.e(TAG, "updateHybridModeScore failed", e);
        }
    }
}
