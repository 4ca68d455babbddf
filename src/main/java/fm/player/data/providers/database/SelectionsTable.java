package fm.player.data.providers.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * The selections table of the API database. onCreate makes it at the current version with all its
 * columns, so there is nothing to migrate for an install that starts at this version.
 */
public class SelectionsTable {

    public static final String TABLE = "selections";

    private static final String DATABASE_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE
        + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
        + "selections_channel_id TEXT NOT NULL"
        + ", selections_episode_id TEXT NOT NULL"
        + ", selections_rank INTEGER"
        + ", selections_updated_at INTEGER"
        + ", selections_played_at INTEGER"
        + ", selections_plays_synced INTEGER DEFAULT 0"
        + ", selections_segments_json TEXT"
        + ", selections_uuid TEXT"
        + ", selections_episode_selection_channel_title TEXT"
        + ", selections_episode_selection_channel_filter_lookup TEXT"
        + ", UNIQUE (selections_channel_id, selections_episode_id) ON CONFLICT REPLACE)";

    public static void onCreate(SQLiteDatabase database) {
        database.execSQL(DATABASE_CREATE);
        database.execSQL("CREATE INDEX IF NOT EXISTS index_selections_on_episode_id ON selections (selections_episode_id)");
    }

    public static void onDeleteContent(SQLiteDatabase database) {
        database.execSQL("DELETE FROM " + TABLE);
    }

    /** The table is created complete at the current version, so no step changes it. */
    public static void onUpdateToVersion(SQLiteDatabase database, int version) {
    }
}
