/*
 * Reads one column of a document through the content resolver, as BrowseFoldersActivity does for
 * a folder's MIME type.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public final class DocumentUtils {
    private DocumentUtils() {
    }

    /**
     * Returns the column's value in the document's first row, or null when the query fails or the
     * value is null.
     */
    public static String queryForString(Context context, Uri documentUri, String column) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(documentUri, new String[]{column}, null, null, null);
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
            return null;
        } catch (Exception e) {
            Log.w("DocumentFile", "Failed query: " + e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
