package fm.player.data.providers.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * The analytics_events table of the API database. onCreate makes it at the current version with all its
 * columns, so there is nothing to migrate for an install that starts at this version.
 */
public class AnalyticsEventsTable {

    public static final String TABLE = "analytics_events";

    private static final String DATABASE_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE
        + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
        + "event_type TEXT NOT NULL"
        + ", event_episode_id TEXT"
        + ", event_user_id TEXT"
        + ", event_duration INTEGER DEFAULT 0"
        + ", event_interaction INTEGER DEFAULT 0"
        + ")";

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
