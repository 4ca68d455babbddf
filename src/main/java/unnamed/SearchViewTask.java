/*
 * Runnable that performs one of two deferred actions on a SearchView, chosen by an integer code
 * fixed at construction.
 */
package unnamed;

import androidx.appcompat.widget.SearchView;

public final class SearchViewTask implements Runnable {
    public final int action;
    public final SearchView searchView;

    public SearchViewTask(SearchView searchView, int action) {
        this.action = action;
        this.searchView = searchView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int action = this.action;
        SearchView searchView = this.searchView;
        switch (action) {
            // Code 0 only calls the view's p method.
            case 0:
                searchView.p();
                return;
            // Any code other than 0 takes this branch and clears the suggestion adapter's cursor.
            default:
                CursorListAdapter adapter = searchView.R_2;
                // A null adapter fails instanceof, so it and adapters of other types are left
                // untouched.
                if (adapter instanceof SuggestionListAdapter) {
                    adapter.changeCursor(null);
                    return;
                }
                return;
        }
    }
}
