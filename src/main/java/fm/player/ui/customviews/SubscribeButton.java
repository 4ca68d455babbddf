/*
 * The round subscribe button of series rows and cards: unsubscribed it shows a plus in a ringed
 * circle, subscribed a tick in a filled circle. The colours of both states come from the theme
 * through setButtonColors (or its short form setButtonColorsValue); the icons are drawn, so they
 * take any colour and size.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import fm.player.R;
import fm.player.ui.utils.ColorUtils;

public class SubscribeButton extends View {

    /**
     * Also carries the shadow set by showShadow, so onDraw subtracts its radius from the circle.
     */
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One path is reset and reused on every draw instead of being built anew in onDraw.
     */
    private final Path mIconPath = new Path();

    private boolean mIsSubscribed;
    private int mUnsubscribedFillColor = Color.WHITE;
    private int mUnsubscribedIconColor = Color.GRAY;
    private int mSubscribedFillColor = Color.GRAY;
    private int mSubscribedIconColor = Color.WHITE;
    private int mRingColor = Color.GRAY;
    // 0: scaled to the button
    private int mTickSize;

    public SubscribeButton(Context context) {
        super(context);
        init();
    }

    public SubscribeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SubscribeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        mFillPaint.setStyle(Paint.Style.FILL);
        mRingPaint.setStyle(Paint.Style.STROKE);
        // The ring is 1.5dp wide; the icon strokes are 2dp wide with round ends and joins.
        mRingPaint.setStrokeWidth(1.5f * density);
        mIconPaint.setStyle(Paint.Style.STROKE);
        mIconPaint.setStrokeWidth(2 * density);
        mIconPaint.setStrokeCap(Paint.Cap.ROUND);
        mIconPaint.setStrokeJoin(Paint.Join.ROUND);
        setClickable(true);
        // Starts with the description of the unsubscribed state, the default.
        updateContentDescription();
    }

    public boolean isSubscribed() {
        return mIsSubscribed;
    }

    public void setSubscribed(boolean subscribed) {
        mIsSubscribed = subscribed;
        updateContentDescription();
        invalidate();
    }

    private void updateContentDescription() {
        // The description names the action a tap would take: the unsubscribe text when subscribed,
        // the subscribe text otherwise.
        setContentDescription(getResources().getString(mIsSubscribed ? R.string.content_description_unsubscribe_button : R.string.content_description_subscribe_button));
    }

    public void setButtonColors(int unsubscribedFillColor, int unsubscribedIconColor, int subscribedFillColor,
                                int subscribedIconColor, int ringColor) {
        mUnsubscribedFillColor = unsubscribedFillColor;
        mUnsubscribedIconColor = unsubscribedIconColor;
        mSubscribedFillColor = subscribedFillColor;
        mSubscribedIconColor = subscribedIconColor;
        mRingColor = ringColor;
        invalidate();
    }

    /** Background-coloured circle with an accent plus and ring, or an accent circle with a background tick. */
    public void setButtonColorsValue(int backgroundColor, int accentColor) {
        setButtonColors(backgroundColor, accentColor, accentColor, backgroundColor, accentColor);
    }

    /**
     * Changes only the unsubscribed fill; the subscribed fill keeps its colour.
     */
    public void setCircleFillColor(int color) {
        mUnsubscribedFillColor = color;
        invalidate();
    }

    public void setCircleRingColor(int color) {
        mRingColor = color;
        invalidate();
    }

    public void setSubscribedIconColor(int color) {
        mSubscribedIconColor = color;
        invalidate();
    }

    /** The size in pixels of the tick (and the plus). */
    public void setTickSize(int size) {
        mTickSize = size;
        invalidate();
    }

    public void showShadow(int color, float alpha, int radius, int dy, boolean dark) {
        // The view is drawn in software so the fill's shadow layer is rendered. With dark set, the
        // shadow is black at the given alpha and the color argument is ignored.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mFillPaint.setShadowLayer(radius, 0, dy, ColorUtils.adjustAlpha(dark ? Color.BLACK : color, alpha));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The circle fits the shorter side, inside the ring width and shadow radius. Example: a
        // 48x40 view at density 2 with no shadow gives 20 - 3 = 17. A shadow radius of 4 makes it
        // 13. The vertical shadow offset is not subtracted.
        float radius = Math.min(getWidth(), getHeight()) / 2f - mRingPaint.getStrokeWidth() - mFillPaint.getShadowLayerRadius();
        // A view too small for ring and shadow draws nothing.
        if (radius <= 0) {
            return;
        }
        mFillPaint.setColor(mIsSubscribed ? mSubscribedFillColor : mUnsubscribedFillColor);
        canvas.drawCircle(cx, cy, radius, mFillPaint);
        // The ring appears only when unsubscribed, stroked over the fill's edge at the same
        // radius.
        if (!mIsSubscribed) {
            mRingPaint.setColor(mRingColor);
            canvas.drawCircle(cx, cy, radius, mRingPaint);
        }

        // Half the icon's width: the tick size if set, else the radius, so the icon spans half the
        // circle's diameter. A radius of 17 gives half 8.5.
        float half = (mTickSize > 0 ? mTickSize : radius) / 2f;
        mIconPath.reset();
        if (mIsSubscribed) {
            mIconPaint.setColor(mSubscribedIconColor);
            // A tick relative to the centre: from (-h, 0) down to (-h/3, 2h/3), then up to (h,
            // -2h/3). With h = 9 that is (-9,0), (-3,6), (9,-6).
            mIconPath.moveTo(cx - half, cy);
            mIconPath.lineTo(cx - half / 3f, cy + half * 2f / 3f);
            mIconPath.lineTo(cx + half, cy - half * 2f / 3f);
        } else {
            mIconPaint.setColor(mUnsubscribedIconColor);
            // A plus made of two separate strokes: the second moveTo starts the vertical bar
            // without joining it to the horizontal one.
            mIconPath.moveTo(cx - half, cy);
            mIconPath.lineTo(cx + half, cy);
            mIconPath.moveTo(cx, cy - half);
            mIconPath.lineTo(cx, cy + half);
        }
        canvas.drawPath(mIconPath, mIconPaint);
    }
}
