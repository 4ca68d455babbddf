/*
 * The pager of the series and episode detail screens, which swipes between neighbouring series or
 * episodes. A swipe is taken only when it starts in the top part of the page (the header, whose
 * height the page sets), so the episode list below scrolls undisturbed; swiping can be turned off.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class SeriesDetailViewPager extends ViewPager {

    private boolean mSwipingEnabled = true;
    // 0 or less: the whole page
    private int mTouchAreaHeightPx;
    private boolean mGestureInTouchArea = true;

    public SeriesDetailViewPager(Context context) {
        super(context);
    }

    public SeriesDetailViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipingEnabled(boolean swipingEnabled) {
        mSwipingEnabled = swipingEnabled;
    }

    public void setViewPagerTouchAreaHeightPx(int heightPx) {
        mTouchAreaHeightPx = heightPx;
    }

    private boolean takesGesture(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mGestureInTouchArea = mTouchAreaHeightPx <= 0 || ev.getY() <= mTouchAreaHeightPx;
        }
        return mSwipingEnabled && mGestureInTouchArea;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return takesGesture(ev) && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return takesGesture(ev) && super.onTouchEvent(ev);
    }
}
