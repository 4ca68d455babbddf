/*
 * Lets the user swipe an episode row (a SwipeViewGroup) sideways to run the swipe action set for
 * that side (mark played, play later). Swiping left gives direction -1, swiping right 1 (-2 and 2
 * past two thirds of the row). While the row moves, the background for that side shows under it,
 * in the action's colour once the swipe is far enough to count. Let go past a third of the row's
 * width (or flung), the action runs: the row slides back, or out when the callbacks say it leaves
 * the list, and the callbacks hear of each step. The list is kept from scrolling during a swipe.
 */
package fm.player.ui.swipeitem;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

public class OnSwipeTouchListener implements View.OnTouchListener {

    public interface ActionCallbacks {
        /** False turns swiping off for the row. */
        boolean hasActions();

        /** Asked when a swipe is let go far enough; true makes the row slide out of the list. */
        boolean onPreAction(int direction);

        void onActionStarted(int direction, SwipeViewGroup swipeViewGroup);

        void onAction(int direction, SwipeViewGroup swipeViewGroup);

        void onSwipingStarted(int direction, SwipeViewGroup swipeViewGroup);

        void onSwipingCanceled(int direction, SwipeViewGroup swipeViewGroup);
    }

    private static final long ANIMATION_DURATION = 200;

    private final View mList;
    private final SwipeViewGroup mSwipeViewGroup;
    private final ActionCallbacks mCallbacks;
    // 0 turns swiping towards that side off
    private final int mActionLeft;
    private final int mActionRight;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;

    private float mDownX;
    private float mDownY;
    private boolean mSwiping;
    private int mDirection;
    private VelocityTracker mVelocityTracker;
    private int mPosition = -1;

    public OnSwipeTouchListener(Context context, View list, SwipeViewGroup swipeViewGroup, ActionCallbacks callbacks) {
        this(context, list, swipeViewGroup, callbacks, 1, 1);
    }

    /** For a row of a list that swipes both ways; {@code position} is the row's place in the list. */
    public OnSwipeTouchListener(Context context, View list, SwipeViewGroup swipeViewGroup, ActionCallbacks callbacks, int position) {
        this(context, list, swipeViewGroup, callbacks);
        mPosition = position;
    }

    public OnSwipeTouchListener(Context context, View list, SwipeViewGroup swipeViewGroup, ActionCallbacks callbacks,
                                int actionLeft, int actionRight) {
        mList = list;
        mSwipeViewGroup = swipeViewGroup;
        mCallbacks = callbacks;
        mActionLeft = actionLeft;
        mActionRight = actionRight;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 16;
    }

    /** The row's place in its list, or -1 when not given. */
    public int getPosition() {
        return mPosition;
    }

    private View content() {
        View content = mSwipeViewGroup.getContentView();
        return content != null ? content : mSwipeViewGroup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mCallbacks == null || !mCallbacks.hasActions()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mSwiping = false;
                mDirection = 0;
                mVelocityTracker = VelocityTracker.obtain();
                mVelocityTracker.addMovement(event);
                return false;

            case MotionEvent.ACTION_MOVE: {
                if (mVelocityTracker == null) {
                    return false;
                }
                mVelocityTracker.addMovement(event);
                float dx = event.getRawX() - mDownX;
                float dy = event.getRawY() - mDownY;
                if (!mSwiping) {
                    if (Math.abs(dx) <= mTouchSlop || Math.abs(dx) <= Math.abs(dy) || !allowed(dx)) {
                        return false;
                    }
                    mSwiping = true;
                    mDirection = dx < 0 ? -1 : 1;
                    if (mList != null && mList.getParent() != null) {
                        mList.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    mSwipeViewGroup.requestDisallowInterceptTouchEvent(true);
                    mCallbacks.onSwipingStarted(mDirection, mSwipeViewGroup);
                }
                if (!allowed(dx)) {
                    dx = 0;
                }
                content().setTranslationX(dx);
                int width = Math.max(1, mSwipeViewGroup.getWidth());
                boolean farEnough = Math.abs(dx) > width / 3f;
                mDirection = (dx < 0 ? -1 : 1) * (Math.abs(dx) > width * 2f / 3f ? 2 : 1);
                mSwipeViewGroup.showBackground(dx < 0 ? -1 : 1, !farEnough);
                return true;
            }

            case MotionEvent.ACTION_UP: {
                if (!mSwiping) {
                    recycleTracker();
                    return false;
                }
                mVelocityTracker.addMovement(event);
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocityX = mVelocityTracker.getXVelocity();
                float dx = content().getTranslationX();
                int width = Math.max(1, mSwipeViewGroup.getWidth());
                boolean flung = Math.abs(velocityX) > mMinFlingVelocity && Math.signum(velocityX) == Math.signum(dx);
                if (dx != 0 && (Math.abs(dx) > width / 3f || flung)) {
                    runAction(mDirection);
                } else {
                    cancel();
                }
                recycleTracker();
                mSwiping = false;
                return true;
            }

            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    cancel();
                }
                recycleTracker();
                mSwiping = false;
                return false;
        }
        return false;
    }

    private boolean allowed(float dx) {
        return dx < 0 ? mActionLeft != 0 : mActionRight != 0;
    }

    private void runAction(final int direction) {
        mCallbacks.onActionStarted(direction, mSwipeViewGroup);
        boolean dismiss = mCallbacks.onPreAction(direction);
        final View content = content();
        float target = dismiss ? Math.signum(content.getTranslationX()) * mSwipeViewGroup.getWidth() : 0;
        content.animate().translationX(target).setDuration(ANIMATION_DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                content.animate().setListener(null);
                content.setTranslationX(0);
                mSwipeViewGroup.showBackground(0, false);
                mCallbacks.onAction(direction, mSwipeViewGroup);
            }
        }).start();
    }

    private void cancel() {
        final int direction = mDirection;
        final View content = content();
        content.animate().translationX(0).setDuration(ANIMATION_DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                content.animate().setListener(null);
                mSwipeViewGroup.showBackground(0, false);
            }
        }).start();
        mCallbacks.onSwipingCanceled(direction, mSwipeViewGroup);
    }

    private void recycleTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
