/*
 * A horizontal scroller of equally wide items (the episodes carousel) that, when the user lets go,
 * comes to rest with an item's edge at the start: a fling moves to the next or previous item, a
 * slow drag to the nearest one.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class HorizontalScrollViewWithSnap extends HorizontalScrollView {

    private int mItemWidth;
    private int mMaxItem;
    private int mActiveItem;
    private float mDownX;

    public HorizontalScrollViewWithSnap(Context context) {
        super(context);
    }

    public HorizontalScrollViewWithSnap(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalScrollViewWithSnap(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The width of one item, its margin included; 0 turns snapping off. */
    public void setItemWidth(int itemWidth) {
        mItemWidth = itemWidth;
    }

    /** The number of items. */
    public void setMaxItem(int maxItem) {
        mMaxItem = maxItem;
    }

    /** Back to the first item. */
    public void reset() {
        mActiveItem = 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mItemWidth <= 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mActiveItem = Math.round(getScrollX() / (float) mItemWidth);
                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                super.onTouchEvent(ev);
                float dx = mDownX - ev.getX();
                int target;
                if (Math.abs(dx) > mItemWidth / 4f) {
                    // A clear swipe moves at least one item that way, further if dragged further.
                    int moved = Math.max(1, Math.round(Math.abs(dx) / mItemWidth));
                    target = mActiveItem + (dx > 0 ? moved : -moved);
                } else {
                    target = Math.round(getScrollX() / (float) mItemWidth);
                }
                int last = mMaxItem > 0 ? mMaxItem - 1 : Integer.MAX_VALUE;
                mActiveItem = Math.max(0, Math.min(last, target));
                smoothScrollTo(mActiveItem * mItemWidth, 0);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mItemWidth > 0 && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mActiveItem = Math.round(getScrollX() / (float) mItemWidth);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void fling(int velocityX) {
        // Flings end in the snap of ACTION_UP instead.
        if (mItemWidth <= 0) {
            super.fling(velocityX);
        }
    }
}
