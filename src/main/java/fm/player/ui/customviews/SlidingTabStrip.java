/*
 * A row of tabs with a line under the selected one; the line slides between tabs as the pager
 * they belong to moves (onViewPagerPageChanged).
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class SlidingTabStrip extends LinearLayout {

    private final Paint mIndicatorPaint = new Paint();
    /**
     * Line thickness is 2dp in pixels, for example 6px at density 3.
     */
    private final int mIndicatorHeight;
    private int[] mIndicatorColors = {Color.WHITE};
    private int mSelectedPosition;
    private float mSelectionOffset;

    public SlidingTabStrip(Context context) {
        this(context, null);
    }

    public SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Layouts skip onDraw unless told otherwise; the line is painted there.
        setWillNotDraw(false);
        mIndicatorHeight = Math.round(2 * getResources().getDisplayMetrics().density);
    }

    /** The line's colour under each tab, by position (repeating); one colour for all is usual. */
    public void setSelectedIndicatorColors(int... colors) {
        // A null or empty array falls back to white, so the modulo in onDraw never divides by
        // zero.
        mIndicatorColors = colors != null && colors.length > 0 ? colors : new int[]{Color.WHITE};
        invalidate();
    }

    public void onViewPagerPageChanged(int position, float positionOffset) {
        // The position and the fraction of the way toward the next page are kept for onDraw. Only
        // the child at position is marked selected; every other child is cleared.
        mSelectedPosition = position;
        mSelectionOffset = positionOffset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no tabs, or a position past the last tab, no line is drawn.
        if (getChildCount() == 0 || mSelectedPosition >= getChildCount()) {
            return;
        }
        View selected = getChildAt(mSelectedPosition);
        float left = selected.getLeft();
        float right = selected.getRight();
        // The colour is chosen by position modulo the array length: with colours {A, B}, tab 3
        // gets B.
        int color = mIndicatorColors[mSelectedPosition % mIndicatorColors.length];
        // While moving toward the next tab, both edges blend linearly. Example: offset 0.25, left
        // 0, next left 200 gives left 50. The last tab has no next tab, so no blend is done.
        if (mSelectionOffset > 0f && mSelectedPosition < getChildCount() - 1) {
            View next = getChildAt(mSelectedPosition + 1);
            left = mSelectionOffset * next.getLeft() + (1f - mSelectionOffset) * left;
            right = mSelectionOffset * next.getRight() + (1f - mSelectionOffset) * right;
        }
        mIndicatorPaint.setColor(color);
        // The line fills the bottom mIndicatorHeight pixels of the strip.
        canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), mIndicatorPaint);
    }
}
