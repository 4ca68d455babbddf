/*
 * Cursor loader that queries the given content URI with a "UI_QUERY" path segment appended,
 * passing the other query arguments unchanged to CursorLoader.
 */
package fm.player.data.common;

import android.content.Context;
import android.net.Uri;

import androidx.loader.content.CursorLoader;

import unnamed.MiscUtils2;

public class FastCursorLoader extends CursorLoader {

    public FastCursorLoader(Context context, Uri uri, String[] queriedColumns, String selection, String[] selectionArgs, String sortOrder) {
        super(context, MiscUtils2.appendPathSegment(uri, "UI_QUERY"), queriedColumns, selection, selectionArgs, sortOrder);
        uri.toString();
    }

}
