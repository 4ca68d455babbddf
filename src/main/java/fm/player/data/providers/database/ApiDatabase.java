/*
 * Opens the app's SQLite database file through the framework's SQLiteOpenHelper and builds or migrates
 * its schema by delegating to one class per table. Both onCreate and onUpgrade go through
 * createOrUpgrade. That method first calls every table's onCreate and then walks each version
 * number in turn, calling every table's onUpdateToVersion. Each table class therefore decides for
 * itself which changes belong to which version. deleteDatabaseContent empties tables but keeps the
 * schema, while deleteDatabase removes the whole file.
 */
package fm.player.data.providers.database;

import android.content.Context;

import fm.player.utils.Alog;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ApiDatabase extends SQLiteOpenHelper {

    private static final String TAG = ApiDatabase.class.getSimpleName();

    /**
     * Raising this number makes the helper call onUpgrade on the next open. Every intermediate
     * number is then passed to every table, so a new migration must be keyed to the new number in
     * the relevant table's onUpdateToVersion.
     */
    private static final int DATABASE_VERSION = 106;
    private static final String DATABASE_NAME = "apidata.db";

    public ApiDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

        // Write-ahead logging lets reads run concurrently with a single writer on the same
        // database file.
        setWriteAheadLoggingEnabled(true);
    }

    /**
     * Tables are created before any migration runs, so ALTER statements always find their table.
     * On a fresh install oldVersion is 0, so the loop runs versions 1 through 106 and replays
     * every column addition. On an upgrade from 104, only versions 105 and 106 are applied after
     * any missing tables are created.
     */
    private static void createOrUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        EpisodesTable.onCreate(db);
        ChannelsTable.onCreate(db);
        SeriesTable.onCreate(db);
        CategoriesTable.onCreate(db);
        SubcategoriesTable.onCreate(db);
        SubscriptionsTable.onCreate(db);
        BatchTable.onCreate(db);
        PlayTable.onCreate(db);
        CataloguesTable.onCreate(db);
        LogsTable.onCreate(db);
        SelectionsTable.onCreate(db);
        FavoritesTable.onCreate(db);
        SeriesSettingsTable.onCreate(db);
        SearchHistoryTable.onCreate(db);
        CurrencyTransactionsTable.onCreate(db);
        AnalyticsEventsTable.onCreate(db);
        SubscribedNetworksTable.onCreate(db);

        // When newVersion is not greater than oldVersion, only the table creation calls run and no
        // migration step is applied.
        if (newVersion > oldVersion) {
            for (int i = oldVersion + 1; i <= newVersion; i++) {
                EpisodesTable.onUpdateToVersion(db, i);
                ChannelsTable.onUpdateToVersion(db, i);
                SeriesTable.onUpdateToVersion(db, i);
                CategoriesTable.onUpdateToVersion(db, i);
                SubcategoriesTable.onUpdateToVersion(db, i);
                SubscriptionsTable.onUpdateToVersion(db, i);
                BatchTable.onUpdateToVersion(db, i);
                PlayTable.onUpdateToVersion(db, i);
                CataloguesTable.onUpdateToVersion(db, i);
                LogsTable.onUpdateToVersion(db, i);
                SelectionsTable.onUpdateToVersion(db, i);
                FavoritesTable.onUpdateToVersion(db, i);
                SeriesSettingsTable.onUpdateToVersion(db, i);
                SearchHistoryTable.onUpdateToVersion(db, i);
                CurrencyTransactionsTable.onUpdateToVersion(db, i);
                AnalyticsEventsTable.onUpdateToVersion(db, i);
                SubscribedNetworksTable.onUpdateToVersion(db, i);
            }
        }
    }

    /**
     * Removes the database file itself, so the next open goes through onCreate and rebuilds the
     * schema from version 0.
     */
    public static void deleteDatabase(Context context) {
        context.deleteDatabase(DATABASE_NAME);
    }

    /**
     * Runs each table's delete step on an already open database, so the tables and the stored
     * schema version stay in place.
     */
    public static void deleteDatabaseContent(SQLiteDatabase db) {
        Alog.addLogMessage(TAG, "deleting Database content");

        EpisodesTable.onDeleteContent(db);
        ChannelsTable.onDeleteContent(db);
        SeriesTable.onDeleteContent(db);
        CategoriesTable.onDeleteContent(db);
        SubcategoriesTable.onDeleteContent(db);
        SubscriptionsTable.onDeleteContent(db);
        BatchTable.onDeleteContent(db);
        PlayTable.onDeleteContent(db);
        CataloguesTable.onDeleteContent(db);
        LogsTable.onDeleteContent(db);
        SelectionsTable.onDeleteContent(db);
        FavoritesTable.onDeleteContent(db);
        SearchHistoryTable.onDeleteContent(db);
        CurrencyTransactionsTable.onDeleteContent(db);
        AnalyticsEventsTable.onDeleteContent(db);
        SubscribedNetworksTable.onDeleteContent(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Alog.addLogMessage(TAG, "creating Database");
        // Create all tables and apply every migration up to the current version
        createOrUpgrade(db, 0, DATABASE_VERSION);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Alog.addLogMessage(TAG, "onUpgrade from: " + oldVersion + " to: " + newVersion);

        // Create missing tables and apply the migrations of each newer version
        createOrUpgrade(db, oldVersion, newVersion);
    }
}
