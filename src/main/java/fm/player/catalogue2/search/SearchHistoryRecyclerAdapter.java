/*
 * Shows the search history screen as a RecyclerView list with four kinds of row: a header with an
 * optional see-all button, a placeholder for when there is no recent history, one row per past
 * query, and a trumpet carousel. The caller supplies a list of ListItem subclasses.
 * getItemViewType maps each item's class to a ViewType ordinal, onCreateViewHolder inflates the
 * layout for that ordinal, and onBindViewHolder fills in only header and history rows. The setters
 * store listeners on the adapter, and each row copies them into its own click handlers when it is
 * bound.
 */
package fm.player.catalogue2.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fm.player.R;
import fm.player.ui.utils.UiUtils;

import java.util.List;

class SearchHistoryRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Only each constant's ordinal passes through RecyclerView as the view type, so
     * getItemViewType and onCreateViewHolder must both use ordinal(): HEADER is 0,
     * NO_RECENT_HISTORY 1, HISTORY_ITEM 2, TRUMPET_CAROUSEL 3.
     */
    public enum ViewType {
        HEADER,
        NO_RECENT_HISTORY,
        HISTORY_ITEM,
        TRUMPET_CAROUSEL
    }


    /**
     * Fixed at construction; decides whether every bound header shows its see-all button.
     */
    private final boolean mCanShowSeeAllButton;
    private OnSearchEditQueryListener mOnSearchEditQueryListener;
    private OnSearchHistoryItemSelectedListener mOnSearchHistoryItemSelectedListener;
    /**
     * The caller's list itself, not a copy, so changes to it must be followed by the usual
     * RecyclerView notify calls.
     */
    private final List<ListItem> mData;
    private View.OnClickListener mOnShowAllHistoryButtonClickListener;

    public SearchHistoryRecyclerAdapter(List<ListItem> data, boolean canShowSeeAllButton) {
        mCanShowSeeAllButton = canShowSeeAllButton;
        mData = data;
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty adapter instead of an exception.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        ListItem item = mData.get(position);

        // Any item that is none of the three checked classes falls through to HISTORY_ITEM, so a
        // HeaderListItem gives 0 and a HistoryListItem gives 2. A new ListItem subclass needs its
        // own check here, or it is treated as a history row and the cast in onBindViewHolder
        // throws.
        return (item instanceof HeaderListItem
                ? ViewType.HEADER
                : item instanceof NoRecentHistoryListItem
                ? ViewType.NO_RECENT_HISTORY
                : item instanceof TrumpetCarouselListItem
                ? ViewType.TRUMPET_CAROUSEL
                : ViewType.HISTORY_ITEM).ordinal();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class, which onCreateViewHolder chose from this position's
        // view type; no-recent-history and carousel rows need no binding and keep their inflated
        // layout.
        if (holder instanceof HistoryItemViewHolder) {
            // The cast holds because only items matching none of the other three classes get a
            // HistoryItemViewHolder.
            HistoryListItem data = (HistoryListItem) mData.get(position);
            HistoryItemViewHolder viewHolder = (HistoryItemViewHolder) holder;
            viewHolder.bind(data, mOnSearchHistoryItemSelectedListener, mOnSearchEditQueryListener);
        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            // Reads the listener field at bind time, so a see-all listener set later takes effect
            // on the header's next bind.
            viewHolder.bind(mCanShowSeeAllButton, mOnShowAllHistoryButtonClickListener);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        // Compares against the ordinals from getItemViewType; any other value gets the history row
        // layout.
        if (ViewType.HEADER.ordinal() == viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            view = layoutInflater.inflate(R.layout.search_history_list_header, parent, false);
            viewHolder = new HeaderViewHolder(view);
        } else if (ViewType.NO_RECENT_HISTORY.ordinal() == viewType) {
            view = layoutInflater.inflate(R.layout.search_history_list_no_recent_history, parent, false);
            viewHolder = new NoRecentHistoryViewHolder(view);
        } else if (ViewType.TRUMPET_CAROUSEL.ordinal() == viewType) {
            view = layoutInflater.inflate(R.layout.search_history_trumpet_carousel, parent, false);
            viewHolder = new TrumpetCarouselViewHolder(view);
        } else {
            view = layoutInflater.inflate(R.layout.search_history_list_item, parent, false);
            viewHolder = new HistoryItemViewHolder(view);
        }

        return viewHolder;
    }

    /**
     * These setters only store the value; rows already bound keep the listener they captured until
     * they are bound again.
     */
    public void setOnSearchEditQueryListener(OnSearchEditQueryListener onSearchEditQueryListener) {
        mOnSearchEditQueryListener = onSearchEditQueryListener;
    }

    public void setOnSearchHistoryItemSelectedListener(OnSearchHistoryItemSelectedListener listener) {
        mOnSearchHistoryItemSelectedListener = listener;
    }

    public void setOnShowAllHistoryButtonClickListener(View.OnClickListener onShowAllHistoryButtonClickListener) {
        mOnShowAllHistoryButtonClickListener = onShowAllHistoryButtonClickListener;
    }

    /**
     * Looks up the see-all button once at creation, so each bind only sets its visibility and
     * click listener.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final View mSeeAllButton;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            mSeeAllButton = itemView.findViewById(R.id.see_all_button);
        }

        public void bind(boolean canShowSeeAllButton, View.OnClickListener onSeeAllClickListener) {
            // GONE rather than INVISIBLE, so the hidden button takes no space in the header.
            mSeeAllButton.setVisibility(canShowSeeAllButton ? View.VISIBLE : View.GONE);
            mSeeAllButton.setOnClickListener(onSeeAllClickListener);
        }

    }

    public static class NoRecentHistoryViewHolder extends RecyclerView.ViewHolder {

        public NoRecentHistoryViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class TrumpetCarouselViewHolder extends RecyclerView.ViewHolder {

        public TrumpetCarouselViewHolder(View itemView) {
            super(itemView);
        }
    }


    public static class HistoryItemViewHolder extends RecyclerView.ViewHolder {

        private final View mItemView;
        private final View mEditSearchQuery;
        private final TextView mSearchQuery;

        public HistoryItemViewHolder(View itemView) {
            super(itemView);
            mItemView = itemView;
            mEditSearchQuery = itemView.findViewById(R.id.search_edit_query);
            mSearchQuery = (TextView) itemView.findViewById(R.id.search_query);

            UiUtils.setSelectableBackgroundIfDarkBackground(itemView.getContext(), itemView, false);
        }

        /**
         * Static entry points used by SearchHistoryClickListener; they forward to private helpers
         * that skip a null listener.
         */
        public static void notifyHistoryItemSelected(OnSearchHistoryItemSelectedListener listener, String searchQuery, View v) {
            historyItemSelected(listener, searchQuery, v);
        }

        public static void notifyEditQuery(OnSearchEditQueryListener listener, String searchQuery, View v) {
            editQuery(listener, searchQuery, v);
        }

        private static void historyItemSelected(OnSearchHistoryItemSelectedListener listener, String searchQuery, View v) {
            // A row bound before any listener was set holds null here, and the click is then
            // ignored.
            if (listener != null) {
                listener.onSearchHistoryItemSelected(searchQuery);
            }
        }

        private static void editQuery(OnSearchEditQueryListener listener, String searchQuery, View v) {
            if (listener != null) {
                listener.onSearchEditQuery(searchQuery);
            }
        }

        public void bind(HistoryListItem item, final OnSearchHistoryItemSelectedListener onSearchHistoryItemSelectedListener, final OnSearchEditQueryListener onSearchEditQueryListener) {
            final String searchQuery = item.searchQuery;

            mSearchQuery.setText(searchQuery);
            // Type 0 makes a tap on the whole row select the query, and type 1 makes a tap on the
            // edit control report it for editing. Each bind replaces both click listeners, so a
            // recycled row never reports the query of its previous position.
            mItemView.setOnClickListener(new SearchHistoryClickListener(0, onSearchHistoryItemSelectedListener, searchQuery));
            mEditSearchQuery.setOnClickListener(new SearchHistoryClickListener(1, onSearchEditQueryListener, searchQuery));
        }
    }

    /**
     * Carries one of the two listener kinds plus the query, and holds the other kind as null.
     */
    private static class SearchHistoryClickListener implements View.OnClickListener {

        // 0 selects the history item, anything else edits the query
        private final int listenerType;

        private final OnSearchHistoryItemSelectedListener onSearchHistoryItemSelectedListener;
        private final OnSearchEditQueryListener onSearchEditQueryListener;

        private final String searchQuery;

        /**
         * searchListener is cast according to listenerType, so a listener of the wrong kind throws
         * ClassCastException at construction instead of at click time.
         */
        public SearchHistoryClickListener(int listenerType, Object searchListener, String searchQuery) {
            this.listenerType = listenerType;
            if (listenerType == 0) {
                onSearchHistoryItemSelectedListener = (OnSearchHistoryItemSelectedListener) searchListener;
                onSearchEditQueryListener = null;
            } else {
                onSearchEditQueryListener = (OnSearchEditQueryListener) searchListener;
                onSearchHistoryItemSelectedListener = null;
            }
            this.searchQuery = searchQuery;
        }

        @Override
        public void onClick(View v) {
            // Uses the same type test as the constructor, so the field read here is the one that
            // was set.
            if (listenerType == 0) {
                HistoryItemViewHolder.notifyHistoryItemSelected(onSearchHistoryItemSelectedListener, searchQuery, v);
            } else {
                HistoryItemViewHolder.notifyEditQuery(onSearchEditQueryListener, searchQuery, v);
            }
        }
    }

    /**
     * Marker base class for rows; its concrete subclass alone decides the view type.
     */
    public static abstract class ListItem {
    }

    public static class HistoryListItem extends ListItem{
        String searchQuery;

        public HistoryListItem(String searchQuery) {
            this.searchQuery = searchQuery;
        }
    }

    public static class HeaderListItem extends ListItem {
    }

    public static class NoRecentHistoryListItem extends ListItem {
    }

    public static class TrumpetCarouselListItem extends ListItem {
    }

}
