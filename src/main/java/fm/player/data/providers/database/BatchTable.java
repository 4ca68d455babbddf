package fm.player.data.providers.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * The batch table of the API database. onCreate makes it at the current version with all its
 * columns, so there is nothing to migrate for an install that starts at this version.
 */
public class BatchTable {

    public static final String TABLE = "batch";

    private static final String DATABASE_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE
        + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
        + "batch_method TEXT NOT NULL"
        + ", batch_path TEXT NOT NULL"
        + ", batch_performed_at INTEGER"
        + ", batch_status INTEGER"
        + ", batch_fails INTEGER DEFAULT 0"
        + ", batch_failed_at INTEGER"
        + ", batch_first_failed_at INTEGER"
        + ", batch_reported_at INTEGER"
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
