/*
 * Holds the screen's content (first child) and a panel (second child, the player) that rests at
 * the bottom showing only its top (the panel height, e.g. the mini player) and slides up to cover
 * the content. The user drags the panel up or down (a fling or passing halfway settles it), or the
 * app opens and closes it with or without animation. Listeners hear the slide offset (0 collapsed,
 * 1 expanded) on every frame and each settled state. While the panel's scrollable view is not at
 * its top, a downward drag scrolls it instead of closing the panel.
 */
package fm.player.ui.slidinguppanel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays both children at the top and moves the panel only through translationY, so sliding never
 * triggers a new layout. The slide offset runs from hiddenOffset() (a negative value) up to 1.
 */
public class SlidingUpPanelLayoutCustom extends ViewGroup {

    public enum PanelState {
        EXPANDED, COLLAPSED, ANCHORED, HIDDEN, DRAGGING
    }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    /**
     * Duration in milliseconds of every animated settle that setPanelState starts.
     */
    private static final long ANIMATION_DURATION = 300;

    private final List<PanelSlideListener> mListeners = new ArrayList<>();
    private final int mTouchSlop;
    /**
     * Four times the system minimum fling speed, so only a deliberate flick decides the direction
     * on release; slower releases settle by position.
     */
    private final int mMinFlingVelocity;

    private int mPanelHeight;
    /**
     * Current position: 0 is collapsed, 1 is expanded, and negative values down to hiddenOffset()
     * move the panel fully below the bottom edge.
     */
    private float mSlideOffset;
    private PanelState mPanelState = PanelState.COLLAPSED;
    private View mScrollableView;
    private ValueAnimator mAnimator;

    private float mDownY;
    private float mDownOffset;
    private boolean mDragging;
    private VelocityTracker mVelocityTracker;

    public SlidingUpPanelLayoutCustom(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayoutCustom(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayoutCustom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
        mPanelHeight = Math.round(68 * getResources().getDisplayMetrics().density);
    }

    /**
     * The second child is the panel; with fewer than two children this returns null and only
     * listeners are told of offsets.
     */
    private View panel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        mListeners.add(listener);
    }

    public void removePanelSlideListener(PanelSlideListener listener) {
        mListeners.remove(listener);
    }

    public void setPanelHeight(int panelHeight) {
        mPanelHeight = panelHeight;
        requestLayout();
    }

    public int getPanelHeight() {
        return mPanelHeight;
    }

    public void setScrollableView(View scrollableView) {
        mScrollableView = scrollableView;
    }

    public PanelState getPanelState() {
        return mPanelState;
    }

    public void setPanelState(PanelState state) {
        setPanelState(state, true);
    }

    /**
     * Maps the state to a target offset and either jumps there or animates from the current
     * offset. DRAGGING and null are ignored because they have no resting position. Without
     * animation, or before the first layout, the offset applies at once and the state is reported
     * immediately.
     */
    public void setPanelState(PanelState state, boolean animate) {
        if (state == null || state == PanelState.DRAGGING) {
            return;
        }
        float target;
        switch (state) {
            case EXPANDED:
                target = 1f;
                break;
            case ANCHORED:
                target = 0.5f;
                break;
            case HIDDEN:
                target = hiddenOffset();
                break;
            default:
                target = 0f;
                break;
        }
        // Cancelling a running settle stops its update callbacks before the new target is chosen,
        // so two animators never fight over the offset.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (!animate || !isLaidOut()) {
            applyOffset(target);
            setStateInternal(state);
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mSlideOffset, target);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(a -> applyOffset((float) a.getAnimatedValue()));
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // An Animator calls onAnimationEnd after onAnimationCancel as well. The flag keeps a
            // superseded settle from reporting its state over the newer one.
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCancelled) {
                    setStateInternal(state);
                }
            }
        });
        mAnimator.start();
    }

    /**
     * Listeners hear only real changes, with the previous state included. The list is copied so a
     * listener may remove itself during the callback.
     */
    private void setStateInternal(PanelState state) {
        PanelState previous = mPanelState;
        mPanelState = state;
        if (previous != state) {
            View panel = panel();
            for (PanelSlideListener listener : new ArrayList<>(mListeners)) {
                listener.onPanelStateChanged(panel, previous, state);
            }
        }
    }

    /**
     * Clamps the offset to [hiddenOffset(), 1], places the panel and tells every listener. For
     * example, with slideRange 900 and offset 0.5, panelTop is paddingTop + 450.
     */
    private void applyOffset(float offset) {
        mSlideOffset = Math.max(hiddenOffset(), Math.min(1f, offset));
        View panel = panel();
        if (panel != null) {
            panel.setTranslationY(panelTop(mSlideOffset) - panel.getTop());
        }
        for (PanelSlideListener listener : new ArrayList<>(mListeners)) {
            listener.onPanelSlide(panel, mSlideOffset);
        }
    }

    /**
     * The distance the panel top travels between collapsed and expanded, that is, layout height
     * minus panel height. It is held at 1 or more so the divisions below never divide by zero
     * before measurement.
     */
    private int slideRange() {
        return Math.max(1, getMeasuredHeight() - mPanelHeight);
    }

    /**
     * The offset that moves the panel top down by a full panel height. For example, a 1000 px
     * layout with a 100 px panel gives slideRange 900 and hiddenOffset -100/900 ≈ -0.111, so
     * panelTop = 900 × 1.111 = 1000, just below the bottom.
     */
    private float hiddenOffset() {
        return -(float) mPanelHeight / slideRange();
    }

    private float panelTop(float offset) {
        return getPaddingTop() + slideRange() * (1f - offset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int contentWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int contentHeight = height - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The content leaves room for the collapsed panel; the panel is as tall as the layout.
            int childHeight = i == 0 ? contentHeight - mPanelHeight : contentHeight;
            child.measure(contentWidth, MeasureSpec.makeMeasureSpec(Math.max(0, childHeight), MeasureSpec.EXACTLY));
        }
    }

    /**
     * Every child is laid out at the top padding. The panel is then shifted by translation from
     * that top to where its offset puts it.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int top = getPaddingTop();
            child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        // hiddenOffset depends on the measured height, so a hidden panel recomputes its offset
        // after each layout to stay fully off screen.
        if (mPanelState == PanelState.HIDDEN) {
            mSlideOffset = hiddenOffset();
        }
        View panel = panel();
        if (panel != null) {
            panel.setTranslationY(panelTop(mSlideOffset) - panel.getTop());
        }
    }

    /**
     * True when y is at or below the panel's current visible top.
     */
    private boolean isOverPanel(float y) {
        View panel = panel();
        return panel != null && y >= panelTop(mSlideOffset);
    }

    private boolean scrollableViewCanScrollUp() {
        return mScrollableView != null && mScrollableView.isShown() && mScrollableView.canScrollVertically(-1);
    }

    /**
     * ACTION_DOWN is never intercepted, so taps reach the children. A vertical move beyond the
     * touch slop that began over the panel takes over the gesture. The exception is a downward
     * move on an expanded panel whose scrollable view can still scroll up; that move is left to
     * the scrollable view.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDownOffset = mSlideOffset;
                mDragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!isOverPanel(mDownY)) {
                    return false;
                }
                float dy = ev.getY() - mDownY;
                if (Math.abs(dy) > mTouchSlop && !(dy > 0 && mPanelState == PanelState.EXPANDED && scrollableViewCanScrollUp())) {
                    startDrag(ev);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /**
     * Starts velocity tracking with the triggering event and reports DRAGGING, cancelling any
     * settle so the finger controls the offset.
     */
    private void startDrag(MotionEvent ev) {
        mDragging = true;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(ev);
        setStateInternal(PanelState.DRAGGING);
    }

    /**
     * Handles touches that no child consumed, and the rest of a gesture after interception.
     * ACTION_DOWN claims the gesture only when it lands on the panel.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDownOffset = mSlideOffset;
                return isOverPanel(ev.getY());
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    if (isOverPanel(mDownY) && Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                        startDrag(ev);
                    } else {
                        return isOverPanel(mDownY);
                    }
                }
                mVelocityTracker.addMovement(ev);
                // Offset follows the finger from where the gesture began, held at 0 or more so a
                // drag never hides the panel. For example, from collapsed with slideRange 900,
                // moving up 450 px gives 0 − (−450/900) = 0.5.
                applyOffset(Math.max(0f, mDownOffset - (ev.getY() - mDownY) / slideRange()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) {
                    return false;
                }
                mDragging = false;
                mVelocityTracker.addMovement(ev);
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocityY = mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                boolean expand;
                // A fast enough fling decides by direction; negative y velocity means upward,
                // which expands. Otherwise the panel expands only if dragged past halfway.
                if (Math.abs(velocityY) > mMinFlingVelocity) {
                    expand = velocityY < 0;
                } else {
                    expand = mSlideOffset > 0.5f;
                }
                // The state is DRAGGING now, so settling reports the change.
                setPanelState(expand ? PanelState.EXPANDED : PanelState.COLLAPSED, true);
                return true;
            default:
                return false;
        }
    }
}
