/*
 * Holds the SQL that creates the series table and the statement that empties it, each run directly
 * on the database passed in. Unlike for the episodes table, no index is created beyond the one
 * SQLite builds for the UNIQUE constraint.
 */
package fm.player.data.providers.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * The series table of the API database. onCreate makes it at the current version with all its
 * columns, so there is nothing to migrate for an install that starts at this version.
 */
public class SeriesTable {

    public static final String TABLE = "series";

    /**
     * ON CONFLICT REPLACE on series_id turns an insert of a stored series into a delete plus an
     * insert. The row gets a new _id, and every column not supplied falls back to its default, for
     * example series_is_subscribed to 0 and series_podchaser_rating to NULL, so writers must pass
     * every value they mean to keep.
     */
    private static final String DATABASE_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE
        + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
        + "series_id TEXT NOT NULL"
        + ", series_title TEXT"
        + ", series_slug TEXT"
        + ", series_url TEXT"
        + ", series_home TEXT"
        + ", series_share_url TEXT"
        + ", series_description TEXT"
        + ", series_author TEXT"
        + ", series_feed_owner TEXT"
        + ", series_payment_url TEXT"
        + ", series_image_url TEXT"
        + ", series_image_url_base TEXT"
        + ", series_image_sufix TEXT"
        + ", series_color TEXT"
        + ", series_color_2 TEXT"
        + ", series_number_of_episodes INTEGER DEFAULT 0"
        + ", series_number_of_subscriptions INTEGER DEFAULT 0"
        + ", series_average_duration INTEGER"
        + ", series_average_interval INTEGER"
        + ", series_earliest_published_at INTEGER"
        + ", series_latest_published_at INTEGER"
        + ", series_latest_unplayed_published_at INTEGER"
        + ", series_unplayed_episodes_count INTEGER DEFAULT 0"
        + ", series_channels_count INTEGER DEFAULT 0"
        + ", series_is_subscribed INTEGER DEFAULT 0"
        + ", series_is_sponsored_content_subscription INTEGER DEFAULT 0"
        + ", series_subscribed_count INTEGER DEFAULT 0"
        + ", series_lookup TEXT"
        + ", series_latest_lookup TEXT"
        + ", series_previous_lookup_v2 TEXT"
        + ", series_related_lookup TEXT"
        + ", series_related_series_json TEXT"
        + ", series_related_series_updated_at INTEGER"
        + ", series_taggings_json TEXT"
        + ", series_tags_json TEXT"
        + ", series_taggings_updated_at INTEGER"
        + ", series_fingerprint TEXT"
        + ", series_fetch_confidence INTEGER DEFAULT 0"
        + ", series_fetch_status TEXT"
        + ", series_fetch_error_type TEXT"
        + ", series_fetch_tried_at INTEGER"
        + ", series_fetch_fetched_at INTEGER"
        + ", series_archived_at INTEGER"
        + ", series_archived_reason TEXT"
        + ", series_archived_replacement TEXT"
        + ", series_network_id TEXT"
        + ", series_network_name TEXT"
        + ", series_network_description TEXT"
        + ", series_network_image_url TEXT"
        + ", series_network_thumbnail TEXT"
        + ", series_network_follower_count INTEGER"
        + ", series_network_series_count INTEGER"
        + ", series_podchaser_id TEXT"
        + ", series_podchaser_rating REAL"
        + ", series_podchaser_rating_count INTEGER"
        + ", series_podchaser_creators_json TEXT"
        + ", series_podchaser_data_updated_at INTEGER"
        + ", series_synced INTEGER DEFAULT 0"
        + ", series_updated_at INTEGER"
        + ", series_user_updated_since INTEGER"
        + ", series_hybrid_mode_order_score_history_part REAL"
        + ", UNIQUE (series_id) ON CONFLICT REPLACE)";

    public static void onCreate(SQLiteDatabase database) {
        // CREATE TABLE IF NOT EXISTS leaves an existing table untouched even when its columns
        // differ from this statement, so a column added here does not reach a database that
        // already has the table.
        database.execSQL(DATABASE_CREATE);

    }

    public static void onDeleteContent(SQLiteDatabase database) {
        // Deletes all rows while keeping the schema; this statement does not touch rows in other
        // tables that hold a series_id, such as episodes.
        database.execSQL("DELETE FROM " + TABLE);
    }

    /** The table is created complete at the current version, so no step changes it. */
    public static void onUpdateToVersion(SQLiteDatabase database, int version) {
    }
}
