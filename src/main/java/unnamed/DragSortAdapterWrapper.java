/*
 * Wraps a ListAdapter so that each row a DragSortListView shows sits inside a DragSortItemView
 * container. Every data query is passed straight to the delegate. getView is the only method that
 * differs: it creates or reuses a container, puts the delegate's row view in it as the single
 * child, and hands the container to the list view with the row position shifted by the header
 * count. The constructor registers an observer built around this wrapper on the delegate, so the
 * delegate's data-set notifications reach it.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.ListAdapter;

import com.mobeta.android.dslv.DragSortItemView;
import com.mobeta.android.dslv.DragSortItemViewCheckable;
import com.mobeta.android.dslv.DragSortListView;

public final class DragSortAdapterWrapper extends BaseAdapter {
    public final ListAdapter adapter;
    public final DragSortListView listView;

    public DragSortAdapterWrapper(DragSortListView listView, ListAdapter delegate) {
        this.listView = listView;
        this.adapter = delegate;

        // The wrapper keeps no reference to this observer; only the delegate holds it once it is
        // registered.
        AdapterObserver invalidateObserver = new AdapterObserver(this, 1);
        delegate.registerDataSetObserver(invalidateObserver);
    }

    @Override
    public final int getCount() {
        return this.adapter.getCount();
    }

    @Override
    public final Object getItem(int arg) {
        return this.adapter.getItem(arg);
    }

    @Override
    public final long getItemId(int arg) {
        return this.adapter.getItemId(arg);
    }

    @Override
    public final int getItemViewType(int arg) {
        return this.adapter.getItemViewType(arg);
    }

    @Override
    public final View getView(int renderedItemIndex, View parentView, ViewGroup reusableView) {
        DragSortItemView itemView = null;
        if (parentView != null) {
            itemView = (DragSortItemView) parentView;
            // The container's child at index 0 is the delegate's earlier row view, and it is
            // offered back to the delegate for reuse.
            View e = itemView.getChildAt(0);
            View itemContainer = this.adapter.getView(renderedItemIndex, e, listView);
            // When the delegate returns a different view from the one offered, the old child is
            // removed and the new view takes its place. A container with no child simply receives
            // the new view.
            if (itemContainer != e) {
                if (e != null) {
                    itemView.removeViewAt(0);
                }
                itemView.addView(itemContainer);
            }
        } else {
            View itemContainer = this.adapter.getView(renderedItemIndex, null, listView);
            // The container kind is chosen only when it is created: a Checkable row gets the
            // checkable variant, any other row gets the plain one. A recycled container keeps
            // whichever kind it was first given.
            if (itemContainer instanceof Checkable) {
                itemView = new DragSortItemViewCheckable(listView.getContext());
            } else {
                itemView = new DragSortItemView(listView.getContext());
            }
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            AbsListView.LayoutParams itemViewLayoutParams = new AbsListView.LayoutParams(-1, -2);
            itemView.setLayoutParams(itemViewLayoutParams);
            itemView.addView(itemContainer);
        }

        // Adapter positions leave out header views, so the header count is added to get the list's
        // own position. For example, row 0 with 2 headers becomes position 2.
        int logicalPosition = renderedItemIndex + this.listView.getHeaderViewsCount();
        int dragState = DragSortListView.l0;
        this.listView.b(
                itemView,
                logicalPosition,
                true
        );
        return itemView;
    }

    @Override
    public final int getViewTypeCount() {
        return this.adapter.getViewTypeCount();
    }

    @Override
    public final boolean hasStableIds() {
        return this.adapter.hasStableIds();
    }

    @Override
    public final boolean isEmpty() {
        return this.adapter.isEmpty();
    }

    @Override
    public final boolean isEnabled(int arg) {
        return this.adapter.isEnabled(arg);
    }

    @Override
    public final boolean areAllItemsEnabled() {
        return this.adapter.areAllItemsEnabled();
    }
}
