/*
 * Defines the channels table name, its column names, a join with the subscriptions table, and the
 * SQL that builds and migrates the table. The CREATE statement makes only an autoincrement _id and
 * a unique channel_id. Every other column is added by an ALTER TABLE in onUpdateToVersion as
 * ApiDatabase walks the version numbers, so a fresh install and an upgraded install reach the same
 * columns. Inserting a row whose channel_id already exists replaces the old row because of ON
 * CONFLICT REPLACE.
 */
package fm.player.data.providers.database;

import android.database.sqlite.SQLiteException;

import fm.player.utils.Alog;

import android.database.sqlite.SQLiteDatabase;

public class ChannelsTable {

    // Database table
    public static final String TABLE_CHANNELS = "channels";

    // Columns
    public static final String ID = "channel_id";

    /**
     * These three download-setting columns are added at version 67 as INTEGER with a default of 0.
     */
    public static final String AUTO_REMOVE_PLAYED = "channel_auto_remove_played";
    public static final String DOWNLOAD_CONDITIONS = "channel_download_conditions";
    public static final String DOWNLOAD_LIMIT = "channel_download_limit";

    /**
     * Category and subcategory slugs and titles, along with title, slug and the timestamp and
     * lookup columns, come from the version 1 step. Short title and summary arrive later, at
     * versions 59 and 60.
     */
    public static final String CATEGORIES_SLUG = "categories_slug";
    public static final String SUBCATEGORIES_SLUG = "subcategories_slug";
    public static final String SUBCATEGORIES_TITLE = "subcategories_title";
    public static final String TITLE = "channel_title";
    public static final String SHORT_TITLE = "channel_short_title";
    public static final String SLUG = "channel_slug";
    public static final String SUMMARY = "channel_summary";

    /**
     * CREATED_AT is added as TEXT with a default of '0', so rows that existed before the migration
     * read "0" rather than null. UPDATED_AT has no default.
     */
    public static final String CREATED_AT = "channel_created_at";
    public static final String UPDATED_AT = "channel_updated_at";

    public static final String UPDATED_AT_PREVIOUS  = "channel_updated_at_previous";
    public static final String LOOKUP  = "channel_lookup";
    public static final String LATEST_LOOKUP = "channel_latest_lookup";

    /**
     * Added at version 87. That step is the only one wrapped in a try/catch.
     */
    public static final String OWNER_ID  = "channel_owner_id";

    public static final String SHARE_URL  = "channel_share_url";

    public static final String IS_CUSTOM_SUBSCRIPTION  = "channel_is_custom_subscription";

    /**
     * This column is still added by the version 1 step, so every install creates it, but no other
     * class can name it because the constant is private.
     */
    @Deprecated
    private static final String IS_STARRED = "channel_is_starred";

    public static final String ACCESS = "channel_access";

    public static final String BACKUP_FILES = "channel_backup_files";
    public static final String BACKUP_SIZE = "channel_backup_size";

    /**
     * Added at version 73 with a default of 1, so existing channels start with tracking on. The
     * other integer columns default to 0.
     */
    public static final String TRACK_PLAY_POSITION = "channel_track_play_position";

    public static final String CHANNEL_TYPE = "channel_type";

    /**
     * Both tables have a channel_id column, so each side is qualified by its table name. Because
     * this is a LEFT JOIN, a channel with no subscription row still appears, with null
     * subscription columns.
     */
    public static final String CHANNELS_LEFT_JOIN_SUBSCRIPTIONS =
            TABLE_CHANNELS + " LEFT JOIN subscriptions ON " +
                    ChannelsTable.TABLE_CHANNELS + "." + ChannelsTable.ID + "=" +
                    "subscriptions." + ChannelsTable.ID;

    // Database creation SQL statement
    private static final String DATABASE_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_CHANNELS +
            " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            ID + " TEXT NOT NULL, UNIQUE (" + ID + ") ON CONFLICT REPLACE)";

    /**
     * With IF NOT EXISTS this statement has no effect when the table is already present, which
     * lets ApiDatabase call it on every upgrade.
     */
    public static void onCreate(SQLiteDatabase database) {
        database.execSQL(DATABASE_CREATE);
    }

    /**
     * Removes all rows but keeps the table. The AUTOINCREMENT counter for _id is not reset by
     * DELETE, so new rows continue from the previous highest id.
     */
    public static void onDeleteContent (SQLiteDatabase database) {
        database.execSQL("DELETE FROM " + TABLE_CHANNELS);
    }

    /**
     * Each block matches one exact version, and ApiDatabase passes each number once per upgrade.
     * For example, an upgrade from 86 to 92 runs the version 87 owner-id step and the version 92
     * backup step. Running a block twice would try to add a column that already exists.
     */
    public static void onUpdateToVersion(SQLiteDatabase database, int version) {
        if (version == 1) { // added slugs, titles, timestamps and lookups
            database.execSQL("ALTER TABLE " + ChannelsTable.TABLE_CHANNELS + " ADD COLUMN " + CATEGORIES_SLUG + " TEXT ");
            database.execSQL("ALTER TABLE " + ChannelsTable.TABLE_CHANNELS + " ADD COLUMN " + SUBCATEGORIES_SLUG + " TEXT ");
            database.execSQL("ALTER TABLE " + ChannelsTable.TABLE_CHANNELS + " ADD COLUMN " + SUBCATEGORIES_TITLE + " TEXT ");
            database.execSQL("ALTER TABLE " + ChannelsTable.TABLE_CHANNELS + " ADD COLUMN " + TITLE + " TEXT ");
            database.execSQL("ALTER TABLE " + ChannelsTable.TABLE_CHANNELS + " ADD COLUMN " + SLUG + " TEXT ");
            database.execSQL("ALTER TABLE " + ChannelsTable.TABLE_CHANNELS + " ADD COLUMN " + CREATED_AT + "  TEXT DEFAULT '0' ");
            database.execSQL("ALTER TABLE " + ChannelsTable.TABLE_CHANNELS + " ADD COLUMN " + UPDATED_AT + " TEXT ");
            database.execSQL("ALTER TABLE " + ChannelsTable.TABLE_CHANNELS + " ADD COLUMN " + UPDATED_AT_PREVIOUS + " TEXT  ");
            database.execSQL("ALTER TABLE " + ChannelsTable.TABLE_CHANNELS + " ADD COLUMN " + IS_STARRED + " BOOLEAN DEFAULT 0 ");
            database.execSQL("ALTER TABLE " + ChannelsTable.TABLE_CHANNELS + " ADD COLUMN " + LOOKUP + " TEXT ");
            database.execSQL("ALTER TABLE " + ChannelsTable.TABLE_CHANNELS + " ADD COLUMN " + LATEST_LOOKUP + " TEXT ");
        }

        if (version == 3) { // added share_url
            database.execSQL("ALTER TABLE " + ChannelsTable.TABLE_CHANNELS + " ADD COLUMN " + SHARE_URL + " TEXT ");
        }

        if (version == 13) { // added is_custom_subscription
            database.execSQL("ALTER TABLE " + ChannelsTable.TABLE_CHANNELS + " ADD COLUMN " + IS_CUSTOM_SUBSCRIPTION + " BOOLEAN DEFAULT 0 ");
        }

        if (version == 20) { // added index
            // This CREATE INDEX has no IF NOT EXISTS, so it relies on version 20 being visited
            // only once on any upgrade path.
            database.execSQL("CREATE INDEX index_channels_on_channel_id ON " + TABLE_CHANNELS + " (" + ID + ")");
        }

        if (version == 25) { // added channel_type
            database.execSQL("ALTER TABLE " + ChannelsTable.TABLE_CHANNELS + " ADD COLUMN " + CHANNEL_TYPE + " TEXT ");
        }

        if (version == 57) { // added channel access
            database.execSQL("ALTER TABLE " + ChannelsTable.TABLE_CHANNELS + " ADD COLUMN " + ACCESS + " TEXT ");
        }

        if (version == 59) { // added channel short_title
            database.execSQL("ALTER TABLE " + ChannelsTable.TABLE_CHANNELS + " ADD COLUMN " + SHORT_TITLE + " TEXT ");
        }

        if (version == 60) { // added channel summary
            database.execSQL("ALTER TABLE " + ChannelsTable.TABLE_CHANNELS + " ADD COLUMN " + SUMMARY + " TEXT ");
        }

        if (version == 67) { // added download settings
            database.execSQL("ALTER TABLE " + ChannelsTable.TABLE_CHANNELS + " ADD COLUMN " + DOWNLOAD_CONDITIONS + " INTEGER DEFAULT 0 ");
            database.execSQL("ALTER TABLE " + ChannelsTable.TABLE_CHANNELS + " ADD COLUMN " + DOWNLOAD_LIMIT + " INTEGER DEFAULT 0 ");
            database.execSQL("ALTER TABLE " + ChannelsTable.TABLE_CHANNELS + " ADD COLUMN " + AUTO_REMOVE_PLAYED + " INTEGER DEFAULT 0 ");
        }

        if (version == 73) { // added track play position
            database.execSQL("ALTER TABLE " + ChannelsTable.TABLE_CHANNELS + " ADD COLUMN " + TRACK_PLAY_POSITION + " INTEGER DEFAULT 1 ");
        }

        if (version == 87) { // added owner id
            // A SQLiteException from this ALTER is logged with an empty tag, and the walk carries
            // on to later versions instead of aborting the whole upgrade.
            try {
                database.execSQL("ALTER TABLE " + ChannelsTable.TABLE_CHANNELS + " ADD COLUMN " + OWNER_ID + " TEXT ");
            } catch (SQLiteException e) {
                Alog.addLogMessage("", "SQLiteException: " + e.getMessage());
            }
        }

        if (version == 92) { // backup data
            database.execSQL("ALTER TABLE " + ChannelsTable.TABLE_CHANNELS + " ADD COLUMN " + BACKUP_FILES + " INTEGER DEFAULT 0 ");
            // Backup size is stored as TEXT with a NULL default, while the backup file count is an
            // INTEGER that defaults to 0.
            database.execSQL("ALTER TABLE " + ChannelsTable.TABLE_CHANNELS + " ADD COLUMN " + BACKUP_SIZE + " TEXT DEFAULT NULL ");
        }

    }

    /**
     * Drops the table together with all its rows. Rebuilding it needs onCreate followed by every
     * migration step from version 1.
     */
    public static void onUpgrade(SQLiteDatabase database) {
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_CHANNELS);
    }
}
