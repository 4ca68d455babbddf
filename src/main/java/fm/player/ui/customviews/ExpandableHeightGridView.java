/*
 * Once setExpanded(true) has been called, this GridView measures itself tall enough to show every
 * row instead of taking the height its parent offers. Otherwise it measures normally.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class ExpandableHeightGridView extends GridView {

    boolean expanded = false;

    // Layout params height before it was pinned to the full measured height.
    private int originalHeight;
    private boolean heightPinned = false;

    public ExpandableHeightGridView(Context context) {
        super(context);
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // setExpanded does not request a new layout itself, so a change takes effect on the next
        // measure pass.
        if (isExpanded())
        {
            // Calculate entire height by providing a very large height hint.
            // View.MEASURED_SIZE_MASK represents the largest height possible.
            int expandSpec = MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);

            // Writing the full measured height into the layout params keeps it on later passes.
            // getLayoutParams must be non-null, so the grid has to be attached to a parent.
            ViewGroup.LayoutParams params = getLayoutParams();
            if (!heightPinned) {
                originalHeight = params.height;
                heightPinned = true;
            }
            params.height = getMeasuredHeight();
        }
        else
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        if (!expanded && heightPinned) {
            getLayoutParams().height = originalHeight;
            heightPinned = false;
        }
    }
}
