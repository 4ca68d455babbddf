/*
 * Detects a vertical drag on this container and reports it to a DragDetectListener as start,
 * progress fraction, finish and up or down swipes, limited to the one direction set with
 * setAllowedDragDirections. onInterceptTouchEvent tracks raw screen coordinates from the down
 * event and claims the gesture once vertical travel passes the touch slop in the allowed
 * direction. It leaves horizontal motion, a scrolled ScrollView and registered ignored views to
 * the children. onTouchEvent then turns each move into a 0..1 fraction and checks fling velocity
 * on release. Both methods share the start point, the mIsScrolling, mIsScrollableViewHandlingTouch
 * and mIgnoreTouchEvents flags and one VelocityTracker, and both ask the
 * SlidingUpPanelLayoutCustom not to intercept while a drag is active.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import fm.player.ui.slidinguppanel.ScrollableViewHelper;
import fm.player.ui.slidinguppanel.SlidingUpPanelLayoutCustom;

import java.util.ArrayList;

public class DragDetectFrameLayout extends FrameLayout {

    private static final String TAG = "DragDetectFrameLayout";

    /**
     * Fractions run from 0 to 1; onDragFinished receives the last value sent to onDragProgress, or
     * 0 when no progress was reported since the previous reset.
     */
    public interface DragDetectListener {

        void onDragFinished(float fractionFinished);

        void onDragStarted();

        void onDragProgress(float fractionFinished);

        void onSwipeUp();

        void onSwipeDown();
    }

    /**
     * UP accepts only drags where the finger moves up, DOWN only drags where it moves down plus
     * the swipe-up-to-collapse case, and NONE turns interception and drag handling off.
     */
    public enum AllowedDragDirections {
        UP,
        DOWN,
        NONE
    }

    private DragDetectListener mDragDetectListener;

    /**
     * NONE is the default, so nothing is detected until a caller sets UP or DOWN.
     */
    AllowedDragDirections mAllowedDragDirections = AllowedDragDirections.NONE;

    /**
     * Density-scaled platform values read once in each constructor: the slop is the travel needed
     * before a drag starts, and the fling limits bound the speed, in pixels per second, that
     * counts as a swipe.
     */
    private int mTouchSlop;
    private int mMinFlingVelocity;
    private int mMaxFlingVelocity;

    /**
     * Raw screen coordinates of the last intercepted ACTION_DOWN; every later distance and every
     * isViewUnder test measures from this point.
     */
    private float mInitialMotionX;
    private float mInitialMotionY;

    /**
     * True from the move that claimed the drag until the gesture ends; it makes later intercept
     * calls return true and is the only state in which onTouchEvent reports progress.
     */
    private boolean mIsScrolling;
    /**
     * Last fraction sent to onDragProgress; it suppresses repeated notifications, is passed to
     * onDragFinished and is reset to 0 when the gesture ends.
     */
    private float currentFraction;
    /**
     * Fixed once, when the slop is first exceeded; moving back the other way does not flip it, it
     * pins the fraction instead.
     */
    private boolean mIsSlidingUp;
    /**
     * Zero or less, including the initial -1, means this view's own height is the full drag
     * distance.
     */
    private int mHeightToConsiderForFractionTracking = -1;

    ViewConfiguration vc;

    private ScrollView mScrollView;
    private SlidingUpPanelLayoutCustom mSlidingUpPanelLayoutCustom;
    private ScrollableViewHelper mScrollableViewHelper;
    /**
     * Set while a ScrollView under the start point reports a scroll position above 0, so that view
     * keeps the gesture.
     */
    private boolean mIsScrollableViewHandlingTouch = false;

    private boolean mIsIgnoreSelectedTouchAreas = false;
    /**
     * Latched when the gesture began on an ignored view, so the rest of that gesture goes to the
     * children; cleared when the gesture ends.
     */
    private boolean mIgnoreTouchEvents;
    private View mSwipeUpToCollapseView;
    /**
     * Obtained on each intercepted down and recycled and nulled when onTouchEvent sees up or
     * cancel.
     */
    private VelocityTracker mVelocityTracker;
    private ArrayList<View> mIgnoredTouchAreas;

    /**
     * All three constructors read the same configuration values, so a change here must be repeated
     * in each.
     */
    public DragDetectFrameLayout(Context context) {
        super(context);
        vc = ViewConfiguration.get(getContext());
        mTouchSlop = vc.getScaledTouchSlop();
        mMinFlingVelocity = vc.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = vc.getScaledMaximumFlingVelocity();

        mScrollableViewHelper = new ScrollableViewHelper();
    }

    public DragDetectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        vc = ViewConfiguration.get(getContext());
        mTouchSlop = vc.getScaledTouchSlop();
        mMinFlingVelocity = vc.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = vc.getScaledMaximumFlingVelocity();

        mScrollableViewHelper = new ScrollableViewHelper();
    }

    public DragDetectFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        vc = ViewConfiguration.get(getContext());
        mTouchSlop = vc.getScaledTouchSlop();
        mMinFlingVelocity = vc.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = vc.getScaledMaximumFlingVelocity();

        mScrollableViewHelper = new ScrollableViewHelper();
    }

    /**
     * Test if {@link #mAllowedDragDirections} is set and only then allow dragging in that direction
     * (used to prevent dragging in specific directions)
     *
     * @return true if dragging in specific direction is allowed
     */
    private boolean isDraggingAllowed() {
        return mAllowedDragDirections != AllowedDragDirections.NONE;
    }

    /**
     * Tests the screen point x, y against the view's screen rectangle, left and top inclusive,
     * right and bottom exclusive; a null view is never under the point. Example: x=10, y=120
     * lies inside a 50x50 view at (0,100).
     */
    private boolean isViewUnder(View view, int x, int y) {
        if (view == null) return false;
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        return x >= viewLocation[0] && x < viewLocation[0] + view.getWidth() &&
                y >= viewLocation[1] && y < viewLocation[1] + view.getHeight();
    }

    public AllowedDragDirections getAllowedDragDirections() {
        return mAllowedDragDirections;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        // With NONE the layout never intercepts, so the children get every touch.
        if (!isDraggingAllowed()) {
            return false;
        }

        final int action = event.getActionMasked();


        // Raw coordinates are relative to the screen, so distances from the start point do not
        // depend on this view's own position.
        float x = event.getRawX();
        float y = event.getRawY();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {

                mIsScrollableViewHandlingTouch = false;

                mInitialMotionX = x;
                mInitialMotionY = y;

                // The down event is recorded so the velocity computed on release covers the whole
                // gesture.
                if (mVelocityTracker == null) {
                    mVelocityTracker = VelocityTracker.obtain();
                } else {
                    mVelocityTracker.clear();
                }
                mVelocityTracker.addMovement(event);

                break;
            }
            case MotionEvent.ACTION_MOVE: {

                if (!isDraggingAllowed()) {
                    return false;
                }

                // Let child handle touch, if ignoring selected touch areas
                if (mIgnoreTouchEvents) {
                    return false;
                }

                // Once a drag is claimed, keep intercepting so the rest of the gesture comes to
                // onTouchEvent.
                if (mIsScrolling) {
                    return true;
                }

                final float adx = Math.abs(x - mInitialMotionX);
                final float ady = Math.abs(y - mInitialMotionY);
                final int slop = mTouchSlop;

                // More sideways than vertical travel leaves the move to the children; for example
                // 30 px across and 10 px down is not a drag here, and the next move is judged
                // again.
                if (Math.abs(adx) > Math.abs(ady)) {
                    return false;
                }

                // Let child handle touch, if ignoring selected touch areas
                if (mIsIgnoreSelectedTouchAreas && mIgnoredTouchAreas != null && !mIgnoredTouchAreas.isEmpty()) {
                    for (View view : mIgnoredTouchAreas) {

                        if (isViewUnder(view, (int) mInitialMotionX, (int) mInitialMotionY)) {

                            if (mSlidingUpPanelLayoutCustom != null) {
                                // Lets the panel intercept again, since this layout is giving up
                                // the gesture.
                                mSlidingUpPanelLayoutCustom.requestDisallowInterceptTouchEvent(false);
                            }

                            mIgnoreTouchEvents = true;
                            return false;
                        }
                    }
                }

                mIgnoreTouchEvents = false;

                // check if we want to give touch focus to ScrollView
                if (isViewUnder(mScrollView, (int) mInitialMotionX, (int) mInitialMotionY) && mScrollableViewHelper != null) {
                    int scrollPos = mScrollableViewHelper.getScrollableViewScrollPosition(mScrollView, true);
                    if (scrollPos > 0) {

                        mIsScrollableViewHandlingTouch = true;

                        if (mSlidingUpPanelLayoutCustom != null) {
                            mSlidingUpPanelLayoutCustom.requestDisallowInterceptTouchEvent(true);
                        }

                        return false;
                    }
                }

                // if he was scrolling up and now scrolls down don't handle touch move
                if(mIsScrollableViewHandlingTouch) {
                    if(mScrollView != null) {
                        MotionEvent cancelEvent = MotionEvent.obtain(event);
                        cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                        mScrollView.dispatchTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                    }
                    // Simulate new ACTION_DOWN event so this layout will know in which point user started scrolling down(with finger down)
                    event.setAction(MotionEvent.ACTION_DOWN);
                }

                mIsScrollableViewHandlingTouch = false;

                // Only vertical travel beyond the slop starts a drag; smaller moves fall through
                // to return false and the next move is checked again.
                if (ady > slop) {

                    // Screen y grows downward, so a smaller y than at the start means the finger
                    // moved up.
                    mIsSlidingUp = y < mInitialMotionY;

                    // Handling swipe up to collapse
                    if (mDragDetectListener != null) {
                        // With DOWN allowed, an upward drag that began on the swipe-up-to-collapse
                        // view is still claimed. It returns before onDragStarted and before
                        // mIsScrolling is set, so onTouchEvent reports no progress for it and only
                        // its fling can fire onSwipeDown.
                        if (mAllowedDragDirections == AllowedDragDirections.DOWN && mIsSlidingUp) {
                            if (isViewUnder(mSwipeUpToCollapseView, (int) mInitialMotionX, (int) mInitialMotionY)) {
                                return true;
                            }
                        }
                    }

                    // Movement opposite to the allowed direction is left to the children.
                    if ((mAllowedDragDirections == AllowedDragDirections.UP && !mIsSlidingUp)
                            || (mAllowedDragDirections == AllowedDragDirections.DOWN && mIsSlidingUp)) {
                        return false;
                    }

                    // Keeps the panel from taking this gesture while this layout drags.
                    if (mSlidingUpPanelLayoutCustom != null) {
                        mSlidingUpPanelLayoutCustom.requestDisallowInterceptTouchEvent(true);
                    }

                    if (mDragDetectListener != null) {
                        mDragDetectListener.onDragStarted();
                    }

                    mIsScrollableViewHandlingTouch = false;
                    mIgnoreTouchEvents = false;

                    // From here on, moves are delivered to onTouchEvent.
                    mIsScrolling = true;
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {

                // End of the gesture as seen by interception: clear every per-gesture flag and let
                // the panel intercept again.
                mIsScrolling = false;
                mIsScrollableViewHandlingTouch = false;
                mIgnoreTouchEvents = false;

                if (mSlidingUpPanelLayoutCustom != null) {
                    mSlidingUpPanelLayoutCustom.requestDisallowInterceptTouchEvent(false);
                }

                break;
            }

        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        final int action = event.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_MOVE: {

                if (!isDraggingAllowed()) {
                    return false;
                }

                // Every move is added so computeCurrentVelocity on release reflects the finger's
                // speed.
                if (mVelocityTracker != null) {
                    mVelocityTracker.addMovement(event);
                }

                if (mIsScrolling) {

                    // If ScrollView should handle touch events, don't consume it here
                    if (mIsScrollableViewHandlingTouch) {
                        return false;
                    }

                    // Let child handle touch, if ignoring touch areas
                    if (mIgnoreTouchEvents) {
                        return false;
                    }

                    // Track scrolling progress

                    float y = event.getRawY();
                    event.getRawX();

                    float ns = (y - mInitialMotionY);

                    // Example: with a start at y=800 and the finger at 500 on a 1000 px height
                    // while sliding up, ns is -300 and the fraction 0.3; a downward drag with
                    // ns=+300 also gives 0.3, which is inverted to 0.7 below.
                    int height = mHeightToConsiderForFractionTracking <= 0 ? getHeight() : mHeightToConsiderForFractionTracking;

                    float newFraction = Math.abs(ns) / height;

                    y = event.getRawY();

                    // Restrict to 0.0 if scrolling in different direction
                    if ((mIsSlidingUp && ns > 0) || (!mIsSlidingUp && ns < 0)) {
                        newFraction = 0.0f;
                    }

                    if (newFraction > 1.0f) {
                        newFraction = 1.0f;
                    }
                    if (newFraction < 0.0f) {
                        newFraction = 0.0f;
                    }

                    // Invert fraction to match requirements (1.0f == completely finished movement)
                    if (!mIsSlidingUp) {
                        newFraction = Math.abs(1.0f - newFraction);
                    }

                    // Notify listener
                    if (currentFraction != newFraction) {

                        if (mSlidingUpPanelLayoutCustom != null) {
                            mSlidingUpPanelLayoutCustom.requestDisallowInterceptTouchEvent(true);
                        }

                        currentFraction = newFraction;

                        if (mDragDetectListener != null) {
                            mDragDetectListener.onDragProgress(newFraction);
                        }

                        return true;
                    }
                }
                return false;
            }
            // The skipped cases still reach the shared reset after the switch, so an active drag
            // still gets onDragFinished.
            case MotionEvent.ACTION_UP: {

                // Skip fling detection if ScrollView handles the touch or touch areas are ignored
                if (mIsScrollableViewHandlingTouch || mIgnoreTouchEvents
                        || !isDraggingAllowed() || mVelocityTracker == null) {
                    break;
                }

                // Calculate fling velocity
                float ns = event.getRawY() - mInitialMotionY;

                mVelocityTracker.addMovement(event);
                // A unit of 1000 gives pixels per second, the same unit as the fling limits.
                mVelocityTracker.computeCurrentVelocity(1000);

                float xVelocity = Math.abs(mVelocityTracker.getXVelocity());
                float yVelocity = Math.abs(mVelocityTracker.getYVelocity());

                // The vertical speed must lie within the platform fling range and exceed the X
                // velocity; the direction comes from the net displacement ns, not from the
                // velocity sign.
                if (xVelocity < yVelocity && yVelocity >= mMinFlingVelocity && yVelocity <= mMaxFlingVelocity) {
                    // If dy is pos it mean we are swiping down else up
                    if(ns > 0) {
                        if(mAllowedDragDirections == AllowedDragDirections.DOWN) {
                            if (mDragDetectListener != null) {
                                // mIsScrolling is cleared before the swipe callback, so the shared
                                // reset below does not also send onDragFinished.
                                mIsScrolling = false;
                                mDragDetectListener.onSwipeDown();
                            }
                        }
                    } else {
                        if(mAllowedDragDirections == AllowedDragDirections.UP && mDragDetectListener != null) {
                            mIsScrolling = false;
                            mDragDetectListener.onSwipeUp();
                        } else if(mAllowedDragDirections == AllowedDragDirections.DOWN) {
                            if (mDragDetectListener != null) {
                                // While DOWN is allowed, a fast upward swipe that began on the
                                // collapse view is reported as onSwipeDown.
                                if(isViewUnder(mSwipeUpToCollapseView, (int) mInitialMotionX, (int) mInitialMotionY)) {
                                    mIsScrolling = false;
                                    mDragDetectListener.onSwipeDown();
                                }
                            }
                        }
                    }
                }

                break;
            }
            // Same reset as after release, but it returns from inside the switch and checks no
            // fling.
            case MotionEvent.ACTION_CANCEL: {

                if (mIsScrolling) {
                    if(mDragDetectListener != null) {
                        mDragDetectListener.onDragFinished(currentFraction);
                    }
                }
                // Reset and stop velocity tracking
                currentFraction = 0.0f;
                mIsScrolling = false;
                mIsScrollableViewHandlingTouch = false;
                mIgnoreTouchEvents = false;

                if (mSlidingUpPanelLayoutCustom != null) {
                    mSlidingUpPanelLayoutCustom.requestDisallowInterceptTouchEvent(false);
                }

                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                return false;
            }
            // Down and all other actions are not consumed here.
            default:
                return false;
        }

        // Shared end of an accepted release: report the final fraction for an active drag, then
        // clear every per-gesture field and free the tracker.
        if (mIsScrolling) {
            if(mDragDetectListener != null) {
                mDragDetectListener.onDragFinished(currentFraction);
            }
        }
        // Reset and stop velocity tacking
        currentFraction = 0.0f;
        mIsScrolling = false;
        mIsScrollableViewHandlingTouch = false;
        mIgnoreTouchEvents = false;

        if (mSlidingUpPanelLayoutCustom != null) {
            mSlidingUpPanelLayoutCustom.requestDisallowInterceptTouchEvent(false);
        }

        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }

        return false;
    }

    public void setAllowedDragDirections(AllowedDragDirections allowedDragDirections) {
        mAllowedDragDirections = allowedDragDirections;
    }

    public void setDragListener(DragDetectListener dragListener) {
        mDragDetectListener = dragListener;
    }

    /**
     * Pass zero or less to go back to using this view's height as the full drag distance.
     */
    public void setHeightToConsiderForFractionTracking(int height) {
        mHeightToConsiderForFractionTracking = height;
    }

    /**
     * The ScrollView whose scroll position decides whether a vertical gesture starting over it is
     * left to it.
     */
    public void setScrollView(ScrollView scrollView) {
        mScrollView = scrollView;
    }

    public void setSwipeUpToCollapseView(View view) {
        mSwipeUpToCollapseView = view;
    }

    /**
     * The list reference is stored as given; its views are only checked after
     * setIgnoreSelectedTouchAreas(true).
     */
    public void setIgnoredTouchAreas(ArrayList<View> ignoredTouchAreas) {
        mIgnoredTouchAreas = ignoredTouchAreas;
    }

    public void setIgnoreSelectedTouchAreas(boolean isIgnoreSelectedTouchAreas) {
        mIsIgnoreSelectedTouchAreas = isIgnoreSelectedTouchAreas;
    }

    /**
     * The panel that this layout tells to stop or resume intercepting as drags start and end.
     */
    public void setSlidingUpPanelLayoutCustom(SlidingUpPanelLayoutCustom mSlidingUpPanelLayoutCustom) {
        this.mSlidingUpPanelLayoutCustom = mSlidingUpPanelLayoutCustom;
    }
}
