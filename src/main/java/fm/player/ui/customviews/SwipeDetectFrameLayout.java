/*
 * A frame that shows every touch of its area to its touch listener (a swipe detector) before the
 * children handle it, so swipes are seen even over buttons.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class SwipeDetectFrameLayout extends FrameLayout {

    private OnTouchListener mTouchListener;

    public SwipeDetectFrameLayout(Context context) {
        super(context);
    }

    public SwipeDetectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeDetectFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        mTouchListener = l;
        super.setOnTouchListener(l);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mTouchListener != null) {
            mTouchListener.onTouch(this, ev);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
