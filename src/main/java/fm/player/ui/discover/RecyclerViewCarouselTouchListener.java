/*
 * Set on a horizontal carousel inside the vertical discover list: while the finger moves more
 * sideways than up or down, the list is kept from taking the gesture, so the carousel scrolls
 * instead of the list. The touch itself is left to the carousel.
 */
package fm.player.ui.discover;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewCarouselTouchListener implements View.OnTouchListener {

    private final RecyclerView mParentRecyclerView;
    private float mDownX;
    private float mDownY;

    public RecyclerViewCarouselTouchListener(RecyclerView parentRecyclerView) {
        mParentRecyclerView = parentRecyclerView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mParentRecyclerView == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getX() - mDownX);
                float dy = Math.abs(event.getY() - mDownY);
                if (dx > dy) {
                    mParentRecyclerView.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mParentRecyclerView.requestDisallowInterceptTouchEvent(false);
                break;
        }
        return false;
    }
}
