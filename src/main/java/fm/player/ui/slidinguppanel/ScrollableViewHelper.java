/*
 * Measures how far a scrollable view is from the edge the panel slides toward, so panel code can
 * tell whether the view still has content to scroll. ScrollView gives exact pixel values. ListView
 * and RecyclerView results are estimates: item positions are multiplied by the size of one visible
 * child, which is exact only when all rows have the same height. Null, empty, adapterless and
 * unsupported views all report 0.
 */
package fm.player.ui.slidinguppanel;

import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollableViewHelper {

    /**
     * Returns the scroll position of a ListView, RecyclerView or ScrollView.
     *
     * @param scrollableView ListView, RecyclerView or ScrollView
     * @param isSlidingUp indicates the panel is sliding up
     * @return the scroll position from the top when sliding up, otherwise the remaining scroll distance to the bottom
     */
    public int getScrollableViewScrollPosition(View scrollableView, boolean isSlidingUp) {
        if (scrollableView == null) {
            return 0;
        }
        if (scrollableView instanceof ScrollView) {
            if (isSlidingUp) {
                return scrollableView.getScrollY();
            } else {
                ScrollView sv = ((ScrollView) scrollableView);
                View child = sv.getChildAt(0);
                // Example: content bottom 2000, view height 800 and scrollY 500 give 700 pixels
                // still below the viewport.
                return (child.getBottom() - (sv.getHeight() + sv.getScrollY()));
            }
        } else if (scrollableView instanceof ListView) {
            final ListView listView = (ListView) scrollableView;
            if (listView.getChildCount() > 0) {
                if (listView.getAdapter() == null) {
                    return 0;
                }
                if (isSlidingUp) {
                    View child = listView.getChildAt(0);
                    // Example: first visible position 3, row height 100 and row top -40 give 3 *
                    // 100 + 40 = 340.
                    return listView.getFirstVisiblePosition() * child.getHeight() - child.getTop();
                } else {
                    View child = listView.getChildAt(listView.getChildCount() - 1);
                    int lastVisiblePosition = listView.getLastVisiblePosition();
                    // Items after the last visible one count as full rows, plus the part of the
                    // last child that lies past the list bottom. For example, 20 items, last
                    // visible position 15 and row height 100 give 4 * 100 plus that overhang.
                    return (listView.getAdapter().getCount() - lastVisiblePosition - 1) *
                            child.getHeight() + child.getBottom() - listView.getBottom();
                }
            } else {
                return 0;
            }

        } else if (scrollableView instanceof RecyclerView) {
            final RecyclerView recyclerView = (RecyclerView) scrollableView;
            if (recyclerView.getChildCount() <= 0) {
                return 0;
            }
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (recyclerView.getAdapter() == null) {
                return 0;
            }
            if (isSlidingUp) {
                View child = recyclerView.getChildAt(0);
                int childLayoutPosition = recyclerView.getChildLayoutPosition(child);
                // The layout position of the first attached child is used as the number of rows
                // above it, the same estimate as in the ListView branch.
                return childLayoutPosition * (layoutManager.getDecoratedMeasuredHeight(child)) - layoutManager.getDecoratedTop(child);
            } else {
                View child = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                // Despite its name, this holds the index of the last adapter item rather than the
                // item count; the rows after the last attached child are the multiplier on the next line.
                int adapterItemCount = recyclerView.getAdapter().getItemCount() - 1;
                return (adapterItemCount - recyclerView.getChildLayoutPosition(child)) * (layoutManager.getDecoratedMeasuredHeight(child)) + layoutManager.getDecoratedBottom(child) - recyclerView.getBottom();
            }
        } else {
            return 0;
        }
    }
}
