/*
 * Source of cursors for a Uri query that takes two string-array arguments, plus a close call.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;

public interface CursorSource {
    void close();
    Cursor query(Uri uri, String[] stringArray, String[] strings);
}
