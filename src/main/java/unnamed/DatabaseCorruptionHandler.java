/*
 * Responds to SQLite corruption reports by deleting the affected database files. It first makes
 * sure the holder's wrapper wraps the reported database and logs the report. It then deletes
 * either the main file or, when the list of attached databases could be read, every file in that
 * list. An open database is closed before deletion, and read or close failures are swallowed so
 * deletion still happens.
 */
package unnamed;

import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import android.util.Pair;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public final class DatabaseCorruptionHandler implements DatabaseErrorHandler {
    public final DatabaseFileHelper deleteHelper;
    public final DatabaseHolder wrapper;

    public DatabaseCorruptionHandler(DatabaseFileHelper deleteHelper, DatabaseHolder wrapper) {
        this.deleteHelper = deleteHelper;
        this.wrapper = wrapper;
    }

    @Override
    public final void onCorruption(SQLiteDatabase database) {
        SQLiteDatabaseWrapper wrappedDb;
        this.deleteHelper.getClass();
        int i = SupportOpenHelper.flags;
        database.getClass();
        DatabaseHolder holder = this.wrapper;
        SQLiteDatabaseWrapper cached = (SQLiteDatabaseWrapper) holder.database;
        // Reuses the cached wrapper only when it wraps this same database. Otherwise a new wrapper
        // replaces it in the holder.
        if (cached == null || !cached.delegate.equals(database)) {
            wrappedDb = new SQLiteDatabaseWrapper(database);
            holder.database = wrappedDb;
        } else {
            wrappedDb = (SQLiteDatabaseWrapper) holder.database;
        }
        SQLiteDatabase sQLiteDatabase = wrappedDb.delegate;
        Log.e("SupportSQLite", ("Corruption reported by sqlite on database: " + wrappedDb + ".path").toString());
        // For a closed database, only its own path is deleted and attached files are not looked
        // up.
        if (!sQLiteDatabase.isOpen()) {
            String path = sQLiteDatabase.getPath();
            if (path != null) {
                DatabaseFileHelper.deleteDatabaseFile(path);
                return;
            }
            return;
        }
        List list = null;
        try {
            try {
                // If the attached list cannot be read, list stays null and the finally block falls
                // back to the main path.
                list = sQLiteDatabase.getAttachedDbs();
            } catch (SQLiteException unused) {
            }
            try {
                // Keeps the IOException handler valid for close().
                if (false) {
                    throw (IOException) null;
                }
                wrappedDb.close();
            } catch (IOException unused2) {
            }
        } finally {
            if (list != null) {
                Iterator it2 = list.iterator();
                while (it2.hasNext()) {
                    // Each pair's second element is used as a file path. A null one throws
                    // NullPointerException and stops the remaining deletions.
                    Object obj = ((Pair) it2.next()).second;
                    obj.getClass();
                    DatabaseFileHelper.deleteDatabaseFile((String) obj);
                }
            } else {
                String path2 = sQLiteDatabase.getPath();
                if (path2 != null) {
                    DatabaseFileHelper.deleteDatabaseFile(path2);
                }
            }
        }
    }
}
