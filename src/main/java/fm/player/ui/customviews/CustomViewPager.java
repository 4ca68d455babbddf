/*
 * A ViewPager that can block paging in one direction or in both. Its intercept and touch handlers
 * both ask isSwipeAllowed; on false they return false without passing the event to the pager.
 * RIGHT blocks a finger moving right (positive x change) and LEFT blocks one moving left.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

// Custom ViewPager with added possibility to set allowed swipe directions.
public class CustomViewPager extends ViewPager {

    public enum SwipeDirection {
        ALL, LEFT, RIGHT, NONE;
    }

    /**
     * X of the last ACTION_DOWN seen in LEFT or RIGHT mode; ALL and NONE return before it is
     * updated.
     */
    private float initialXValue;

    private SwipeDirection allowedSwipeDirection = SwipeDirection.ALL;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isSwipeAllowed(MotionEvent event) {
        if (allowedSwipeDirection == SwipeDirection.ALL) return true;

        if (allowedSwipeDirection == SwipeDirection.NONE) return false;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            initialXValue = event.getX();
            return true;
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            try {
                // The offset is measured from the down point, not the previous move. Example: down
                // at 100, move to 160 gives diffX 60, which is blocked under RIGHT; moving back to
                // 90 gives -10, which passes.
                float diffX = event.getX() - initialXValue;
                if (diffX > 0 && allowedSwipeDirection == SwipeDirection.RIGHT) {
                    // swipe from left to right detected
                    return false;
                } else if (diffX < 0 && allowedSwipeDirection == SwipeDirection.LEFT) {
                    // swipe from right to left detected
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Up, cancel, other actions, and moves toward the allowed side all pass through.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.isSwipeAllowed(event)) {
            return super.onInterceptTouchEvent(event);
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.isSwipeAllowed(event)) {
            return super.onTouchEvent(event);
        }

        return false;
    }

    public void setAllowedSwipeDirection(SwipeDirection direction) {
        allowedSwipeDirection = direction;
    }
}
