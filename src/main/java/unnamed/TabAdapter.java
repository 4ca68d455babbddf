/*
 * List adapter over the tab views of a ScrollingTabContainerView: the count is the child count of
 * the container's c, and item ids are the positions.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.ScrollingTabContainerView;

public final class TabAdapter extends BaseAdapter {
    public final ScrollingTabContainerView this$0;

    public TabAdapter(ScrollingTabContainerView view) {
        super();
        this.this$0 = view;
    }

    @Override
    public final int getCount() {
        return this.this$0.c.getChildCount();
    }

    @Override
    public final Object getItem(int i) {
        ((TabView) this.this$0.c.getChildAt(i)).getClass();
        return null;
    }

    @Override
    public final long getItemId(int i) {
        // Ids are positions, so an id follows the slot rather than the tab.
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // Binding tab views is not supported here; both paths end in a NullPointerException.
        if (view == null) {
            getItem(i);
            ScrollingTabContainerView container = this.this$0;
            new TabView(container, container.getContext());
            throw null;
        }
        TabView tabView = (TabView) view;
        getItem(i);
        throw null;
    }
}
