/*
 * Builds a cursor loader over the favorites content URI and turns the rows it returns into a
 * sorted FavoritesWrapper of Favorite objects. The projection in getFavoritesCursorLoader and the
 * column names read in cursorToFavorites must match. Each row becomes one Channel with a Filter
 * and an Owner attached. That Channel is then wrapped in a Favorite.
 */
package fm.player.data.common;

import android.content.Context;
import android.database.Cursor;

import androidx.loader.content.CursorLoader;

import fm.player.data.io.models.Channel;
import fm.player.data.io.models.Favorite;
import fm.player.data.io.models.FavoritesWrapper;
import fm.player.data.io.models.Filter;
import fm.player.data.io.models.Owner;
import fm.player.data.providers.ApiContract;


public class FavoritesCursorLoaderHelper {

    public static CursorLoader getFavoritesCursorLoader(Context context) {

        final String sortOrder = "favorites_channel_title";
        // Columns are looked up by name in cursorToFavorites, so a column removed from this
        // projection also has to be removed there.
        return new FastCursorLoader(context, ApiContract.Favorites.getFavoritesUri(),
                new String[]{"_id", "favorites_channel_id", "favorites_channel_title", "favorites_lookup",
                        "favorites_language_code", "favorites_channel_title", "favorites_lookup",
                        "favorites_channel_owner_id"},
                null, null, sortOrder);
    }

    public static FavoritesWrapper cursorToFavorites(Cursor cursor) {

        final FavoritesWrapper favoritesWrapper = new FavoritesWrapper();

        // moveToFirst returns false for an empty cursor, so a null or empty cursor gives an empty
        // wrapper, which is still sorted below.
        if (cursor != null && cursor.moveToFirst()) {

            // One cache is created per call and cleared after the loop, so column positions are
            // never shared across cursors.
            final ColumnIndexCache cache = new ColumnIndexCache();

            while (!cursor.isAfterLast()) {

                final Channel channel = new Channel();

                channel.id = cursor.getString(cache.getColumnIndex(cursor, "favorites_channel_id"));
                channel.title = cursor.getString(cache.getColumnIndex(cursor, "favorites_channel_title"));
                channel.lookup = cursor.getString(cache.getColumnIndex(cursor, "favorites_lookup"));
                // The filter reads title and lookup from the same columns as the channel fields
                // above, so both always carry equal values.
                String lang = cursor.getString(cache.getColumnIndex(cursor, "favorites_language_code"));
                String title = cursor.getString(cache.getColumnIndex(cursor, "favorites_channel_title"));
                String lookup = cursor.getString(cache.getColumnIndex(cursor, "favorites_lookup"));
                channel.filter = new Filter(lang, title, lookup);

                // create owner
                final Owner owner = new Owner();
                // Only the owner id is filled. Other Owner fields keep their defaults.
                channel.owner = owner;
                owner.id = cursor.getString(cache.getColumnIndex(cursor, "favorites_channel_owner_id"));

                // create favorite class
                final Favorite favorite = new Favorite(channel);

                // set favorite to wrapper
                favoritesWrapper.add(favorite);

                // Advancing here is what ends the loop; isAfterLast turns true after the last row.
                cursor.moveToNext();
            }

            cache.clear();
        }

        // The wrapper is sorted after all rows are added, whatever order the loader returned them
        // in.
        favoritesWrapper.sort();

        return favoritesWrapper;
    }
}
