/*
 * Routes search-history selections, query edits and status-bar height results from
 * SearchActivity's callbacks to static SearchActivity methods, passing the activity stored at
 * construction; the mode chooses between two handlers for each of the first two callbacks.
 */
package unnamed;

import fm.player.catalogue2.search.OnSearchEditQueryListener;
import fm.player.catalogue2.search.OnSearchHistoryItemSelectedListener;
import fm.player.catalogue2.search.SearchActivity;
import fm.player.ui.utils.UiUtils;

public final class SearchActivityListener implements OnSearchHistoryItemSelectedListener, OnSearchEditQueryListener, UiUtils.GetStatusBarHeightCallback {
  public final int mode;

  public final SearchActivity activity;

  public SearchActivityListener(SearchActivity searchActivity, int i) {
    mode = i;
    this.activity = searchActivity;
  }

  @Override
  public void onSearchEditQuery(String str) {
    int i = mode;
    SearchActivity searchActivity = this.activity;
    switch (i) {
       case 1:
        SearchActivity.editOtherQuery(searchActivity, str);
        return;
       // Every mode but 1 uses editQuery, so mode 0 lands here.
       default:
        SearchActivity.editQuery(searchActivity, str);
        return;
    }
  }

  @Override
  public void onSearchHistoryItemSelected(String str) {
    int i = mode;
    SearchActivity searchActivity = this.activity;
    switch (i) {
       case 0:
        SearchActivity.selectHistoryItem(searchActivity, str);
        return;
       // Here the split is reversed: only mode 0 uses selectHistoryItem, and mode 1 or any other
       // value falls through.
       default:
        SearchActivity.selectOtherHistoryItem(searchActivity, str);
        return;
    }
  }

  @Override
  public void statusBarHeightResolved(int i) {
    SearchActivity.applyStatusBarHeight(this.activity, i);
  }
}
