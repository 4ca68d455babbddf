package fm.player.data.providers.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * The catalogues table of the API database. onCreate makes it at the current version with all its
 * columns, so there is nothing to migrate for an install that starts at this version.
 */
public class CataloguesTable {

    public static final String TABLE = "catalogues";

    private static final String DATABASE_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE
        + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
        + "catalogues_id TEXT NOT NULL"
        + ", catalogues_title TEXT"
        + ", UNIQUE (catalogues_id) ON CONFLICT REPLACE)";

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
