/*
 * Draws a full ring track in the secondary accent colour, with an accent-coloured arc over it
 * proportional to progress out of 100. The arc starts at the top and runs clockwise. Progress and
 * ring width come from XML attributes, defaulting to 0 and 6 dp, and progress is clamped to 0..100
 * both there and in setProgress.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import fm.player.R;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.UiUtils;

public class CircularProgress extends View {

    /**
     * Progress scale: a value of 100 maps to a full 360° sweep.
     */
    private final static int MAX_PROGRESS_CIRCLE = 100;

    private Paint mBackgroundPaint;
    private Paint mProgressPaint;
    /**
     * Reused on every draw to avoid allocating in onDraw.
     */
    private RectF mTempRectF = new RectF();
    private int mProgress;
    private int mRingWidth;

    public CircularProgress(Context context) {
        super(context);
        init(context, null);
    }

    public CircularProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircularProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // With the one-argument constructor attrs is null, so the defaults below apply.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs, R.styleable.CircularProgress, 0, 0
        );

        mProgress = a.getInteger(R.styleable.CircularProgress_cp_progress, 0);
        if (mProgress > MAX_PROGRESS_CIRCLE) {
            mProgress = MAX_PROGRESS_CIRCLE;
        } else if (mProgress < 0) {
            mProgress = 0;
        }

        mRingWidth = a.getDimensionPixelSize(R.styleable.CircularProgress_cp_ring_width, UiUtils.dpToPx(context, 6f));

        a.recycle();

        mBackgroundPaint = new Paint();
        mBackgroundPaint.setColor(ActiveTheme.getAccentSecondaryColor(context));
        mBackgroundPaint.setAntiAlias(true);
        mBackgroundPaint.setStrokeWidth(mRingWidth);
        mBackgroundPaint.setStyle(Paint.Style.STROKE);

        mProgressPaint = new Paint();
        mProgressPaint.setColor(ActiveTheme.getAccentColor(context));
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setStrokeWidth(mRingWidth);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeJoin(Paint.Join.ROUND);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        // The corner radius is half the ring width, matching the round cap and join.
        mProgressPaint.setPathEffect(new CornerPathEffect(mRingWidth / 2f));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A stroke is centred on its path, so insetting by half the ring width keeps the whole
        // stroke inside the view.
        float r = mRingWidth / 2f;

        mTempRectF.set(r, r, getWidth() - r, getHeight() - r);

        // The circle radius uses the width only, while the arc rectangle uses both width and
        // height, so the two line up when the view is square.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getWidth() / 2f - r, mBackgroundPaint);

        // Example: progress 25 gives 25*360/100 = 90°, a quarter ring.
        float sweepAngle = mProgress * 360f / MAX_PROGRESS_CIRCLE;

        // angle = 0 is at 3 o'clock position
        float startAngle = -90;
        // A start of -90 puts the arc at 12 o'clock; a positive sweep goes clockwise.
        canvas.drawArc(mTempRectF, startAngle, sweepAngle, false, mProgressPaint);
    }

    public void setProgress(int progress) {

        if (progress > MAX_PROGRESS_CIRCLE) {
            progress = MAX_PROGRESS_CIRCLE;
        } else if (progress < 0) {
            progress = 0;
        }

        // Redraws only when the clamped value actually changes.
        if (progress != mProgress) {
            mProgress = progress;
            invalidate();
        }
    }

}
