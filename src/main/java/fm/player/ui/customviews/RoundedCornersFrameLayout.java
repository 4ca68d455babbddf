/*
 * A frame whose background and children are clipped to rounded corners, with a card's colour and
 * content padding setters.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The background and the children are rounded separately. The background uses a rounded
 * GradientDrawable, and the children are clipped in dispatchDraw.
 */
public class RoundedCornersFrameLayout extends FrameLayout {

    /**
     * Rebuilt whenever the size or the radius changes, and reused for every draw.
     */
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private final GradientDrawable mBackground = new GradientDrawable();
    /**
     * The radius in pixels, 8dp by default; it is shared by the clip path and the background.
     */
    private float mRadius;

    public RoundedCornersFrameLayout(Context context) {
        super(context);
        init();
    }

    public RoundedCornersFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundedCornersFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mRadius = 8 * getResources().getDisplayMetrics().density;
        // Clears the ViewGroup default that skips the view's own draw pass.
        setWillNotDraw(false);
    }

    /**
     * Takes pixels. Before layout the size is 0, so the path is empty until onSizeChanged rebuilds
     * it.
     */
    public void setRadius(int radius) {
        mRadius = radius;
        mBackground.setCornerRadius(radius);
        updateClipPath(getWidth(), getHeight());
        invalidate();
    }

    /**
     * Replaces any existing background with the rounded drawable, and reapplies the radius so it
     * matches the clip.
     */
    public void setCardBackgroundColor(int color) {
        mBackground.setColor(color);
        mBackground.setCornerRadius(mRadius);
        setBackground(mBackground);
    }

    public void setContentPadding(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateClipPath(w, h);
    }

    /**
     * Covers the whole view; for example, 200x100 with a 16px radius gives a rectangle with 16px
     * corner arcs.
     */
    private void updateClipPath(int w, int h) {
        mClipPath.reset();
        mRect.set(0, 0, w, h);
        mClipPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Restoring to the saved count keeps the clip from affecting drawing after the children.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
