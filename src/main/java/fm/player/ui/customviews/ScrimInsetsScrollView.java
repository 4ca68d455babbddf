/*
 * Draws a scrim drawable over the strips of this scroll view that system window insets cover, on
 * top of the scrolled content. fitSystemWindows stores the insets, turns drawing on, schedules a
 * redraw and then notifies an optional OnInsetsCallback. After that, draw paints the four strips
 * on every frame. The drawable's callback points at this view only while the view is attached to a
 * window.
 */
package fm.player.ui.customviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrimInsetsScrollView extends ScrollView {

    /**
     * Scrim painted into each inset strip; draw and fitSystemWindows both check for null, so it
     * may be absent.
     */
    private Drawable mInsetForeground;
    /**
     * Null until the first fitSystemWindows call, and draw paints no strips while it is null.
     */
    private Rect mInsets;
    /**
     * Reused for the bounds of every strip so that drawing a frame allocates nothing.
     */
    private Rect mTempRect = new Rect();
    private OnInsetsCallback mOnInsetsCallback;

    public static interface OnInsetsCallback {
        public void onInsetsChanged(Rect insets);
    }

    public ScrimInsetsScrollView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public ScrimInsetsScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ScrimInsetsScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        mInsetForeground = new ColorDrawable(Color.parseColor("#44000000"));
        // Drawing stays off until fitSystemWindows supplies insets and turns it on, provided a
        // scrim exists.
        setWillNotDraw(true);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        int width = getWidth();
        int height = getHeight();
        if (mInsets != null && mInsetForeground != null) {

            int sc = canvas.save();
            // Shifting by the scroll offset keeps the strips fixed to the visible edges instead of
            // letting them scroll with the content.
            canvas.translate(getScrollX(), getScrollY());

            mTempRect.set(0, 0, width, mInsets.top);
            mInsetForeground.setBounds(mTempRect);
            mInsetForeground.draw(canvas);

            mTempRect.set(0, height - mInsets.bottom, width, height);
            mInsetForeground.setBounds(mTempRect);
            mInsetForeground.draw(canvas);

            // Side strips span only the gap between the top and bottom strips, so the corners are
            // not painted twice; e.g. height 1920 with top 63 and bottom 126 gives sides from y 63
            // to 1794.
            mTempRect.set(0, mInsets.top, mInsets.left, height - mInsets.bottom);
            mInsetForeground.setBounds(mTempRect);
            mInsetForeground.draw(canvas);

            mTempRect.set(width - mInsets.right, mInsets.top, width, height - mInsets.bottom);
            mInsetForeground.setBounds(mTempRect);
            mInsetForeground.draw(canvas);

            canvas.restoreToCount(sc);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public boolean fitSystemWindows(Rect insets) {
        // Copied, so later changes to the caller's rect do not alter the stored insets.
        mInsets = new Rect(insets);
        Drawable foreground = mInsetForeground;
        setWillNotDraw(foreground == null);
        postInvalidateOnAnimation();

        if (mOnInsetsCallback != null) {
            mOnInsetsCallback.onInsetsChanged(insets);
        }
        // Returning true reports the insets as consumed.
        return true;
    }

    @SuppressLint("NewApi")
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Drawable foreground = mInsetForeground;
        if (foreground != null) {
            // Lets the drawable's invalidation requests reach this view while it is attached;
            // detaching clears this so the drawable stops referring to the view.
            foreground.setCallback(this);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Drawable foreground = mInsetForeground;
        if (foreground != null) {
            foreground.setCallback(null);
        }
    }

    public void setOnInsetsCallback(OnInsetsCallback callback) {
        mOnInsetsCallback = callback;
    }
}
