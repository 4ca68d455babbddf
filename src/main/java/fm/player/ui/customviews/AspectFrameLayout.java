/*
 * A frame that keeps a given height-to-width ratio (such as a video's), fitting inside the space
 * it is given.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Keeps its children to a height-to-width ratio; with no ratio set it measures as a plain
 * FrameLayout.
 */
public class AspectFrameLayout extends FrameLayout {

    // height / width; 0 or less: no ratio
    private double mAspectRatio;

    public AspectFrameLayout(Context context) {
        super(context);
    }

    public AspectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Relayout happens only when the ratio actually changes; 0 or less turns the ratio off.
     */
    public void setAspectRatio(double aspectRatio) {
        if (aspectRatio != mAspectRatio) {
            mAspectRatio = aspectRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a ratio set, both specs become EXACTLY. The height follows from the width unless
        // that height would overflow a bounded, non-zero height; then the width is shrunk to fit
        // instead.
        if (mAspectRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // Example: width 1000 and ratio 0.5625 give 562; if only 400 is allowed, the width
            // becomes 400 / 0.5625 = 711.
            int wantedHeight = (int) (width * mAspectRatio);
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED && wantedHeight > height && height > 0) {
                width = (int) (height / mAspectRatio);
            } else {
                height = wantedHeight;
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
