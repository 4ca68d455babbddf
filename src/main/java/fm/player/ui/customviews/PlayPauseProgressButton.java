/*
 * The round play/pause button of episode rows and players: a filled circle with a ring, the play
 * or the pause icon in the middle, and the download progress drawn as an arc on the ring (with
 * its percentage while downloading). Buffering turns the arc into a spinning segment; a pulsing
 * animation can draw attention to it. Colours, sizes and icons are set by the screens from the
 * theme.
 */
package fm.player.ui.customviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import fm.player.R;
import fm.player.ui.utils.ColorUtils;

/**
 * Draws everything itself in onDraw from the state fields below; each setter stores its value and
 * calls invalidate, so the next frame reflects the change.
 */
public class PlayPauseProgressButton extends View {

    /**
     * There are four paints: the circle fill, the ring outline, the progress or buffering arc, and
     * the percentage text. The ring and the arc share one stroke width.
     */
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every frame as the square that bounds the arc.
     */
    private final RectF mRect = new RectF();

    private Drawable mPlayDrawable;
    private Drawable mPauseDrawable;

    private boolean mIsPlaying;
    private boolean mIsPlayed;
    private boolean mIsPaused;
    private boolean mIsBuffering;
    private boolean mIsDownloading;
    private boolean mIsVideo;
    /**
     * When false, a change of icon shows at once, without the fade.
     */
    private boolean mAnimatedPlayPauseDrawable = true;
    private boolean mShowInnerBorder = true;
    /**
     * Once set by showCircleRingWithProgressOnly, nothing in this class sets it back to false.
     */
    private boolean mRingWithProgressOnly;
    /**
     * Always within 0 to 100, because setProgress clamps it.
     */
    private int mProgress;
    // 0: no pressed highlight
    private int mPressedFillColor;
    private final Paint mPressedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A value of 0 means the icon size is taken from the circle radius in onDraw.
     */
    private int mInnerSize;
    private float mDrawableScale = 1f;
    /**
     * Scales the radius; the pulse animator moves it between 1 and 0.9.
     */
    private float mPulse = 1f;
    /**
     * The start of the spinning buffering segment, from 0 to 360 degrees.
     */
    private float mBufferingAngle;
    /**
     * The icon opacity from 0 to 1; it only drops below 1 during the play/pause fade.
     */
    private float mIconAlpha = 1f;

    private ValueAnimator mPulseAnimator;
    /**
     * Null whenever no buffering spinner has been started, or after one has been stopped.
     */
    private ValueAnimator mBufferingAnimator;

    public PlayPauseProgressButton(Context context) {
        super(context);
        init();
    }

    public PlayPauseProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlayPauseProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Sizes scale with the screen density. For example, at density 3 the ring and the arc are 6px
     * wide, and the text is 9sp. Gray is a default until the screens set their theme colours.
     */
    private void init() {
        float density = getResources().getDisplayMetrics().density;
        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setColor(Color.TRANSPARENT);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(2 * density);
        mRingPaint.setColor(Color.GRAY);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(2 * density);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(Color.GRAY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(9 * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setColor(Color.GRAY);
        mPlayDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_play_icon);
        mPauseDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_pause_icon);
        // Makes the view clickable, so it receives the pressed state that onDraw reads for the
        // highlight.
        setClickable(true);
    }

    public boolean isPlaying() {
        return mIsPlaying;
    }

    public boolean isPlayed() {
        return mIsPlayed;
    }

    /** Shows the pause icon while playing, the play icon otherwise; {@code animate} fades the change. */
    public void setPlayingAndPlayed(boolean playing, boolean played, boolean animate) {
        // The change is computed before the field is overwritten, so repeating the same state
        // never starts a fade.
        boolean changed = playing != mIsPlaying;
        mIsPlaying = playing;
        mIsPlayed = played;
        if (changed && animate && mAnimatedPlayPauseDrawable) {
            // The new icon is already selected for the next frame, so it fades in from invisible
            // to opaque over 200ms.
            ValueAnimator fade = ValueAnimator.ofFloat(0f, 1f);
            fade.setDuration(200);
            fade.addUpdateListener(a -> {
                mIconAlpha = (float) a.getAnimatedValue();
                invalidate();
            });
            fade.start();
        }
        // The description names what a tap will do: "pause" while playing, "play" otherwise.
        setContentDescription(getResources().getString(playing ? R.string.content_description_pause : R.string.content_description_play));
        invalidate();
    }

    public void setIsPaused(boolean paused) {
        mIsPaused = paused;
        invalidate();
    }

    public void setIsVideo(boolean video) {
        mIsVideo = video;
        invalidate();
    }

    public void setIsDownloading(boolean downloading) {
        mIsDownloading = downloading;
        invalidate();
    }

    public void setIsBuffering(boolean buffering) {
        // Returning early on an unchanged value keeps a second animator from being started
        // alongside the first.
        if (buffering == mIsBuffering) {
            return;
        }
        mIsBuffering = buffering;
        if (buffering) {
            // One full turn per second, repeated until buffering is turned off.
            mBufferingAnimator = ValueAnimator.ofFloat(0f, 360f);
            mBufferingAnimator.setDuration(1000);
            mBufferingAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mBufferingAnimator.addUpdateListener(a -> {
                mBufferingAngle = (float) a.getAnimatedValue();
                invalidate();
            });
            mBufferingAnimator.start();
        } else if (mBufferingAnimator != null) {
            mBufferingAnimator.cancel();
            mBufferingAnimator = null;
        }
        invalidate();
    }

    /** The download progress in percent, drawn as an arc on the ring. */
    public void setProgress(int progress) {
        // Clamps the value; for example, 150 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setProgressColor(int color) {
        mProgressPaint.setColor(color);
        invalidate();
    }

    public void setPercentageTextColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
    }

    public void setCircleFillColor(int color) {
        mFillPaint.setColor(color);
        invalidate();
    }

    public void setCircleRingColor(int color) {
        mRingPaint.setColor(color);
        invalidate();
    }

    public void setCircleFillAndRingColor(int fillColor, int ringColor) {
        mFillPaint.setColor(fillColor);
        mRingPaint.setColor(ringColor);
        invalidate();
    }

    public void setCircleRingWidth(int width) {
        mRingPaint.setStrokeWidth(width);
        mProgressPaint.setStrokeWidth(width);
        invalidate();
    }

    /** Only the ring and the progress arc are drawn, in the given colour; no fill. */
    public void showCircleRingWithProgressOnly(int color) {
        mRingWithProgressOnly = true;
        mFillPaint.setColor(Color.TRANSPARENT);
        // The ring is drawn at 30% opacity, so the full-colour arc stands out against it.
        mRingPaint.setColor(ColorUtils.adjustAlpha(color, 0.3f));
        mProgressPaint.setColor(color);
        invalidate();
    }

    /** The size in pixels of the play and pause icons. */
    public void setInnerSize(int size) {
        mInnerSize = size;
        invalidate();
    }

    public void setShowInnerBorder(boolean show) {
        mShowInnerBorder = show;
        invalidate();
    }

    public void setIsAnimatedPlayPauseDrawable(boolean animated) {
        mAnimatedPlayPauseDrawable = animated;
    }

    public void scalePlayPauseDrawable(float scale) {
        mDrawableScale = scale;
        invalidate();
    }

    /** Replaces the icons; a null pause icon keeps the play icon in both states. */
    public void setPlayPauseDrawable(Drawable play, Drawable pause) {
        mPlayDrawable = play;
        mPauseDrawable = pause != null ? pause : play;
        invalidate();
    }

    /** The pressed highlight: the given colour, made translucent, over the circle. */
    public void setSelectorColorAutoAdjust(int color) {
        // The highlight is drawn at 25% of the given colour's opacity.
        mPressedFillColor = ColorUtils.adjustAlpha(color, 0.25f);
        invalidate();
    }

    /** The highlight drawn over the circle while the button is pressed; transparent for none. */
    public void setSelectorColor(int color) {
        mPressedFillColor = color;
        invalidate();
    }

    @Override
    protected void drawableStateChanged() {
        // Press changes arrive here, and the redraw adds or removes the pressed highlight.
        super.drawableStateChanged();
        invalidate();
    }

    public void showShadow(int color, float alpha, int radius, int dy, boolean dark) {
        // The shadow is drawn with the fill paint's shadow layer, rendered in a software layer.
        // onDraw shrinks the radius by the shadow radius so the shadow stays within the view.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mFillPaint.setShadowLayer(radius, 0, dy, ColorUtils.adjustAlpha(dark ? Color.BLACK : color, alpha));
        invalidate();
    }

    public void setPulsingAnimation(boolean pulsing) {
        // Asking for pulsing while it already runs changes nothing.
        if (pulsing && mPulseAnimator == null) {
            // The button shrinks to 90% and back, 700ms each way, because of the REVERSE repeat
            // mode.
            mPulseAnimator = ValueAnimator.ofFloat(1f, 0.9f);
            mPulseAnimator.setDuration(700);
            mPulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mPulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
            mPulseAnimator.addUpdateListener(a -> {
                mPulse = (float) a.getAnimatedValue();
                invalidate();
            });
            mPulseAnimator.start();
        } else if (!pulsing && mPulseAnimator != null) {
            mPulseAnimator.cancel();
            mPulseAnimator = null;
            // Restores full size so the circle does not stay frozen mid-pulse.
            mPulse = 1f;
            invalidate();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the spinner that onDetachedFromWindow cancelled; the animator is kept across
        // detach for this reason.
        if (mIsBuffering && mBufferingAnimator != null) {
            mBufferingAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pulsing is fully stopped here and its animator dropped, so after reattachment it runs
        // again only if setPulsingAnimation(true) is called again.
        setPulsingAnimation(false);
        if (mBufferingAnimator != null) {
            mBufferingAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float stroke = mRingPaint.getStrokeWidth();
        // Worked example: a 48x48px view with a 4px ring, no shadow and no pulse gives 24 - 4 =
        // 20px. At a pulse of 0.9 the radius becomes 18px.
        float radius = (Math.min(getWidth(), getHeight()) / 2f - stroke - mFillPaint.getShadowLayerRadius()) * mPulse;
        // A view too small for its ring and shadow draws nothing.
        if (radius <= 0) {
            return;
        }
        // In ring-only mode the fill and the pressed highlight are both skipped.
        if (!mRingWithProgressOnly) {
            canvas.drawCircle(cx, cy, radius, mFillPaint);
            if (isPressed() && mPressedFillColor != 0) {
                mPressedPaint.setColor(mPressedFillColor);
                canvas.drawCircle(cx, cy, radius, mPressedPaint);
            }
        }
        if (mShowInnerBorder || mRingWithProgressOnly) {
            canvas.drawCircle(cx, cy, radius, mRingPaint);
        }
        mRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Buffering takes priority over progress and draws a quarter-circle segment that rotates.
        // The minus 90 puts an angle of 0 at the top.
        if (mIsBuffering) {
            canvas.drawArc(mRect, mBufferingAngle - 90, 90, false, mProgressPaint);
        } else if (mProgress > 0 && mProgress < 100 || mIsDownloading) {
            canvas.drawArc(mRect, -90, 360f * mProgress / 100f, false, mProgressPaint);
        }

        // While downloading and not playing, the percentage replaces the icon.
        if (mIsDownloading && !mIsPlaying) {
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // The ascent is negative, so this offset puts the text's vertical middle on the centre
            // line.
            canvas.drawText(mProgress + "%", cx, cy - (fm.ascent + fm.descent) / 2, mTextPaint);
            return;
        }
        Drawable icon = mIsPlaying ? mPauseDrawable : mPlayDrawable;
        if (icon == null) {
            return;
        }
        // For example, a radius of 20 with no inner size and a scale of 1.2 gives a 24px icon
        // centred on the circle.
        int size = mInnerSize > 0 ? mInnerSize : Math.round(radius);
        size = Math.round(size * mDrawableScale);
        icon.setBounds(Math.round(cx - size / 2f), Math.round(cy - size / 2f), Math.round(cx + size / 2f), Math.round(cy + size / 2f));
        // Alpha is applied on every frame, so the icon returns to opaque once the fade ends.
        icon.setAlpha(Math.round(255 * mIconAlpha));
        icon.draw(canvas);
    }
}
