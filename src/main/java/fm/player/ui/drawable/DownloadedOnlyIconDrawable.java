/*
 * Draws a green square icon from four filled rectangles: a solid top third, a solid bottom third
 * and two thin side bars between them, which leaves a hollow middle band. All sizes are turned
 * from dp into pixels once in the constructor and reused by every draw call.
 */
package fm.player.ui.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import fm.player.R;
import fm.player.ui.utils.UiUtils;

public class DownloadedOnlyIconDrawable extends Drawable {

    Paint mPaint = new Paint();

    int mDrawableSize = 0;
    int mSize = 0;
    int mSizeThird = 0;
    int mStrokeSize = 0;
    int mPadding = 0;

    public DownloadedOnlyIconDrawable(Context context) {

        Resources resources = context.getResources();

        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(resources.getColor(R.color.green_500));

        mDrawableSize = UiUtils.dpToPx(context, 24);
        mSize = UiUtils.dpToPx(context, 18);
        mSizeThird = UiUtils.dpToPx(context, 6);
        mStrokeSize = UiUtils.dpToPx(context, 2);
        // Centres the glyph inside the drawable. For example, at a density of 2, (48 - 36) / 2 = 6
        // pixels of padding on each side.
        mPadding = (mDrawableSize - mSize) / 2;
    }

    /**
     * Coordinates are measured from the canvas origin and never read getBounds(), so the glyph is
     * placed relative to (0, 0) whatever bounds are set.
     */
    @Override
    public void draw(Canvas canvas) {

        // top
        canvas.drawRect(mPadding, mPadding, mPadding + mSize, mPadding + mSizeThird, mPaint);

        // left
        canvas.drawRect(mPadding, mPadding + mSizeThird, mPadding + mStrokeSize, mPadding + mSizeThird * 2, mPaint);

        // right
        canvas.drawRect(mPadding + (mSize - mStrokeSize), mPadding + mSizeThird, mPadding + mSize, mPadding + mSizeThird * 2, mPaint);

        // bottom
        canvas.drawRect(mPadding, mPadding + mSizeThird * 2, mPadding + mSize, mPadding + mSize, mPaint);
    }

    @Override
    public int getIntrinsicHeight() {
        return mDrawableSize;
    }

    @Override
    public int getIntrinsicWidth() {
        return mDrawableSize;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    /**
     * Neither the alpha nor the colour filter is applied to the paint, so the icon keeps its green
     * colour whatever the caller passes.
     */
    @Override
    public void setAlpha(int alpha) {}

    @Override
    public void setColorFilter(ColorFilter cf) {}
}
