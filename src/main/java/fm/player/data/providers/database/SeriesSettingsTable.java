package fm.player.data.providers.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * The series_settings table of the API database. onCreate makes it at the current version with all its
 * columns, so there is nothing to migrate for an install that starts at this version.
 */
public class SeriesSettingsTable {

    public static final String TABLE = "series_settings";

    private static final String DATABASE_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE
        + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
        + "series_settings_series_id TEXT NOT NULL"
        + ", series_settings_download_limit INTEGER"
        + ", series_settings_download_order INTEGER"
        + ", series_settings_notifications_enabled INTEGER"
        + ", series_settings_played_until INTEGER"
        + ", series_settings_rank INTEGER"
        + ", series_settings_space_saver_enabled INTEGER"
        + ", series_settings_synced INTEGER DEFAULT 0"
        + ", series_settings_audio_use_settings INTEGER DEFAULT 0"
        + ", series_settings_audio_speed REAL"
        + ", series_settings_audio_volume_boost INTEGER DEFAULT 0"
        + ", series_settings_audio_skip_silence INTEGER DEFAULT 0"
        + ", series_settings_audio_reduce_noise INTEGER DEFAULT 0"
        + ", UNIQUE (series_settings_series_id) ON CONFLICT REPLACE)";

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
