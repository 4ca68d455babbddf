/*
 * An ImageSpan that draws its drawable aligned to the top of the line rather than the baseline,
 * nudged by a vertical offset, while reporting the text font's own metrics so the image never
 * changes line height. draw and getSize both read the drawable through a weakly held cache.
 */
package fm.player.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class TopAlignedImageSpan extends ImageSpan {
    /**
     * Pixels added to the drawn y position; the resource constructor keeps -2, the bitmap one
     * takes the caller's value.
     */
    private int verticalOffset = -2;

    public TopAlignedImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    public TopAlignedImageSpan(Context context, Bitmap bitmap, int verticalOffset) {
        super(context, bitmap);
        this.verticalOffset = verticalOffset;
    }

    private WeakReference<Drawable> mDrawableRef;

    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = mDrawableRef;
        Drawable d = null;

        if (wr != null)
            d = wr.get();

        if (d == null) {
            d = getDrawable();
            // Weakly held, so after collection the next call fetches it again from getDrawable.
            mDrawableRef = new WeakReference<Drawable>(d);
        }

        return d;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getCachedDrawable();
        canvas.save();

        int imageHeight = b.getIntrinsicHeight();
        int fontAscent = paint.getFontMetricsInt().ascent;
        int fontDescent = paint.getFontMetricsInt().descent;

        // ascent is negative, so this is image height minus text height, halved. Example: height
        // 40, ascent -30, descent 8 give (40 - 38) / 2 = 1, so y is top - bounds.top - 1 - 2 with
        // the default offset.
        int transY = top - b.getBounds().top -
                (imageHeight - fontDescent + fontAscent) / 2 + verticalOffset;
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getCachedDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            fm.ascent = fmPaint.ascent;
            fm.descent = fmPaint.descent;

            fm.top = fmPaint.top;
            fm.bottom = fmPaint.bottom;
        }

        // Width comes from the drawable bounds, while draw centers by intrinsic height.
        return rect.right;
    }
}
