/*
 * A view pager that loops (with a LoopingPagerAdapter set to loop) and turns its pages by itself
 * every interval until auto scroll is paused. It reports the shown item by list position to an
 * indicator listener, and swiping can be turned off.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class LoopingViewPager extends ViewPager {

    /**
     * Both callbacks get list positions, not pager positions, so the copies at the ends report the
     * item they copy.
     */
    public interface IndicatorPageChangeListener {
        void onIndicatorProgress(int selectingPosition, float progress);

        void onIndicatorPageChange(int newIndicatorPosition);
    }

    private static final int DEFAULT_INTERVAL = 5000;

    /**
     * Main-thread handler for auto scroll; the one runnable is removed before each post, so at
     * most one turn is pending.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mInterval = DEFAULT_INTERVAL;
    private boolean mAutoScroll = true;
    private boolean mSwipingAllowed = true;
    /**
     * Last state from the page change listener, read by the runnable to hold back while the user
     * drags.
     */
    private int mScrollState = SCROLL_STATE_IDLE;
    private IndicatorPageChangeListener mIndicatorPageChangeListener;

    private final Runnable mAutoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            // Nothing turns with fewer than two pages, and no turn is rescheduled here, so auto
            // scroll restarts only on a later scheduleAutoScroll.
            if (!mAutoScroll || adapter == null || adapter.getCount() < 2) {
                return;
            }
            // During a drag the turn is skipped and tried again one interval later.
            if (mScrollState == SCROLL_STATE_DRAGGING) {
                scheduleAutoScroll();
                return;
            }
            // Without looping, the last page wraps back to the first. With looping, the next page
            // may be the end copy, and the jump on idle moves to the real item.
            if (!isLooping() && getCurrentItem() == adapter.getCount() - 1) {
                setCurrentItem(0, true);
            } else {
                // The page change calls onPageSelected, which schedules the next turn and so keeps
                // the cycle going.
                setCurrentItem(getCurrentItem() + 1, true);
            }
        }
    };

    public LoopingViewPager(Context context) {
        super(context);
        init();
    }

    public LoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mIndicatorPageChangeListener != null && getAdapter() instanceof LoopingPagerAdapter) {
                    mIndicatorPageChangeListener.onIndicatorProgress(((LoopingPagerAdapter<?>) getAdapter()).getListPosition(position), positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (mIndicatorPageChangeListener != null) {
                    mIndicatorPageChangeListener.onIndicatorPageChange(getIndicatorPosition());
                }
                // Every page change, by swipe or by the timer, restarts the interval.
                scheduleAutoScroll();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mScrollState = state;
                // The jump waits for idle so the animated scroll onto a copy finishes first.
                if (state == SCROLL_STATE_IDLE) {
                    jumpFromCopyToItem();
                }
            }
        });
    }

    private boolean isLooping() {
        return getAdapter() instanceof LoopingPagerAdapter && ((LoopingPagerAdapter<?>) getAdapter()).isLooping();
    }

    // On a copy at either end, moves without animation to the item it copies.
    private void jumpFromCopyToItem() {
        if (!isLooping()) {
            return;
        }
        int count = getAdapter().getCount();
        // Example with items A, B, C: pages are C', A, B, C, A' (count 5). Resting on page 0 jumps
        // to 3 (C), on page 4 to 1 (A).
        if (getCurrentItem() == 0) {
            setCurrentItem(count - 2, false);
        } else if (getCurrentItem() == count - 1) {
            setCurrentItem(1, false);
        }
    }

    private void scheduleAutoScroll() {
        mHandler.removeCallbacks(mAutoScrollRunnable);
        if (mAutoScroll) {
            mHandler.postDelayed(mAutoScrollRunnable, mInterval);
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // A new adapter starts at its first real item, with the timer restarted.
        reset();
    }

    /** Back to the first item, with auto scroll timed from now. */
    public void reset() {
        if (getAdapter() != null) {
            // When looping, page 1 is the first real item, since page 0 is the copy of the last.
            setCurrentItem(isLooping() ? 1 : 0, false);
        }
        scheduleAutoScroll();
    }

    /** The list position of the item shown. */
    public int getIndicatorPosition() {
        if (getAdapter() instanceof LoopingPagerAdapter) {
            return ((LoopingPagerAdapter<?>) getAdapter()).getListPosition(getCurrentItem());
        }
        return getCurrentItem();
    }

    public void setInterval(int interval) {
        mInterval = interval;
        scheduleAutoScroll();
    }

    public void pauseAutoScroll() {
        mAutoScroll = false;
        mHandler.removeCallbacks(mAutoScrollRunnable);
    }

    public void resumeAutoScroll() {
        mAutoScroll = true;
        scheduleAutoScroll();
    }

    public void setSwipingAllowed(boolean swipingAllowed) {
        mSwipingAllowed = swipingAllowed;
    }

    public void setIndicatorPageChangeListener(IndicatorPageChangeListener listener) {
        mIndicatorPageChangeListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With swiping off, touches are neither intercepted nor handled, so the pager doesn't move
        // by hand; setCurrentItem and auto scroll still turn pages.
        return mSwipingAllowed && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mSwipingAllowed && super.onTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The pending turn is dropped on detach; reattaching schedules it again.
        mHandler.removeCallbacks(mAutoScrollRunnable);
        super.onDetachedFromWindow();
    }
}
