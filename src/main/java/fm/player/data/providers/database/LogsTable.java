package fm.player.data.providers.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * The logs table of the API database. onCreate makes it at the current version with all its
 * columns, so there is nothing to migrate for an install that starts at this version.
 */
public class LogsTable {

    public static final String TABLE = "logs";

    private static final String DATABASE_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE
        + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
        + "log_created_at INTEGER"
        + ", log_tag TEXT"
        + ", log_message TEXT"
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
