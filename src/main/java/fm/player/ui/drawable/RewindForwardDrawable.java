/*
 * The rewind and forward buttons' icon: a circular arrow (open at the top, pointing back for
 * rewind and ahead for forward) with the jump length in seconds written inside. rotate spins it
 * once when the button is pressed; the colour and the number can be changed after it is made.
 */
package fm.player.ui.drawable;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Draws a stroked circular arc with a chevron head, turned by mRotation, and the number of seconds
 * upright at the centre, all sized from mSizePx. The four factories fix the direction and a size
 * of 28 or 24 dp. setDuration, setTextColor, setAlpha and setColorFilter change the paints or the
 * number and then redraw. rotate animates mRotation so that each frame is drawn at a new angle.
 */
public class RewindForwardDrawable extends Drawable {

    private final boolean mForward;
    private final int mSizePx;
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mArrow = new Path();
    private final RectF mOval = new RectF();
    private int mDurationSeconds;
    private float mRotation;

    private RewindForwardDrawable(Context context, boolean forward, int durationSeconds, float sizeDp) {
        float density = context.getResources().getDisplayMetrics().density;
        mForward = forward;
        // Example: 28 dp at density 3 gives 84 px, which is also the intrinsic width and height.
        mSizePx = Math.round(sizeDp * density);
        mDurationSeconds = durationSeconds;
        mArcPaint.setStyle(Paint.Style.STROKE);
        // At 84 px the stroke is 6 px and the text below is 26.88 px, so both scale with the icon.
        mArcPaint.setStrokeWidth(mSizePx / 14f);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setFakeBoldText(true);
        mTextPaint.setTextSize(mSizePx * 0.32f);
        mTextPaint.setColor(Color.WHITE);
    }

    public static RewindForwardDrawable newRewind28dp(Context context, int durationSeconds) {
        return new RewindForwardDrawable(context, false, durationSeconds, 28);
    }

    public static RewindForwardDrawable newForward28dp(Context context, int durationSeconds) {
        return new RewindForwardDrawable(context, true, durationSeconds, 28);
    }

    public static RewindForwardDrawable newRewindMiniPlayer(Context context, int durationSeconds) {
        return new RewindForwardDrawable(context, false, durationSeconds, 24);
    }

    public static RewindForwardDrawable newForwardMiniPlayer(Context context, int durationSeconds) {
        return new RewindForwardDrawable(context, true, durationSeconds, 24);
    }

    public void setDuration(int durationSeconds) {
        mDurationSeconds = durationSeconds;
        invalidateSelf();
    }

    public void setTextColor(int color) {
        mTextPaint.setColor(color);
        // Paint.setColor also takes its alpha from the colour, so this replaces any alpha that
        // setAlpha set earlier.
        mArcPaint.setColor(color);
        invalidateSelf();
    }

    /** Spins the icon by the given degrees (negative: anticlockwise) and back to rest. */
    public void rotate(int degrees) {
        // The angle runs from 0 to degrees over 400 ms and stays where the animation ends; each
        // call starts its own animator.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, degrees);
        animator.setDuration(400);
        animator.addUpdateListener(a -> {
            mRotation = (float) a.getAnimatedValue();
            invalidateSelf();
        });
        animator.start();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        // The radius is inset by one and a half strokes so the stroke and the chevron fit: 84x84
        // bounds give 42 - 9 = 33 px.
        float radius = Math.min(bounds.width(), bounds.height()) / 2f - mArcPaint.getStrokeWidth() * 1.5f;
        // Bounds too small for the inset give a zero or negative radius, and then nothing is
        // drawn.
        if (radius <= 0) {
            return;
        }
        canvas.save();
        // Only the arc and the chevron turn; the number is drawn after restore, so it stays
        // upright.
        canvas.rotate(mRotation, cx, cy);
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // The arc leaves a gap at the top; the arrow head sits at the gap's start.
        float gap = 50f;
        // Angles run clockwise from 3 o'clock, so -90 is the top. Rewind starts at -40 and sweeps
        // 310 degrees clockwise; forward starts at -140 and sweeps 310 degrees anticlockwise. Both
        // end at the top, beside a 50-degree opening.
        canvas.drawArc(mOval, -90 + (mForward ? -gap : gap), mForward ? -(360 - gap) : 360 - gap, false, mArcPaint);
        // With a radius of 33 the head is 14.85 px. The chevron's tip lies head/2 left of the top
        // point for rewind and head/2 right of it for forward, with its arms head/2 above and
        // below.
        float head = radius * 0.45f;
        mArrow.reset();
        mArrow.moveTo(cx + (mForward ? -head : head) / 2f, cy - radius - head / 2f);
        mArrow.lineTo(cx + (mForward ? head : -head) / 2f, cy - radius);
        mArrow.lineTo(cx + (mForward ? -head : head) / 2f, cy - radius + head / 2f);
        canvas.drawPath(mArrow, mArcPaint);
        canvas.restore();
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // ascent is negative, so subtracting the mean of ascent and descent lowers the baseline
        // until the glyphs are centred on cy.
        canvas.drawText(String.valueOf(mDurationSeconds), cx, cy - (fm.ascent + fm.descent) / 2f, mTextPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return mSizePx;
    }

    @Override
    public int getIntrinsicHeight() {
        return mSizePx;
    }

    @Override
    public void setAlpha(int alpha) {
        mArcPaint.setAlpha(alpha);
        mTextPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mArcPaint.setColorFilter(colorFilter);
        mTextPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
