package fm.player.data.providers.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * The plays table of the API database. onCreate makes it at the current version with all its
 * columns, so there is nothing to migrate for an install that starts at this version.
 */
public class PlayTable {

    public static final String TABLE = "plays";

    private static final String DATABASE_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE
        + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
        + "play_episode_id TEXT NOT NULL"
        + ", play_played INTEGER DEFAULT 0"
        + ", play_latest_position INTEGER"
        + ", play_latest_time INTEGER"
        + ", play_duration INTEGER DEFAULT 0"
        + ", play_started INTEGER"
        + ", play_episode_first_time INTEGER"
        + ", UNIQUE (play_episode_id) ON CONFLICT IGNORE)";

    public static void onCreate(SQLiteDatabase database) {
        database.execSQL(DATABASE_CREATE);

    }

    public static void onDeleteContent(SQLiteDatabase database) {
        database.execSQL("DELETE FROM " + TABLE);
    }

    /** The table is created complete at the current version, so no step changes it. */
    public static void onUpdateToVersion(SQLiteDatabase database, int version) {
    }
}
