/*
 * Passes on the query of a selected search-history item.
 */
package fm.player.catalogue2.search;

public interface OnSearchHistoryItemSelectedListener {

    void onSearchHistoryItemSelected(String query);
}
