/*
 * An image view that draws its image with rounded corners.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ImageViewRoundedCorners extends AppCompatImageView {

    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    /**
     * Corner radius in pixels. It starts at 4dp converted with the screen density, e.g. 8 px at
     * density 2.
     */
    private float mRadius;

    public ImageViewRoundedCorners(Context context) {
        super(context);
        init();
    }

    public ImageViewRoundedCorners(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageViewRoundedCorners(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mRadius = 4 * getResources().getDisplayMetrics().density;
    }

    public void setRoundedCornersRadius(float radius) {
        mRadius = radius;
        invalidate();
    }

    /**
     * The int overload forwards to the float one, so both redraw.
     */
    public void setRoundedCornersRadius(int radius) {
        setRoundedCornersRadius((float) radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip path is rebuilt on each draw from the current size and radius, so resizing and
        // setRoundedCornersRadius need no other bookkeeping.
        mClipPath.reset();
        mRect.set(0, 0, getWidth(), getHeight());
        mClipPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // Saving before the clip and restoring after keeps the rounded clip from applying to
        // anything drawn later on this canvas.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
