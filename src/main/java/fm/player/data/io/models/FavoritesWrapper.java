/*
 * Keeps an in-memory list of favorites that callers fill with add and can reorder in place by
 * channel title.
 */
package fm.player.data.io.models;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/** The user's starred channels; sort orders them by title, ignoring case. */
public class FavoritesWrapper {
    private final ArrayList<Favorite> mFavorites = new ArrayList<>();

    public void add(Favorite favorite) {
        mFavorites.add(favorite);
    }

    public ArrayList<Favorite> getFavorites() {
        return mFavorites;
    }

    public void sort() {
        // Sorting changes the same list that getFavorites returns.
        Collections.sort(mFavorites, new Comparator<Favorite>() {
            @Override
            public int compare(Favorite a, Favorite b) {
                return title(a).compareToIgnoreCase(title(b));
            }
        });
    }

    private static String title(Favorite favorite) {
        // A missing channel or title compares as an empty string, so it sorts first. For example,
        // titles "b", null and "A" sort as null, "A", "b".
        return favorite.channel != null && favorite.channel.title != null ? favorite.channel.title : "";
    }
}
