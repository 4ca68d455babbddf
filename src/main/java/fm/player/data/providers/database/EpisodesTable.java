/*
 * Holds the SQL that creates the episodes table and its two indexes, and the statement that
 * empties it; each method runs its statements directly on the database it is given.
 */
package fm.player.data.providers.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * The episodes table of the API database. onCreate makes it at the current version with all its
 * columns, so there is nothing to migrate for an install that starts at this version.
 */
public class EpisodesTable {

    public static final String TABLE = "episodes";

    /**
     * The UNIQUE constraint on episode_id with ON CONFLICT REPLACE turns an insert of a known
     * episode into a delete of the old row plus a new row. The row then gets a new _id, and any
     * column left out takes its default, such as 0 for episode_state_id, instead of keeping its
     * old value.
     */
    private static final String DATABASE_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE
        + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
        + "episode_id TEXT NOT NULL"
        + ", episode_series_id TEXT"
        + ", episode_title TEXT"
        + ", episode_raw_title TEXT"
        + ", episode_minimal_title TEXT"
        + ", episode_slug TEXT"
        + ", episode_url TEXT"
        + ", episode_home TEXT"
        + ", episode_share_url TEXT"
        + ", episode_description TEXT"
        + ", episode_media_type TEXT"
        + ", episode_is_video_media_type INTEGER DEFAULT 0"
        + ", episode_type TEXT"
        + ", episode_published_at INTEGER"
        + ", episode_duration INTEGER"
        + ", episode_duration_real INTEGER"
        + ", episode_size INTEGER"
        + ", episode_explicit INTEGER DEFAULT 0"
        + ", episode_archived_at INTEGER"
        + ", episode_image_url TEXT"
        + ", episode_image_url_base TEXT"
        + ", episode_image_sufix TEXT"
        + ", episode_colors_json TEXT"
        + ", episode_chapters_json TEXT"
        + ", episode_number_of_chapters INTEGER DEFAULT 0"
        + ", episode_bookmarks_json TEXT"
        + ", episode_number_of_bookmarks INTEGER DEFAULT 0"
        + ", episode_extra_loaded INTEGER DEFAULT 0"
        + ", episode_state_id INTEGER DEFAULT 0"
        + ", episode_local_url TEXT"
        + ", episode_local_file_size INTEGER"
        + ", episode_original_file_size INTEGER"
        + ", episode_compressed INTEGER DEFAULT 0"
        + ", episode_compression_value INTEGER"
        + ", episode_file_name TEXT"
        + ", episode_download_id INTEGER"
        + ", episode_download_error_code INTEGER DEFAULT 0"
        + ", episode_download_error_text TEXT"
        + ", episode_download_retry_count INTEGER DEFAULT 0"
        + ", episode_downloaded_at INTEGER"
        + ", episode_play_later INTEGER DEFAULT 0"
        + ", episode_play_later_order_position INTEGER"
        + ", episode_priority_in_playlists INTEGER DEFAULT 0"
        + ", episode_random_value INTEGER"
        + ", new_since_last_update INTEGER DEFAULT 0"
        + ", UNIQUE (episode_id) ON CONFLICT REPLACE)";

    public static void onCreate(SQLiteDatabase database) {
        // IF NOT EXISTS lets onCreate run on a database that already has the table without raising
        // an error.
        database.execSQL(DATABASE_CREATE);
        // Indexes episode_series_id so finding a series' episodes need not scan the whole table;
        // the next statement does the same for filtering or ordering by episode_published_at.
        database.execSQL("CREATE INDEX IF NOT EXISTS index_episodes_on_episode_series_id ON episodes (episode_series_id)");
        database.execSQL("CREATE INDEX IF NOT EXISTS index_episodes_on_episode_published_at ON episodes (episode_published_at)");
    }

    public static void onDeleteContent(SQLiteDatabase database) {
        // Removes every row but keeps the table and its indexes; SQLite does not reset the
        // AUTOINCREMENT counter, so new rows continue from the highest _id used before.
        database.execSQL("DELETE FROM " + TABLE);
    }

    /** The table is created complete at the current version, so no step changes it. */
    public static void onUpdateToVersion(SQLiteDatabase database, int version) {
    }
}
