/*
 * Passes on a search query chosen for editing.
 */
package fm.player.catalogue2.search;

public interface OnSearchEditQueryListener {

    void onSearchEditQuery(String query);
}
