package fm.player.data.providers.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * The subscriptions table of the API database. onCreate makes it at the current version with all its
 * columns, so there is nothing to migrate for an install that starts at this version.
 */
public class SubscriptionsTable {

    public static final String TABLE = "subscriptions";

    private static final String DATABASE_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE
        + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
        + "channel_id TEXT NOT NULL"
        + ", series_id TEXT NOT NULL"
        + ", UNIQUE (channel_id, series_id) ON CONFLICT REPLACE)";

    public static void onCreate(SQLiteDatabase database) {
        database.execSQL(DATABASE_CREATE);
        database.execSQL("CREATE INDEX IF NOT EXISTS index_subscriptions_on_series_id ON subscriptions (series_id)");
    }

    public static void onDeleteContent(SQLiteDatabase database) {
        database.execSQL("DELETE FROM " + TABLE);
    }

    /** The table is created complete at the current version, so no step changes it. */
    public static void onUpdateToVersion(SQLiteDatabase database, int version) {
    }
}
