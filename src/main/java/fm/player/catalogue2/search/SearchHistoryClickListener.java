/*
 * Forwards a click on a search history row to one of two listener types, chosen by kind, along
 * with the row's query and the clicked view.
 */
package fm.player.catalogue2.search;

import android.view.View;

public final class SearchHistoryClickListener implements View.OnClickListener {

    public final int kind;
    public final Object listener;
    public final String query;

    public SearchHistoryClickListener(int kind, Object listener, String query) {
        this.kind = kind;
        this.listener = listener;
        this.query = query;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 means the listener is an OnSearchHistoryItemSelectedListener; any other value
        // casts it to OnSearchEditQueryListener, so a mismatched pair throws ClassCastException on
        // click.
        switch (this.kind) {
            case 0:
                SearchHistoryRecyclerAdapter.HistoryItemViewHolder.notifyHistoryItemSelected((OnSearchHistoryItemSelectedListener) this.listener, this.query, view);
                return;
            default:
                SearchHistoryRecyclerAdapter.HistoryItemViewHolder.notifyEditQuery((OnSearchEditQueryListener) this.listener, this.query, view);
                return;
        }
    }
}
