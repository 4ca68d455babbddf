/*
 * Caches cursor column indexes by name so that repeated lookups skip Cursor.getColumnIndex. Call
 * clear before reusing the cache on a cursor with a different column layout.
 */
package fm.player.data.common;

import android.database.Cursor;

import androidx.collection.ArrayMap;

/**
 * Memoizes Cursor.getColumnIndex(name) lookups by column name.
 */
public class ColumnIndexCache {

    private ArrayMap<String, Integer> mMap = new ArrayMap<>(0);

    public void clear() {
        mMap.clear();
    }

    public int getColumnIndex(Cursor cursor, String columnName) {
        if (!mMap.containsKey(columnName)) {
            // A missing column is cached as its -1 result as well.
            mMap.put(columnName, cursor.getColumnIndex(columnName));
        }
        return mMap.get(columnName);
    }
}
