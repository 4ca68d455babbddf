package fm.player.data.providers.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * The favorites table of the API database. onCreate makes it at the current version with all its
 * columns, so there is nothing to migrate for an install that starts at this version.
 */
public class FavoritesTable {

    public static final String TABLE = "favorites";

    private static final String DATABASE_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE
        + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
        + "favorites_channel_id TEXT NOT NULL"
        + ", favorites_channel_title TEXT"
        + ", favorites_channel_owner_id TEXT"
        + ", favorites_language_code TEXT"
        + ", favorites_lookup TEXT"
        + ", UNIQUE (favorites_channel_id) ON CONFLICT REPLACE)";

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
