package fm.player.catalogue2;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Set on a horizontal carousel that sits inside a vertical list: while a finger is on the
 * carousel the list does not take the gesture over, so sideways swipes scroll the carousel. The
 * touch itself is left to the carousel.
 */
public class CarouselTouchListener implements View.OnTouchListener {

    private final ViewGroup mList;

    public CarouselTouchListener(ViewGroup list) {
        mList = list;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mList != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    mList.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mList.requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    break;
            }
        }
        return false;
    }
}
